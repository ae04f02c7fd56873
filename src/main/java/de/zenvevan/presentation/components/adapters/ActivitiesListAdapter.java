/*
 * Shows activities in an expandable list where each group is a date bucket of activities, with a
 * breadcrumbs header per group and one item view per activity. The raw list is split into groups
 * by ActivitiesManager.groupActivitiesByDate, both at construction and in setDataSet, and every
 * count, lookup and view reads those groups. computeSectionPositions turns the group sizes into
 * the flat list positions of the headers and caches them in mSectionPositions until setDataSet
 * clears the cache. Header views receive the listener given at construction for their navigation
 * buttons.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import de.zenvevan.R;
import de.zenvevan.data.Activity;
import de.zenvevan.managers.ActivitiesManager;
import de.zenvevan.presentation.components.views.MainListItemView;
import de.zenvevan.presentation.components.views.breadcrumbsHeaderView.BreadcrumbsHeaderView;
import de.zenvevan.presentation.components.views.breadcrumbsHeaderView.BreadcrumbsSectionPositionsGenerator;
import de.zenvevan.utils.UtilsDate;

import java.util.ArrayList;

public class ActivitiesListAdapter extends BaseExpandableListAdapter implements BreadcrumbsSectionPositionsGenerator {

    /**
     * Outer list holds one entry per group and each inner list holds that group's activities;
     * getGroupView reads element 0 of each group, so every group is expected to hold at least one
     * activity.
     */
    private ArrayList<ArrayList<Activity>> mActivitiesGroups = new ArrayList<>();
    
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Cached result of computeSectionPositions; null means it must be rebuilt on the next call.
     */
    private ArrayList<Integer> mSectionPositions;
    private BreadcrumbsHeaderView.NavigationButtonClickedListener mClickedListener;

    public ActivitiesListAdapter(Context context, ArrayList<Activity> activities,
                                 BreadcrumbsHeaderView.NavigationButtonClickedListener clickedListener) {

        mInflater = LayoutInflater.from(context);
        mActivitiesGroups = ActivitiesManager.instance().groupActivitiesByDate(activities);
        mContext = context;
        mClickedListener = clickedListener;
    }

    public void setDataSet(ArrayList<Activity> activities) {
        mActivitiesGroups = ActivitiesManager.instance().groupActivitiesByDate(activities);
        notifyDataSetChanged();
        // Dropping the cache forces computeSectionPositions to work from the new group sizes
        // instead of returning the positions of the old data.
        mSectionPositions = null;
    }

    @Override
    public int getGroupCount() {
        return mActivitiesGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group list or a null group reports zero children instead of throwing.
        if (mActivitiesGroups != null && mActivitiesGroups.get(groupPosition) != null)
            return mActivitiesGroups.get(groupPosition).size();
        else
            return 0;
    }

    /**
     * Create an array with each position that represents the first section(group) position
     *
     * Ex:
     *
     * ||       Elem 0        ||     -> Header (this is a group item)
     * ||       Elem 1        ||     -> Element (this is a children)
     * ||       Elem 2        ||     -> Element
     * ||       Elem 3        ||     -> Element
     * ||       Elem 4        ||     -> Element
     * ||       Elem 5        ||  -> Header
     * ||       Elem 6        ||  -> Element
     * ||       Elem 7        ||  -> Element
     * ||       Elem 8        ||  -> Element
     *
     * mSectionPositions (array generated) = {0, 5} because mSectionPositions contains 0 (group position) and 5 (group position)
     */
    @Override
    public ArrayList<Integer> computeSectionPositions() {

        // Only the first call after construction or setDataSet builds the list; later calls return
        // the same instance.
        if (mSectionPositions == null) {

            mSectionPositions = new ArrayList<>();

            int firstSectionPosition = 0;
            for (int i = firstSectionPosition; i < getGroupCount(); i++) {

                if (i == firstSectionPosition) {

                    mSectionPositions.add(firstSectionPosition);


                } else {
                    //find the last added position
                    int previousLoopPosition = i - 1;
                    // One entry is added per group, so index i - 1 holds the header position of
                    // the previous group.
                    int previousSectionPosition = mSectionPositions.get(previousLoopPosition);
                    int previousSectionChildrenCount = this.getChildrenCount(previousLoopPosition);

                    //sum the last added position + children count +1 (since the last object is a section
                    int nextSectionPosition = previousSectionPosition + previousSectionChildrenCount + 1;
                    // With a first group of 4 children and a second of 3, positions become 0, then
                    // 0 + 4 + 1 = 5, then 5 + 3 + 1 = 9 for a third group.
                    mSectionPositions.add(nextSectionPosition);
                }
            }
        }
        return mSectionPositions;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mActivitiesGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mActivitiesGroups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // The base class packs group and child ids into one long with the sign bit set; Math.abs
        // returns that combined id as a non-negative value.
        return Math.abs(super.getCombinedChildId(groupId, childId));
    }


    @Override
    public boolean hasStableIds() {
        // Group and child ids are the positions themselves, as returned by getGroupId and
        // getChildId.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolderGroup holder;

        // A recycled header keeps its holder in the view tag, so the lookup by id runs only when a
        // header is first inflated.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.main_list_breadcrumbs_header, parent, false);

            holder = new ViewHolderGroup();
            holder.mHeaderView = (BreadcrumbsHeaderView) convertView.findViewById(R.id.mainListBreadcrumbsHeaderView);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }

        // The header title is the date of the group's first activity, formatted by
        // UtilsDate.formatMessageDate, so the group must not be empty.
        final Activity message = mActivitiesGroups.get(groupPosition).get(0);
        String title = UtilsDate.formatMessageDate(message, mContext);

        holder.mHeaderView.updateHeaderView(title, mClickedListener);
        // Navigation buttons show only on the first header; other headers keep the space but hide
        // them (INVISIBLE, not GONE).
        holder.mHeaderView.setNavigationButtonsVisibility(groupPosition == 0 ? View.VISIBLE : View.INVISIBLE);
        // Passing the group position and the group count lets the header decide which navigation
        // buttons are enabled.
        holder.mHeaderView.enableNavigationButtons(groupPosition, getGroupCount());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        ViewHolderChild holder;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.main_list_item, parent, false);
            holder = new ViewHolderChild();
            holder.mMainListItemView = (MainListItemView) convertView.findViewById(R.id.mainListItemView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }
        // Each child is bound from the activity at the same group and child index, so a recycled
        // item view is fully refreshed by updateItemWithActivity.
        final Activity message = mActivitiesGroups.get(groupPosition).get(childPosition);
        holder.mMainListItemView.updateItemWithActivity(message);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class ViewHolderGroup {
        BreadcrumbsHeaderView mHeaderView;
    }

    private static class ViewHolderChild{
        MainListItemView mMainListItemView;
    }

    /**
     * Returns the field itself, so callers share the same lists the adapter draws from.
     */
    public ArrayList<ArrayList<Activity>> getActivitiesGroups() {
        return mActivitiesGroups;
    }
}
