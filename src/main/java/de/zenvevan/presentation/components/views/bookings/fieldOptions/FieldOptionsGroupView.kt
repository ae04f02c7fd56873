/*
 * Shows a titled, horizontally scrolling row of options and keeps at most one of them selected.
 * update builds a FieldOptionItemView for each option, with this view as its listener. Each row
 * selection goes through configureSelectedItem, which toggles activated states, and is then passed
 * to the OnFieldOptionSelectedListener as the chosen item or null. After building, the view
 * scrolls toward the selected row if there is one.
 */
package de.zenvevan.presentation.components.views.bookings.fieldOptions

import android.annotation.TargetApi
import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import de.zenvevan.R
import de.zenvevan.presentation.components.views.bookings.fieldOptions.viewModel.OptionItem
import de.zenvevan.presentation.components.views.bookings.fieldOptions.viewModel.OptionItemsGroup

class FieldOptionsGroupView : LinearLayout, FieldOptionItemView.OnOptionSelectionListener
{
    constructor(context: Context) : super(context)
    {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        init()
    }

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    {
        init()
    }

    // These views are set by init, which every constructor calls, so they are ready before update.
    private lateinit var mTitleTextView: TextView
    private lateinit var mScrollView: HorizontalScrollView
    private lateinit var mContentLinearLayout: LinearLayout
    private var mOnFieldOptionSelectedListener: OnFieldOptionSelectedListener? = null
    // Holds the currently activated row, or null when nothing in this group is selected.
    private var mSelectedSuggestionItemView: FieldOptionItemView? = null

    private fun init()
    {
        val inflater = LayoutInflater.from(getContext())
        DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.field_options_view, this, true)

        mScrollView = findViewById<HorizontalScrollView>(R.id.suggestionsScrollView)
        mContentLinearLayout = findViewById<LinearLayout>(R.id.contentLinearLayout)
        mTitleTextView = findViewById<TextView>(R.id.titleTextView)
    }

    fun update(optionItemsGroup: OptionItemsGroup, onSuggestionSelected: OnFieldOptionSelectedListener)
    {
        mContentLinearLayout.removeAllViews()
        // Assigned before the rows are built, so a highlighted row's selection reaches it.
        mOnFieldOptionSelectedListener = onSuggestionSelected

        // With highlighted rows B and D, B is selected and reported first, then D replaces it, so
        // the last highlighted row ends up selected.
        for (option in optionItemsGroup.options)
        {
            // Passing this as the row listener means a highlighted row calls onOptionItemSelected
            // while it is being built.
            mContentLinearLayout.addView(FieldOptionItemView(context, option, this))
        }

        mTitleTextView.text = optionItemsGroup.title

        // This includes a selection made by a highlighted row during the loop above.
        mSelectedSuggestionItemView?.let {
            scrollAtItem(it)
        }
    }

    fun resetPreviousSelectedStateOfSuggestionItemView()
    {
        // Unlike a click, this does not notify the listener.
        mSelectedSuggestionItemView?.setActivatedState(false)
        mSelectedSuggestionItemView = null
    }

    // Selecting the already selected item deselects it
    private fun configureSelectedItem(suggestionItemView: FieldOptionItemView): FieldOptionItemView?
    {
        // Example: clicking A activates A; clicking C deactivates A and activates C; clicking C
        // again deactivates it and leaves nothing selected.
        mSelectedSuggestionItemView?.setActivatedState(false)
        if (mSelectedSuggestionItemView == suggestionItemView)
        {
            mSelectedSuggestionItemView = null
        }
        else
        {
            mSelectedSuggestionItemView = suggestionItemView
            mSelectedSuggestionItemView?.setActivatedState(true)
        }
        return mSelectedSuggestionItemView
    }

    private fun scrollAtItem(fieldOptionItemView: FieldOptionItemView?)
    {
        fieldOptionItemView?.let { itemView ->

            mScrollView.post {

                // Scrolls only for items past the middle: with a width of 1000, an item at left
                // 600 is scrolled to x 600, while one at 300 stays put.
                if (itemView.left > mScrollView.width / 2)
                {
                    mScrollView.smoothScrollTo(itemView.left, 0)
                }
            }
        }
    }

    interface OnFieldOptionSelectedListener
    {
        fun onSelectedFieldOption(option: OptionItem?)
    }

    override fun onOptionItemSelected(fieldOptionItemView: FieldOptionItemView, optionItem: OptionItem)
    {
        mSelectedSuggestionItemView = configureSelectedItem(fieldOptionItemView)
        // A null result means the click deselected the row, so the listener gets null instead of
        // the item.
        mOnFieldOptionSelectedListener?.onSelectedFieldOption(if (mSelectedSuggestionItemView == null) null else optionItem)
    }
}
