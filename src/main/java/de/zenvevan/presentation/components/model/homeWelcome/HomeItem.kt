/*
 * Row model for the welcome list, where viewHolderType selects the row's view holder.
 */
package de.zenvevan.presentation.components.model.homeWelcome

interface HomeItem {
    val viewHolderType: HomeItemViewHolderType
}
