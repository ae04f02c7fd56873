/*
 * Lays out sectioned data as a grid inside an expandable list: each section is a group, and each
 * child row holds numberOfHorizontalItems cells side by side. Subclasses set the column count and
 * cell layout and fill mObjectsArrayGrouped through updateBaseDataSet. getChildrenCount turns a
 * section's item count into a row count, and setupMultipleItem binds a row by mapping it to the
 * items it covers through getItemAtIndex and updateItemsViewsAtPosition. Taps on a cell go through
 * onClickedObjectItem to the ItemDelegate, if one is set.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.presentation.components.interfaces.ItemList;
import de.zenvevan.presentation.components.interfaces.SectionItemList;

import java.util.ArrayList;

abstract public class CustomSectionedGridAdapter<U> extends BaseExpandableListAdapter {

    protected LayoutInflater mInflater;
    protected Context mContext;

    /**
     * One SectionItemList per section, each holding the ItemList wrappers that carry the item
     * objects and draw them.
     */
    protected ArrayList<SectionItemList<ItemList<U>>> mObjectsArrayGrouped;
    protected ItemDelegate<U> mItemDelegate;


    /**
     * Must be positive: it is the divisor in computeChildrenCount and sets how many cells each row
     * inflates.
     */
    public abstract int numberOfHorizontalItems();

    /**
     * The default divider mode shows dividers only between the cells of a row; subclasses may
     * override it.
     */
    public int getHorizontalDividers() {
        return LinearLayout.SHOW_DIVIDER_MIDDLE;
    }



    public interface ItemDelegate<U> {

        public void onItemClicked(U item);
    }

    public CustomSectionedGridAdapter(Context context) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
        mObjectsArrayGrouped = new ArrayList<>();
    }

    public void setItemDelegate(ItemDelegate<U> itemDelegate) {
        mItemDelegate = itemDelegate;
    }

    abstract public int layoutResourceIdForHorizontalItem();

    public int computeChildrenCount(int realChildrenCount) {

        // Ceiling division: 7 items in 3 columns gives (7 + 3 - 1) / 3 = 3 rows, and 0 items gives
        // 0 rows.
        int numberOfColumns = numberOfHorizontalItems();
        // number of rows needed, rounded up
        return (realChildrenCount + numberOfColumns - 1) / numberOfColumns;
    }

    @Override
    public View getChildView(int groupPosition, int position, boolean b, View convertView, ViewGroup parent) {

        SectionItemList<ItemList<U>> objectGroup = mObjectsArrayGrouped.get(groupPosition);

        return setupMultipleItem(objectGroup, position, convertView, parent);
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup parent) {

        View v;
        // Section titles appear only when there is more than one section; a single section gets a
        // blank layout instead of a header. Titles are upper-cased with the default locale.
        if (mObjectsArrayGrouped.size() > 1){
            v = mInflater.inflate(R.layout.default_list_header, parent, false);
            TextView header = (TextView) v.findViewById(R.id.default_list_header_title);
            header.setText(mObjectsArrayGrouped.get(groupPosition).getTitle().toUpperCase());
        }else{
            v = mInflater.inflate(R.layout.blank_layout, parent, false);
        }
        return v;
    }


    @Override
    public int getChildrenCount(int groupPosition) {

        int numberOfItems = mObjectsArrayGrouped.get(groupPosition).getChildren().size();
        return computeChildrenCount(numberOfItems);
    }

    @Override
    public int getGroupCount() {
        return mObjectsArrayGrouped.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mObjectsArrayGrouped.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mObjectsArrayGrouped.get(groupPosition).getChildren().get(childPosition);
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
        return Math.abs(super.getCombinedChildId(groupId, childId));
    }

    @Override
    public boolean hasStableIds() {
        return true;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    protected void updateBaseDataSet (ArrayList<SectionItemList<ItemList<U>>> sectionItemLists) {

        // A null list is ignored, keeping the previous data and skipping the refresh.
        if (sectionItemLists != null) {

            mObjectsArrayGrouped = sectionItemLists;
            notifyDataSetChanged();
        }
    }

    public View setupMultipleItem(final SectionItemList sectionItemList, int itemPosition, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        //recycle the views

        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.horizontal_list_items, parent, false);

            viewHolder.mLinearLayoutContainer = (LinearLayout) convertView.findViewById(R.id.horizontalListItemsLayout);


            /**
             * how many objects per row
             */
            viewHolder.mLinearLayoutContainer.setWeightSum(numberOfHorizontalItems());
            // The weight sum equals the column count, so cells given a weight of 1 in their layout
            // each take an equal share of the row width.
            viewHolder.mLinearLayoutContainer.setShowDividers(getHorizontalDividers());


            // Cells are inflated once, when the row view is created; recycled rows reuse them
            // through the holder and are only rebound.
            addItems(viewHolder, viewHolder.mLinearLayoutContainer);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Maps this row to its item indexes and fills, or hides, each cell.
        updateItemsViewsAtPosition(itemPosition, sectionItemList.getChildren(), viewHolder.mHorizontalItems);

        return convertView;
    }

    public void addItems(ViewHolder viewHolder, ViewGroup convertView) {
        viewHolder.mHorizontalItems = new ArrayList<>();
        for (int i = 0; i < numberOfHorizontalItems(); i++) {
            // Passing the container as root with attachToRoot false gives the cell layout params
            // of the container's type; the cell is then added by hand.
            ViewGroup item = (ViewGroup) mInflater.inflate(layoutResourceIdForHorizontalItem(), convertView, false);

            convertView.addView(item);
            viewHolder.mHorizontalItems.add(item);
        }
    }

    public int getItemAtIndex(int position){
        // First item index of a row: row 2 with 3 columns starts at item 6.
        return numberOfHorizontalItems() * position;
    }

    public void updateItemsViewsAtPosition(int position, ArrayList<ItemList<U>> itemsList, ArrayList<ViewGroup> horizontalItems) {

        int realChildItemPosition = getItemAtIndex(position);

        for (ViewGroup itemViewGroup : horizontalItems) {

            // Cells past the end of the section are hidden: for row 2 of a 7-item, 3-column
            // section, indexes 6, 7 and 8 are tried, so only the first cell is shown and the other
            // two are GONE.
            if (realChildItemPosition < itemsList.size()) {


                final ItemList<U> itemList = itemsList.get(realChildItemPosition);


                // The listener is replaced on each bind so a recycled cell reports the item it now
                // shows.
                itemViewGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickedObjectItem(itemList.getObject());
                    }
                });


                //update view
                itemList.updateView(itemViewGroup, itemList.getObject());
                // Each cell's tag holds its ItemList; the row's ViewHolder sits on the row view,
                // so the two tags do not clash.
                itemViewGroup.setTag(itemList);
                itemViewGroup.setVisibility(View.VISIBLE);

            } else {
                itemViewGroup.setVisibility(View.GONE);
            }

            realChildItemPosition += 1;
        }
    }

    public void onClickedObjectItem(U selectedObject) {

        if (mItemDelegate != null) {
            mItemDelegate.onItemClicked(selectedObject);
        }
    }

    final static class ViewHolder {
        LinearLayout mLinearLayoutContainer;
        ArrayList<ViewGroup> mHorizontalItems;
    }
}
