/*
 * Groups NavigationItems under a title and turns that title into a submenu whose header uses the
 * custom font. The list of items is kept by reference, not copied.
 */
package de.zenvevan.presentation.components.views.navigation.model

import android.content.Context
import android.text.SpannableString
import android.view.Menu
import android.view.SubMenu

import de.zenvevan.extensions.setSpanOfCustomFont

class NavigationSection(title: String, navigationItems: ArrayList<NavigationItem>) {

    var mNavigationItems = ArrayList<NavigationItem>()
    var mTitle = ""

    init {
        mNavigationItems = navigationItems
        mTitle = title
    }

    /**
     * Adds no items to the submenu itself. The submenu's own title stays a plain string, and only
     * the header title is styled.
     */
    fun createSubMenu(context: Context, menu: Menu): SubMenu {
        val submenu = menu.addSubMenu(mTitle)
        val spannableString = SpannableString(mTitle)
        spannableString.setSpanOfCustomFont(context)
        submenu.setHeaderTitle(spannableString)
        return submenu
    }
}
