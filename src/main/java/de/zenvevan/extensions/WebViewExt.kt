/*
 * Lets the WebView consume a back press.
 */
package de.zenvevan.extensions

import android.webkit.WebView

fun WebView.handleBackPressed(): Boolean {
    val handleBack = canGoBack()

    if (handleBack) {
        goBack()
    }
    // True means navigation went back.
    return handleBack
}
