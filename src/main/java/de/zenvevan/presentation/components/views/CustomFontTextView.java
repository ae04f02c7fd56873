package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import de.zenvevan.R;
import de.zenvevan.utils.customFont.FontLoader;

/**
 * Text view that shows the app's default font in the variant matching its own text style.
 */
public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
        applyCustomFont();
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        // applyCustomFont runs after super, so the typeface set by the XML attributes is already
        // in place and its style can be read.
        super(context, attrs);
        applyCustomFont();
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont();
    }

    private void applyCustomFont() {
        // In the layout editor preview the view keeps its default typeface.
        if (isInEditMode()) {
            return;
        }
        Typeface typeface = getTypeface();
        // Keeps bold or italic from the attributes: the style read here picks the matching variant
        // of the default font.
        int typeFaceStyle = typeface == null ? Typeface.NORMAL : typeface.getStyle();
        Typeface customFont = FontLoader.getTypefaceUsingFontKey(getContext().getString(R.string.font_default), typeFaceStyle);
        // No font for the key leaves the view's own typeface.
        if (customFont != null) {
            setTypeface(customFont);
        }
    }
}
