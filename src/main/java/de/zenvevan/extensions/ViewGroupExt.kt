/*
 * Inflates a layout using this group only for layout params.
 */
package de.zenvevan.extensions

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View {
    // attachToRoot is false, so the caller must add the view.
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}
