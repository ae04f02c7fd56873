/*
 * Each view type builds its own view holder and reports how many grid spans its items take.
 * HEADER_IMAGE takes the full count it is given, and ITEM_TAB always takes one span.
 */
package de.zenvevan.presentation.components.model.homeWelcome

import android.view.ViewGroup

enum class HomeItemViewHolderType {
    HEADER_IMAGE {
        override fun createViewHolder(parent: ViewGroup): HomeItemViewHolder<*> {
            return HomeItemHotelImage.ViewHolder(parent)
        }

        // The parameter is returned unchanged as the span size. If the caller passes the grid's
        // span count, for example 2, the header fills the whole row.
        override fun computeSpanSize(totalNumberOfRows: Int): Int {
            return totalNumberOfRows
        }
    },
    ITEM_TAB {
        override fun createViewHolder(parent: ViewGroup): HomeItemViewHolder<*> {
            return HomeItemTab.ViewHolder(parent)
        }

        override fun computeSpanSize(totalNumberOfRows: Int): Int {
            return 1
        }
    };

    abstract fun createViewHolder(parent: ViewGroup): HomeItemViewHolder<*>

    abstract fun computeSpanSize(totalNumberOfRows: Int): Int
}
