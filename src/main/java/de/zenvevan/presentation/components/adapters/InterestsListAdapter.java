/*
 * Shows InterestsGroup objects as headers of an expandable list, with each Interest as a row
 * holding a check box and a label. A check writes straight into the Interest objects of the
 * current list, which callers read back through getInterestsGroups. mChanged records whether any
 * Interest changed since the last updateDataSet; setChanged lets a caller set or clear it. A tap
 * on the row flips the check box, and the box's change listener is the one path that updates the
 * Interest and the flag.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.Interest;
import de.zenvevan.data.InterestsGroup;

import java.util.ArrayList;

public class InterestsListAdapter extends BaseExpandableListAdapter {

    private static final class ViewHolder {
        LinearLayout interestsLayout;
        CheckBox checkBox;
        TextView label;
    }

    private static class ViewHolderGroup {
        TextView mHeaderTextView;
    }

    /**
     * Null until updateDataSet; group and child counts treat null as empty.
     */
    private ArrayList<InterestsGroup> mInterestsGroups = null;
    private LayoutInflater mInflater;

    private boolean mChanged = false;

    public InterestsListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public ArrayList<InterestsGroup> getInterestsGroups() {
        return mInterestsGroups;
    }

    public void setChanged(boolean isChanged) {
        mChanged = isChanged;
    }

    public void updateDataSet(ArrayList<InterestsGroup> pInterests) {
        mInterestsGroups = pInterests;
        notifyDataSetChanged();
        // Cleared after each new data set, so changes made to the earlier list no longer count.
        mChanged = false;
    }

    public int getDataSetCount() {
        return mInterestsGroups != null ? mInterestsGroups.size() : 0;
    }

    public boolean isChanged() { return mChanged; }

    @Override
    public int getGroupCount() {
        return mInterestsGroups == null ? 0 : mInterestsGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group list or a null group gives 0 children; getInterests() itself is not
        // checked.
        return (mInterestsGroups != null && mInterestsGroups.get(groupPosition) != null)  ?
                mInterestsGroups.get(groupPosition).getInterests().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mInterestsGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int pGroupPosition, int pChildPosition) {
        // No null checks here, unlike getChildrenCount.
        return mInterestsGroups.get(pGroupPosition).getInterests().get(pChildPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, so child ids repeat across groups.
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
    public View getGroupView(int pGroupPosition, boolean pIsExpanded, View pReuseView, ViewGroup parent) {
        final ViewHolderGroup holder;
        final View convertView;
        if (pReuseView == null) {

            ViewDataBinding binding = DataBindingUtil.inflate(mInflater, R.layout.main_list_header, parent, false);
            convertView = binding.getRoot();

            holder = new ViewHolderGroup();
            final LinearLayout headerLayout = (LinearLayout) convertView.findViewById(R.id.mainListHeaderLayout);
            // The divider is set once at inflation, and a reused header keeps it.
            headerLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING);

            holder.mHeaderTextView = (TextView) convertView.findViewById(com.panorama_berlin.fashionfair.R.id.header_title);

            convertView.setTag(holder);
        } else {

            convertView = pReuseView;
            holder = (ViewHolderGroup) convertView.getTag();
        }

        holder.mHeaderTextView.setText(mInterestsGroups.get(pGroupPosition).getName());

        return convertView;
    }

    @Override
    public View getChildView(int pGroupPosition, final int pChildPosition,
                             boolean pIsLastChild, View pReuseView, ViewGroup pParent) {

        final ViewHolder holder;
        final View convertView;

        if (pReuseView == null) {

            holder = new ViewHolder();
            ViewDataBinding binding = DataBindingUtil.inflate(mInflater, R.layout.interests_list_item, pParent, false);
            convertView = binding.getRoot();

            holder.interestsLayout = (LinearLayout) convertView.findViewById(R.id.interests_linear_layout);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.label = (TextView) convertView.findViewById(R.id.interest_label);
            convertView.setTag(holder);
        } else {
            convertView = pReuseView;
            holder = (ViewHolder) convertView.getTag();
        }

        // The Interest is looked up on every bind, so listeners and state follow the row's current
        // position.
        final Interest interest = mInterestsGroups.get(pGroupPosition).getInterests().get(pChildPosition);

        // A tap sets the check box rather than the Interest; the change listener then records the
        // change.
        holder.interestsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pV) {
                boolean newValue = !interest.isChecked();
                holder.checkBox.setChecked(newValue);
            }
        });

        // Replaced on every bind before setChecked below, so that call also fires it. Example: the
        // Interest is checked and the reused box unchecked; setChecked(true) reaches
        // interestSelected, which sees no difference, so mChanged is not set by it.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton pCompoundButton, boolean pIsChecked) {
                interestSelected(pIsChecked, interest);
            }
        });

        holder.checkBox.setChecked(interest.isChecked());
        holder.label.setText(interest.getName());

        return convertView;
    }

    /**
     * Once mChanged is true it is not recomputed, so toggling back leaves it true: unchecked to
     * checked sets it, and checked back to unchecked keeps it. The comparison runs before
     * setChecked, while the old state can still be read.
     */
    private void interestSelected(final boolean newValue, final Interest interest) {
        if (!mChanged) {
            mChanged = interest.isChecked() != newValue;
        }
        interest.setChecked(newValue);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every interest row can be selected.
        return true;
    }

}
