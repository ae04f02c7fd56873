/*
 * Applies the app's default font to a whole spannable string.
 */
package de.zenvevan.extensions

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import de.zenvevan.R
import de.zenvevan.utils.customFont.FontLoader

/**
 * Sets a span of custom font.
 */
fun SpannableString.setSpanOfCustomFont(context: Context) {
    val customFont = FontLoader.getTypefaceUsingFontKey(context.getString(R.string.font_default), Typeface.NORMAL)
    // Nothing is set when the loader returns null. Inclusive flags let text inserted at either end
    // inherit the span.
    if (customFont != null) {
        setSpan(customFont, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }
}
