/*
 * A base view holder that inflates the given layout through the parent's inflate extension.
 * Subclasses then bind a typed item and its click callback to that view.
 */
package de.zenvevan.presentation.components.model.homeWelcome

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import de.zenvevan.extensions.inflate

abstract class HomeItemViewHolder<T>(parent: ViewGroup, layoutResId: Int) : RecyclerView.ViewHolder(parent.inflate(layoutResId)) {

    abstract fun bind(item: T, clickListener: (T) -> Unit)
}
