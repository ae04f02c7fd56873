/*
 * A compound view that inflates a label/value layout into itself when it is built. update sets
 * both texts, and a null label or value shows as empty text.
 */
package de.zenvevan.presentation.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import de.zenvevan.R

class AccountFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    init {
        // attachToRoot is true, so the inflated views become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.account_field_view, this, true)
    }

    fun update(label: String?, value: String?) {
        findViewById<CustomFontTextView>(R.id.account_label_text_view).text = label
        findViewById<CustomFontTextView>(R.id.account_value_text_view).text = value
    }
}
