/*
 * Switches a phone activity between a translucent status bar with the title toolbar and a normal
 * status bar with the logo toolbar. On tablets (R.bool.is_tablet) both methods do nothing.
 * setupTranslucentTitleBarOnPhone assigns the drawer layout and toggle that
 * revertTranslucentTitleBarOnPhone later detaches. Setup must therefore run before revert, or
 * reading the lateinit fields throws.
 */
package de.zenvevan.presentation.components.model

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.WindowManager

import com.github.johnpersano.supertoasts.SuperActivityToast

import de.zenvevan.R
import de.zenvevan.utils.ActionBarConfigurator
import de.zenvevan.utils.UtilsGUI

class TranslucentActionBarConfigurator(var mActivity: Activity, var mActionBarConfigurator: ActionBarConfigurator) {

    /**
     * Set only in setupTranslucentTitleBarOnPhone, and only on phones.
     */
    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var mDrawerToggle: ActionBarDrawerToggle

    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun revertTranslucentTitleBarOnPhone() {
        if (!mActivity.resources.getBoolean(R.bool.is_tablet)) {
            mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val logoToolbar = mActionBarConfigurator.logoToolbar
            logoToolbar.visibility = View.VISIBLE
            (mActivity as AppCompatActivity).setSupportActionBar(logoToolbar)
            // Removes the top padding that setup added for the status bar height, since the status
            // bar no longer overlaps the header.
            mActivity.findViewById<View>(R.id.navigation_account_header_view)
                    .setPadding(0, 0, 0, 0)
            // Detaches the toggle created in setup so it stops reacting to drawer events.
            mDrawerLayout.removeDrawerListener(mDrawerToggle)
            // requestApplyInsets exists from API 20, so older KitKat devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                mActivity.window.decorView.requestApplyInsets()
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun setupTranslucentTitleBarOnPhone() {
        if (!mActivity.resources.getBoolean(R.bool.is_tablet)) {
            mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            mActionBarConfigurator.logoToolbar.visibility = View.GONE
            (mActivity as AppCompatActivity).setSupportActionBar(mActionBarConfigurator.titleToolbar)
            val supportActionBar = (mActivity as AppCompatActivity).supportActionBar
            supportActionBar?.setDisplayShowTitleEnabled(false)
            mActivity.findViewById<View>(R.id.navigation_account_header_view)
                    .setPadding(0, UtilsGUI.getStatusBarHeight(), 0, 0)
            mDrawerLayout = mActivity.findViewById<View>(R.id.drawer_layout) as DrawerLayout
            mDrawerToggle = createDrawerToggle(mDrawerLayout, mActionBarConfigurator.titleToolbar)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                mActivity.window.decorView.requestApplyInsets()
            }
        }
    }

    private fun createDrawerToggle(drawer: DrawerLayout, toolbar: Toolbar): ActionBarDrawerToggle {
        val drawerToggle = object : ActionBarDrawerToggle(mActivity, drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {
            override fun onDrawerClosed(view: View?) {
                super.onDrawerClosed(view)
            }

            override fun onDrawerOpened(drawerView: View?) {
                super.onDrawerOpened(drawerView)
                // Dismisses any open toasts when the drawer opens.
                SuperActivityToast.cancelAllSuperActivityToasts()
            }
        }
        drawer.addDrawerListener(drawerToggle)
        // Posting delays syncState until after the drawer's layout pass, which keeps the toolbar
        // icon in step with the drawer.
        drawer.post { drawerToggle.syncState() }
        return drawerToggle
    }
}
