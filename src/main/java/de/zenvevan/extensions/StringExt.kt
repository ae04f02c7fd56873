/*
 * String helpers for accent-insensitive search, character filtering and URL encoding.
 */
package de.zenvevan.extensions

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.Normalizer
import java.util.regex.Pattern
import timber.log.Timber

/**
 * Both sides are stripped of accents and lowercased, so
 * "Café".containsTextExcludingDiacritics("CAFE") is true.
 */
fun String.containsTextExcludingDiacritics(query: String) = this.excludeDiacritics().toLowerCase().contains(query.excludeDiacritics().toLowerCase())

/**
 * NFD splits "é" into "e" plus a combining mark, which the regex then removes.
 */
fun String.excludeDiacritics() = Normalizer.normalize(this, Normalizer.Form.NFD).replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")

fun String.getOnlyStrings(): String {
    // Keeps only ASCII letters and spaces, so "Ä1 b" becomes " b".
    val pattern = Pattern.compile("[^a-z A-Z]")
    val matcher = pattern.matcher(this)
    return matcher.replaceAll("")
}

fun String.getOnlyAscii(): String {
    // After decomposition, "Müller" becomes "Muller", while characters with no ASCII base, such as
    // "ß", are dropped.
    val clearedUmlauts = Normalizer.normalize(this, Normalizer.Form.NFD)
    val nonAsciiChar = "[^\\p{ASCII}]".toRegex()
    return nonAsciiChar.replace(clearedUmlauts, "")
}

fun String.encodeUTF8(): String {
    return try {
        URLEncoder.encode(this, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        // Callers get an empty string on failure, not an exception.
        Timber.e("UTF8 encoding failed:$e")
        ""
    }
}
