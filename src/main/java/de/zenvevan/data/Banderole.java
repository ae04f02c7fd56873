package de.zenvevan.data;

import com.activeandroid.annotation.Column;

/**
 * Ribbon drawn across an offer tile: a text on a gradient between two "#RRGGBB" colours.
 */
public class Banderole extends BaseModel {

    @Column(name = "text")
    private String text;

    /**
     * Both colours are kept as raw strings. This class does no parsing or format check on them.
     */
    @Column(name = "start_color")
    private String startColor;

    @Column(name = "end_color")
    private String endColor;

    public Banderole() {
        super();
    }

    public String getText() {
        return text;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getEndColor() {
        return endColor;
    }
}
