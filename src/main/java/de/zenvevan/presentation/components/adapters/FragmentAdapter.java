/*
 * Feeds a pager with one fragment per FragmentTabInfo, created from the tab's class name and
 * arguments, with the tab names as page titles. The adapter also remembers the fragment the pager
 * last made primary, so callers can reach the visible page through getCurrentFragment.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import de.zenvevan.data.FragmentTabInfo;

import java.util.ArrayList;

/**
 * Pager adapter with one fragment per tab; the tab name is the page title.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final ArrayList<FragmentTabInfo> mTabs;
    private Fragment mCurrentFragment;

    public FragmentAdapter(FragmentManager fragmentManager, Context context, ArrayList<FragmentTabInfo> tabs) {
        super(fragmentManager);
        mContext = context;
        mTabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentTabInfo tabInfo = mTabs.get(position);
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for the position, so
        // a fresh instance is built from the tab's class name and arguments bundle.
        return Fragment.instantiate(mContext, tabInfo.getFragmentClassName(), tabInfo.getArguments());
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getTabName();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this whenever its primary page changes, which keeps mCurrentFragment in
        // step with the page shown.
        mCurrentFragment = (Fragment) object;
    }

    /**
     * The fragment of the page now shown; null before the pager's first layout.
     */
    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
