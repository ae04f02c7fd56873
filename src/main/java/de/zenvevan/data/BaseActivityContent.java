package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Content with a start and an end time, shared by activities and conventions.
 */
public abstract class BaseActivityContent extends BaseContent {

    /**
     * Stored as DateTime columns, so the ORM needs a type serializer for DateTime to read and
     * write them.
     */
    @Column(name = "start")
    protected DateTime start;

    @Column(name = "end")
    protected DateTime end;

    @Column(name = "phone")
    protected String phone;

    @Column(name = "website")
    protected String website;

    /**
     * Not a column; DBImages stores the images under this object's type and id.
     */
    protected ArrayList<ImageSet> images;

    public BaseActivityContent() {
        super();
    }

    public DateTime getStart() {
        return start;
    }

    public DateTime getEnd() {
        return end;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Null until setImages is called. Unlike the place and interest lists of Activity and Page, no
     * constructor creates this list.
     */
    public ArrayList<ImageSet> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageSet> images) {
        this.images = images;
    }
}
