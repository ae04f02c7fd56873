/*
 * Shows each ExpandableItemList as a row with a title and the same details text in two text views,
 * one for the collapsed state and one for the expanded state. Each time a row is bound, the item's
 * isExpanded flag decides which of the two is visible. Rows are inflated once through data binding
 * and then reused through a holder stored in the view's tag. updateDataSet replaces the whole
 * contents and refreshes the list.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.presentation.components.model.ExpandableItemList;

import java.util.ArrayList;

/**
 * Adapter to provide expandable details for list item
 */

public class ExpandableDetailsAdapter extends ArrayAdapter<ExpandableItemList>{

    /**
     * Caches the three text views of one row, so a reused row skips the findViewById lookups.
     */
    private static class ViewHolder {
        TextView mTitleTextView;
        TextView mDetailsTextView;
        TextView mDetailsExpandedTextView;
    }

    public ExpandableDetailsAdapter(Context context, ArrayList<ExpandableItemList> itemLists) {
        super(context, R.layout.expandable_details_item, itemLists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        if (convertView == null) {

            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.expandable_details_item, parent, false);
            convertView = binding.getRoot();

            viewHolder = new ViewHolder();
            viewHolder.mTitleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            viewHolder.mDetailsTextView = (TextView) convertView.findViewById(R.id.detailsTextView);
            // The expanded view uses its own id, detailsExpandableTextView, so it can be shown and
            // hidden apart from the short details view.
            viewHolder.mDetailsExpandedTextView = (TextView) convertView.findViewById(R.id.detailsExpandableTextView);

            //init details expanded view as hidden (gone)
            viewHolder.mDetailsExpandedTextView.setVisibility(View.GONE);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ExpandableItemList expandableItemList = getItem(position);

        viewHolder.mTitleTextView.setText(expandableItemList.getTitle());
        viewHolder.mDetailsTextView.setText(expandableItemList.getDetails());
        // Both details views get the same text and differ only in visibility, so switching states
        // never needs the text set again.
        viewHolder.mDetailsExpandedTextView.setText(expandableItemList.getDetails());

        final boolean isExpanded = expandableItemList.isExpanded();
        // Visibility is set on every bind, not only at inflation, because a reused row keeps the
        // visibility of the item it last showed; the GONE set at inflation only covers a row's
        // first bind.
        setTextViewDetailsVisibility(isExpanded, viewHolder);

        return convertView;
    }

    /**
     * Method to set visibility for expandable details layouts
     * @param isExpanded state of the current details layout
     * @param holder viewholder to modify
     */
    private void setTextViewDetailsVisibility(boolean isExpanded, ViewHolder holder) {

        // Exactly one details view is visible at a time: expanded shows the expanded view and
        // hides the short one, and collapsed does the reverse.
        if (isExpanded) {
            holder.mDetailsExpandedTextView.setVisibility(View.VISIBLE);
            holder.mDetailsTextView.setVisibility(View.GONE);
        } else {
            holder.mDetailsExpandedTextView.setVisibility(View.GONE);
            holder.mDetailsTextView.setVisibility(View.VISIBLE);
        }
    }

    public void updateDataSet(ArrayList<ExpandableItemList> itemLists){

        // The adapter is emptied before the new items are added one by one, so passing null throws
        // in the loop after the old contents are already gone.
        this.clear();

        for (ExpandableItemList year : itemLists) {
            this.add(year);
        }

        this.notifyDataSetChanged();
    }
}
