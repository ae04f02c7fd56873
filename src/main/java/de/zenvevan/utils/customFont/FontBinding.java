/*
 * Data binding adapters that look up the style of a TextView or TextInputLayout's current
 * typeface. They ask FontLoader for the custom typeface matching the bound font key and that
 * style, and apply it only when one is found, otherwise keeping the existing typeface.
 */
package de.zenvevan.utils.customFont;

import android.databinding.BindingAdapter;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

/**
 * This class is necessary for Custom Fonts. It binds the fonts properly
 */
public class FontBinding {

    @BindingAdapter("bindFont")
    public static void bindCustomFont(TextView textView, String fontKey) {

        int typeFaceStyle = getTypeFaceStyle(textView.getTypeface());
        Typeface customFont = FontLoader.getTypefaceUsingFontKey(fontKey, typeFaceStyle);

        if (customFont != null) {
            textView.setTypeface(customFont);
        }
    }

    @BindingAdapter("bindHintFont")
    public static void bindCustomHintFont(TextInputLayout textInputLayout, String fontKey) {

        int typeFaceStyle = getTypeFaceStyle(textInputLayout.getTypeface());
        Typeface customFont = FontLoader.getTypefaceUsingFontKey(fontKey, typeFaceStyle);

        if (customFont != null) {
            textInputLayout.setTypeface(customFont);
        }

    }

    private static int getTypeFaceStyle(Typeface typeface){
        // A view with no typeface counts as NORMAL, so it gets the normal variant of the font.
        return typeface == null ? Typeface.NORMAL : typeface.getStyle();
    }
}
