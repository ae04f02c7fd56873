/*
 * Conditionally appends HomeItems and picks a value from a list cyclically, by how many non-header
 * items the list holds.
 */
package de.zenvevan.extensions.models

import de.zenvevan.presentation.components.model.homeWelcome.HomeItem

fun ArrayList<HomeItem>.append(homeItem: HomeItem, valid: Boolean = true) {
    if (valid) add(homeItem)
}


fun ArrayList<HomeItem>.extractAssociatedElement(fromList: List<Int>, headerItemsSize: Int): Int {
    val maxIndex: Int = fromList.size
    val currentIndex: Int = this.size - headerItemsSize

    // With 3 values, 2 headers and size 7, the position is 5 % 3 = 2.
    val colorPosition: Int = currentIndex % maxIndex

    return fromList[colorPosition]
}
