/*
 * Describes what a tab needs to build its fragment: the fragment class, an optional argument
 * Bundle and an optional tab name. The arguments default to null, and the name can also be set
 * after construction.
 */
package de.zenvevan.data;

import android.os.Bundle;

/**
 * Model describing a fragment displayed in a tab
 */
public class FragmentTabInfo {
    private Class<?> mFragmentClass;
    private Bundle mArguments;
    private String mTabName;

    public FragmentTabInfo(Class<?> fragmentClass) {
        mFragmentClass = fragmentClass;
        mArguments = null;
    }

    public FragmentTabInfo(Class<?> fragmentClass, Bundle arguments) {
        mFragmentClass = fragmentClass;
        mArguments = arguments;
    }

    public FragmentTabInfo(Class<?> mFragmentClass, Bundle mArguments, String tabName) {
        this.mFragmentClass = mFragmentClass;
        this.mArguments = mArguments;
        this.mTabName = tabName;
    }

    public Class<?> getFragmentClass() {
        return mFragmentClass;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    /**
     * Throws NullPointerException if the object was built with a null class.
     */
    public String getFragmentClassName() {
        return mFragmentClass.getName();
    }

    public String getTabName() {
        return mTabName;
    }

    public void setTabName(String tabName) {
        mTabName = tabName;
    }
}
