/*
 * Models one navigation entry and renders it into an Android Menu. Items are built only through
 * the companion factories. Fragment items carry a type, a fragment class, optional arguments and a
 * split-view flag, while action items carry a callback and a highlight color. Identity rests on
 * the title string resource alone, so equals, hashCode and the menu id all agree.
 */
package de.zenvevan.presentation.components.views.navigation.model

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu

import de.zenvevan.extensions.setSpanOfCustomFont

/**
 * Providing navigation item details for [NavigationSection]
 */
class NavigationItem private constructor(@StringRes val titleResId: Int, @DrawableRes val mIcon: Int, @ColorRes val mColorResId: Int? = null) {

    var fragmentClass: Class<*>? = null
    var isWithoutSplitViewOnTablet: Boolean = false
    /**
     * Null for items made by createItemWithAction, which set only the callback and the color.
     */
    var navigationItemType: NavigationItemType? = null
    var arguments: Bundle? = null
    var customAction: (() -> Unit)? = null

    // the stored value is ignored, the id always derives from the title
    var id: Int = 0
        get() = hashCode()

    /**
     * Adds the item with its title resource as the menu id, through the id getter. The title is
     * built as a span-styled string, so the custom font applies to the text, and so does the color
     * for colored items.
     */
    fun addMenuItem(context: Context, menu: Menu) {
        // The empty title is a placeholder that the styled title replaces below.
        val menuItem = menu.add(Menu.NONE, id, Menu.NONE, "")
        menuItem.setIcon(mIcon)
        val title = context.getString(titleResId)
        val spannableString = SpannableString(title)
        spannableString.setSpanOfCustomFont(context)

        // Only items from createItemWithAction have a color, so only they are highlighted.
        if (mColorResId != null) {
            val color = ContextCompat.getColor(context, mColorResId)
            // Highlight the item by changing the icon color and the text span color
            menuItem.icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            // The span covers the whole title, from 0 to its length.
            spannableString.setSpan(ForegroundColorSpan(color), 0, title.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        menuItem.title = spannableString
        menuItem.isCheckable = true
    }

    /**
     * Two items with the same title resource are equal even when their fragment, arguments or
     * action differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is NavigationItem && other.titleResId == this.titleResId
    }

    override fun hashCode(): Int {
        return titleResId
    }

    companion object {

        fun createItemWithAction(type: NavigationItemType, @ColorRes mColor: Int, customAction: (() -> Unit)?): NavigationItem {
            val navigationItem = NavigationItem(type.titleResId, type.iconResId, mColor)
            navigationItem.customAction = customAction
            return navigationItem
        }

        fun createItemWithFragment(type: NavigationItemType, fragmentClass: Class<*>, arguments: Bundle?): NavigationItem {
            val navigationItem = NavigationItem(type.titleResId, type.iconResId)
            navigationItem.navigationItemType = type
            navigationItem.fragmentClass = fragmentClass
            navigationItem.arguments = arguments
            return navigationItem
        }

        fun createItemWithFragmentWithoutSplitViewOnTablet(type: NavigationItemType, fragmentClass: Class<*>, arguments: Bundle?): NavigationItem {
            val navigationItem = createItemWithFragment(type, fragmentClass, arguments)
            navigationItem.isWithoutSplitViewOnTablet = true
            return navigationItem
        }
    }
}
