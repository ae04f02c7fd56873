/*
 * Holds one home-screen tab, made from resource ids that are set after construction, together with
 * the view holder that shows it. The view holder turns those ids into the card background color,
 * the icon, the title text and the title color. A click on the tab sends the bound item back to
 * the caller.
 */
package de.zenvevan.presentation.components.model.homeWelcome

import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.view.ViewGroup
import android.widget.ImageView

import de.zenvevan.R
import de.zenvevan.presentation.components.views.CustomFontTextView
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType

class HomeItemTab(var navigationType: NavigationItemType): HomeItem {


    /**
     * Left at 0 until it is set. bind resolves this and the other three ids as resource ids, so
     * all four must be set before the tab is bound.
     */
    var colorBackgroundId: Int = 0

    var colorTextId: Int = 0

    var iconDrawableId: Int = 0

    var textId: Int = 0

    override val viewHolderType: HomeItemViewHolderType
        get() = HomeItemViewHolderType.ITEM_TAB

    class ViewHolder(val parentView: ViewGroup): HomeItemViewHolder<HomeItemTab>(parentView, R.layout.welcome_home_tab_item) {

        override fun bind(item: HomeItemTab, clickListener: (HomeItemTab) -> Unit) {

            val v = itemView

            v.findViewById<CardView>(R.id.welcome_card_view).setCardBackgroundColor(ContextCompat.getColor(v.context, item.colorBackgroundId))

            v.findViewById<ImageView>(R.id.welcome_tab_image).setImageDrawable(ContextCompat.getDrawable(v.context, item.iconDrawableId))

            v.findViewById<CustomFontTextView>(R.id.welcome_tab_title).text = v.context.getString(item.textId)

            v.findViewById<CustomFontTextView>(R.id.welcome_tab_title).setTextColor(ContextCompat.getColor(v.context, item.colorTextId))

            // The listener captures the item bound last, so a recycled view reports only its
            // current tab.
            v.setOnClickListener { clickListener(item) }
        }
    }
}
