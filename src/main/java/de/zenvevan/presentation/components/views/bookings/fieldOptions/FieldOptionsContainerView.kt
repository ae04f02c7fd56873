/*
 * Hosts up to two option groups for a Field, with suggestions first and alternatives second, each
 * shown by its own FieldOptionsGroupView. update rebuilds both from scratch and hands the same
 * listener to each group. clearSelections deactivates whatever each current group has selected.
 */
package de.zenvevan.presentation.components.views.bookings.fieldOptions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import de.zenvevan.R
import de.zenvevan.data.booking.Field
import de.zenvevan.presentation.components.views.bookings.fieldOptions.viewModel.FieldOptionItemsGroupFormatter
import de.zenvevan.presentation.components.views.bookings.fieldOptions.viewModel.OptionItemsGroup

class FieldOptionsContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
                                : LinearLayout(context, attrs, defStyleAttr)
{
    private var optionsSubviews = ArrayList<FieldOptionsGroupView>()

    init
    {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.field_options_container_view, this, true)
    }

    fun update(field: Field, listener: FieldOptionsGroupView.OnFieldOptionSelectedListener)
    {
        // optionsSubviews is replaced as well, so clearSelections only reaches the groups built
        // here.
        removeAllViews()
        optionsSubviews = ArrayList()

        addFieldOptionsGroupView(FieldOptionItemsGroupFormatter.createOptionsGroupOfSuggestions(context, field), listener)
        addFieldOptionsGroupView(FieldOptionItemsGroupFormatter.createOptionsGroupOfAlternatives(context, field), listener)
    }

    fun clearSelections()
    {
        // This resets the activated state only; the listener is not told that the selection was
        // cleared.
        optionsSubviews.forEach { it.resetPreviousSelectedStateOfSuggestionItemView() }
    }

    private fun addFieldOptionsGroupView(optionsGroup: OptionItemsGroup?,
                                         listener: FieldOptionsGroupView.OnFieldOptionSelectedListener)
    {
        // A formatter may return null, and then no group view is added for that kind of option.
        if (optionsGroup == null)
            return

        val optionsView = FieldOptionsGroupView(context)
        addView(optionsView)
        optionsSubviews.add(optionsView)

        // This runs after the view is added and recorded, so a selection fired by a highlighted
        // row during building belongs to a group that clearSelections can already reach.
        optionsView.update(optionsGroup, listener)
    }

}
