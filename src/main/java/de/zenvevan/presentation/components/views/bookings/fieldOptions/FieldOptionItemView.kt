/*
 * Shows one bookable option as a clickable row with an upper-cased title and details, and reports
 * selection to an OnOptionSelectionListener. Everything is built in the constructor, so a
 * highlighted row notifies the listener before the constructor returns. Unavailable rows are
 * struck through, grayed and made unclickable. When a listener is set, clicks forward this row and
 * its item; the listener decides what is selected and calls setActivatedState back.
 */
package de.zenvevan.presentation.components.views.bookings.fieldOptions

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Paint
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import de.zenvevan.R
import de.zenvevan.presentation.components.views.CustomFontTextView
import de.zenvevan.presentation.components.views.bookings.fieldOptions.viewModel.OptionItem
import de.zenvevan.presentation.components.views.bookings.fieldOptions.viewModel.OptionItemState

class FieldOptionItemView(context: Context, var optionItem: OptionItem,
                            var onOptionSelectionListener: OnOptionSelectionListener? = null)
                              : LinearLayout(context), View.OnClickListener {

    init
    {
        init()
    }

    private fun init()
    {
        val inflater = LayoutInflater.from(context)
        DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.field_option_item_view, this, true)

        findViewById<LinearLayout>(R.id.fieldOptionItemLinearLayout).setOnClickListener(this)

        updateUI(optionItem)
    }

    private fun updateUI(suggestionItem: OptionItem)
    {
        // The title must be non-null, because the !! throws a NullPointerException during
        // construction otherwise.
        findViewById<CustomFontTextView>(R.id.fieldOptionTitleTextView).text = suggestionItem.title!!.toUpperCase()
        findViewById<CustomFontTextView>(R.id.fieldOptionDetailsTextView).text = suggestionItem.details

        // A highlighted option is reported as selected right away
        if (suggestionItem.isHighlighted)
        {
            onOptionSelectionListener?.onOptionItemSelected(this, suggestionItem)
        }
        
        // This check runs after the highlight callback, so a highlighted but unavailable option is
        // still reported as selected.
        if (suggestionItem.state == OptionItemState.UNAVAILABLE)
        {
            strikeText(findViewById<CustomFontTextView>(R.id.fieldOptionTitleTextView), R.color.gray)
            strikeText(findViewById<CustomFontTextView>(R.id.fieldOptionDetailsTextView), R.color.gray)
            // This must come after setOnClickListener in init, because that call makes the view
            // clickable again and would re-enable clicks on unavailable rows.
            findViewById<LinearLayout>(R.id.fieldOptionItemLinearLayout).isClickable = false
        }
    }

    private fun strikeText(textView: TextView, @ColorRes textColor: Int)
    {
        // The OR keeps the existing paint flags and only adds strike-through.
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        textView.setTextColor(ContextCompat.getColor(context, textColor))
    }

    override fun onClick(v: View)
    {
        onOptionSelectionListener?.onOptionItemSelected(this, optionItem)
    }

    fun setActivatedState(isActive: Boolean)
    {
        // Sets the activated state on the same inner layout that receives clicks; the row itself
        // never calls this.
        findViewById<LinearLayout>(R.id.fieldOptionItemLinearLayout).isActivated = isActive
    }

    interface OnOptionSelectionListener
    {
        fun onOptionItemSelected(fieldOptionItemView: FieldOptionItemView, optionItem: OptionItem)
    }
}
