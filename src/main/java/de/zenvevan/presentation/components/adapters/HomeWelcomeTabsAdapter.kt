/*
 * Shows the hotel welcome screen as a RecyclerView list in which each HomeItem picks its row
 * layout through its viewHolderType. The enum ordinal is passed as the view type from
 * getItemViewType to onCreateViewHolder, and binding gives every row the shared clickListener.
 */
package de.zenvevan.presentation.components.adapters

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import de.zenvevan.presentation.components.model.homeWelcome.HomeItem
import de.zenvevan.presentation.components.model.homeWelcome.HomeItemViewHolder
import de.zenvevan.presentation.components.model.homeWelcome.HomeItemViewHolderType

//initial list of items is empty until updateDataSet provides the real ones
class HomeWelcomeTabsAdapter(var items: List<HomeItem> = listOf(),
                             val clickListener: (HomeItem) -> Unit) : RecyclerView.Adapter<HomeItemViewHolder<HomeItem>>() {

    override fun onBindViewHolder(holder: HomeItemViewHolder<HomeItem>, position: Int) {
        holder.bind(items[position], clickListener)
    }

    override fun getItemCount() = items.size

    /**
     * The ordinal is used as the view type so that onCreateViewHolder can map it back to the enum
     * by index.
     */
    override fun getItemViewType(position: Int) = items[position].viewHolderType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder<HomeItem> {
        val viewHolderType = HomeItemViewHolderType.values()[viewType]
        return viewHolderType.createViewHolder(parent) as HomeItemViewHolder<HomeItem>
    }

    fun updateDataSet(itemsList: List<HomeItem>) {
        this.items = itemsList
        // Rebinds every row, because no per-item change is worked out.
        notifyDataSetChanged()
    }
}
