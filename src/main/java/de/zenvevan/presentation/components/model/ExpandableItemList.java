/*
 * Holds a title and details text that only the create factory sets, since there are no setters for
 * them, plus an expanded flag that callers flip with setIsExpanded; create never sets that flag,
 * so each item starts collapsed.
 */
package de.zenvevan.presentation.components.model;

/**
 * A title with details text, shown collapsed until expanded.
 */
public class ExpandableItemList {

    private String mTitle;
    private String mDetails;
    private boolean mIsExpanded;

    public static ExpandableItemList create(String title, String details) {
        ExpandableItemList itemList = new ExpandableItemList();
        itemList.mTitle = title;
        itemList.mDetails = details;
        return itemList;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDetails() {
        return mDetails;
    }

    public boolean isExpanded() {
        return mIsExpanded;
    }

    public void setIsExpanded(boolean isExpanded) {
        mIsExpanded = isExpanded;
    }
}
