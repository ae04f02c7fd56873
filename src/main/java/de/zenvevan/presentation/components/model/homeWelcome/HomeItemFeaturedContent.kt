/*
 * Declares a welcome list item marked with the HEADER_IMAGE view type, with a nested view holder
 * that inflates welcome_home_tab_item.
 */
package de.zenvevan.presentation.components.model.homeWelcome

import android.view.ViewGroup

import de.zenvevan.R

class HomeItemFeaturedContent : HomeItem {

        override val viewHolderType = HomeItemViewHolderType.HEADER_IMAGE

        class ViewHolder(parent: ViewGroup) : HomeItemViewHolder<HomeItemFeaturedContent>(parent, R.layout.welcome_home_tab_item) {
            override fun bind(item: HomeItemFeaturedContent, clickListener: (HomeItemFeaturedContent) -> Unit) {
                TODO("not implemented")
            }
        }
}
