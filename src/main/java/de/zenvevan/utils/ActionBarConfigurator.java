/*
 * Finds and caches two toolbars: a logo toolbar installed as the activity's support action bar,
 * and a title toolbar inside a given view. It then sets their menu and title text. The menu and
 * title setters do nothing until the matching setup method has found a toolbar, so setup must run
 * first.
 */
package de.zenvevan.utils;

import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import de.zenvevan.R;

public class ActionBarConfigurator {

    Toolbar mLogoToolbar;
    Toolbar mTitleToolbar;

    public Toolbar getLogoToolbar() {
        return mLogoToolbar;
    }

    public Toolbar getTitleToolbar() {
        return mTitleToolbar;
    }

    public Toolbar setupActionBarLogoToolbar(AppCompatActivity activity) {
        // Lookup and action-bar setup happen once; if the view is not found, the field stays null
        // and a later call tries again.
        if (mLogoToolbar == null) {
            mLogoToolbar = (Toolbar) activity.findViewById(R.id.toolbar_actionbar_logo);
            if (mLogoToolbar != null) {
                activity.setSupportActionBar(mLogoToolbar);
                activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
                // The up arrow is shown only when the is_tablet resource is false.
                if(!activity.getResources().getBoolean(R.bool.is_tablet)) {
                    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            }
        }
        return mLogoToolbar;
    }

    @Nullable
    public Toolbar setupTitleToolbar(View view) {
        // Cached after the first non-null lookup, so later calls ignore the view passed in.
        if (mTitleToolbar == null) {
            mTitleToolbar =  (Toolbar) view.findViewById(com.panorama_berlin.fashionfair.R.id.toolbar_actionbar_title);
        }
        return mTitleToolbar;
    }

    public void addMenuOnTitleBar(@MenuRes int resId, Toolbar.OnMenuItemClickListener listener) {
        if (mTitleToolbar != null) {
            mTitleToolbar.inflateMenu(resId);
            mTitleToolbar.setOnMenuItemClickListener(listener);
        }
    }

    public void setActionBarTitle(int titleResourceId) {
        if (mTitleToolbar != null) {
            TextView textView = (TextView) mTitleToolbar.findViewById(com.panorama_berlin.fashionfair.R.id.customTitleToolBar);
            textView.setText(titleResourceId);
        }
    }

    public void setActionBarTitle(String title) {
        if (mTitleToolbar != null) {
            TextView textView = (TextView) mTitleToolbar.findViewById(com.panorama_berlin.fashionfair.R.id.customTitleToolBar);
            textView.setText(title);
        }
    }

    public void setTitleOnLogoAppBar (String title) {
        if (mLogoToolbar != null) {
            TextView textView  = (TextView) mLogoToolbar.findViewById(R.id.customLogoTitleToolBar);
            textView.setText(title);
        }
    }

}
