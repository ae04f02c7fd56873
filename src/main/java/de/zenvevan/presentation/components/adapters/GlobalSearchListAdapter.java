/*
 * Shows global search results as an expandable list. Each group is a SearchResultsSection, shown
 * as a header with the section name, and each child is one result, drawn by a MainListItemView.
 * The header of the activities section gets a left indent, smaller text and dark gray, while every
 * other section gets no indent, medium text and black; all headers are bold in the default font. A
 * child picks its rendering from its object type: activities go to updateItemWithActivity and
 * every other type is cast to DirectoryContent. setAdapterDataSet swaps the whole section list and
 * refreshes; ids are positions and are reported as unstable.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.Activity;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.presentation.components.model.SearchResultsSection;
import de.zenvevan.presentation.components.views.MainListItemView;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.customFont.FontLoader;

import java.util.ArrayList;

public class GlobalSearchListAdapter extends BaseExpandableListAdapter {

    //variable indicating the no padding between parent and child items
    public static final int PADDING_ZERO = 0;

    //padding from left side of the child item ( used for the activities section )
    public static final int PADDING_LEFT_ACTIVITIES =
            ApplicationProvider.context().getResources().getDimensionPixelSize(R.dimen.list_padding) +
            ApplicationProvider.context().getResources().getDimensionPixelSize(R.dimen.image_list_square);

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * May be null: group counts treat null as zero groups, while the per-position lookups below
     * read it without a check.
     */
    private ArrayList<SearchResultsSection<? extends BaseObjects>> mFoundObjects;

    public GlobalSearchListAdapter(Context pContext, ArrayList<SearchResultsSection<? extends BaseObjects>> pFoundObjects) {
        mInflater = LayoutInflater.from(pContext);
        mFoundObjects = pFoundObjects;
        mContext = pContext;
    }

    /**
     * Replaces the reference without copying it, so later edits to the passed list show up on the
     * next redraw.
     */
    public void setAdapterDataSet(ArrayList<SearchResultsSection<? extends BaseObjects>> pFoundObjects ) {

        mFoundObjects = pFoundObjects;
        notifyDataSetChanged();
    }

    public int getDataSetCount() {

        // Gives the same value as getGroupCount, 0 for a null list.
        return mFoundObjects != null ? mFoundObjects.size() : 0;
    }

    @Override
    public int getGroupCount() {
        return mFoundObjects == null ? 0 : mFoundObjects.size();
    }

    @Override
    public int getChildrenCount(int pGroupPosition) {

        SearchResultsSection<? extends BaseObjects> searchResultsSection = mFoundObjects.get(pGroupPosition);
        ArrayList searchResultsArray = searchResultsSection.getSearchResultsArray();
        // A section whose results array is null has zero children; a null section itself is not
        // checked and would throw.
        return searchResultsArray == null ? 0 : searchResultsArray.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mFoundObjects.get(groupPosition);
    }

    @Override
    public Object getChild(int pGroupPosition, int pChildPosition) {

        SearchResultsSection<? extends BaseObjects> searchResultsSection = mFoundObjects.get(pGroupPosition);
        // Unlike getChildrenCount, this has no null check on the results array.
        return searchResultsSection.getSearchResultsArray().get(pChildPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions inside their group, so the same id repeats in every group;
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return Math.abs(super.getCombinedChildId(groupId, childId));
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int pGroupPosition, boolean pIsExpanded, View pReuseView, ViewGroup pParent) {

        final ViewHolderSection holder;
        final View convertView;

        if (pReuseView == null) {

            // Header rows are inflated through data binding the first time; later binds take the
            // holder from the reused view's tag.
            ViewDataBinding binding = DataBindingUtil.inflate(mInflater, R.layout.main_list_header, pParent, false);
            convertView = binding.getRoot();

            holder = new ViewHolderSection();
            holder.mHeaderLayout = (LinearLayout) convertView.findViewById(R.id.mainListHeaderLayout);
            holder.mHeaderTextView = (TextView) convertView.findViewById(com.panorama_berlin.fashionfair.R.id.header_title);

            convertView.setTag(holder);
        } else {

            convertView = pReuseView;
            holder = (ViewHolderSection) convertView.getTag();
        }

        final SearchResultsSection<? extends BaseObjects> section = mFoundObjects.get(pGroupPosition);

        holder.mHeaderTextView.setText(section.getSectionName());

        // Only the ACTIVITIES section type changes the header style; every other type takes the
        // default branch.
        boolean isActivitiesSection = (section.getSectionType() == SearchResultsSection.TYPE.ACTIVITIES);

        //add padding to left part if the current item is activities
        int paddingLeft = isActivitiesSection ? PADDING_LEFT_ACTIVITIES : PADDING_ZERO;
        // Padding is set on every bind, zero included, because a reused header may still carry the
        // activities indent. That indent is list_padding plus image_list_square in pixels.
        holder.mHeaderLayout.setPadding(paddingLeft, PADDING_ZERO, PADDING_ZERO, PADDING_ZERO);

        //set text size according to the current item
        int textSizeDimension = isActivitiesSection ? R.dimen.text_size_small : R.dimen.text_size_medium;
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to keep it from
        // being scaled again.
        holder.mHeaderTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(textSizeDimension));

        //set text color according to the current item
        int colorResId = isActivitiesSection ? R.color.font_gray_dark : R.color.black;
        holder.mHeaderTextView.setTextColor(ContextCompat.getColor(mContext, colorResId));

        //set font style to default and bold
        int typeFaceStyle = Typeface.BOLD;
        Typeface customTypefaceStyle = FontLoader.getTypefaceUsingFontKey(mContext.getString(R.string.font_default), typeFaceStyle);
        // The same BOLD style goes to both the font loader and setTypeface.
        holder.mHeaderTextView.setTypeface(customTypefaceStyle, typeFaceStyle);

        return convertView;
    }

    @Override
    public View getChildView(int pGroupPosition, int pChildPosition, boolean pIsLastChild, View pReuseView, ViewGroup pParent) {

        final ViewHolder holder;
        final View convertView;
        if (pReuseView == null) {
            convertView = mInflater.inflate(R.layout.main_list_item, pParent, false);
            holder = new ViewHolder();
            holder.mMainListItemView = (MainListItemView) convertView.findViewById(R.id.mainListItemView);
            convertView.setTag(holder);
        } else {
            convertView = pReuseView;
            holder = (ViewHolder) convertView.getTag();
        }

        SearchResultsSection<? extends BaseObjects> foundObjectsInSection = mFoundObjects.get(pGroupPosition);
        // No null check on the results array or the item; the object type alone chooses the cast
        // below.
        BaseObjects data = foundObjectsInSection.getSearchResultsArray().get(pChildPosition);
        if (data.getObjectType() == BaseObjects.OBJECT_TYPE.ACTIVITY) {
            Activity message = (Activity) data;
            holder.mMainListItemView.updateItemWithActivity(message);
        } else {
            //its directory content
            DirectoryContent directoryContent = (DirectoryContent) data;
            // Directory results are shown with the title from formatTitleForSearch, while
            // activities use updateItemWithActivity without a title argument.
            holder.mMainListItemView.updateItemWithDirectoryContent(directoryContent, directoryContent.formatTitleForSearch());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every result row can be selected.
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Holds the single custom view of a result row, found once at inflation.
     */
    private static class ViewHolder {
        MainListItemView mMainListItemView;
    }

    /**
     * Holds the header title and its layout; the layout takes the per-section padding.
     */
    private static class ViewHolderSection {
        TextView mHeaderTextView;
        LinearLayout mHeaderLayout;
    }
}
