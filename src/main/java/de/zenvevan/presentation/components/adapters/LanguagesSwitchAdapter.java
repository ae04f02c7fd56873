/*
 * Lists LanguageItemList entries by language name in checked-text rows, with only the row at
 * mCheckedItemPosition shown checked. The checked position is kept in the adapter, not in the
 * items, and updateCheckedItemPosition moves it and redraws the list.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.zenvevan.R;
import de.zenvevan.presentation.components.model.LanguageItemList;

import java.util.List;

public class LanguagesSwitchAdapter extends ArrayAdapter<LanguageItemList>{

    private static class ViewHolder {
        AppCompatCheckedTextView mAppCompatCheckedTextView;
    }

    /**
     * A position outside the list, such as -1, leaves every row unchecked.
     */
    private int mCheckedItemPosition;

    private LayoutInflater mInflater;

    public LanguagesSwitchAdapter(Context context, List<LanguageItemList> objects, final int checkedItemPosition) {
        // getView below inflates and fills the rows itself rather than through the base class.
        super(context, R.layout.list_item_checked, R.id.checkedTextView, objects);
        mInflater = LayoutInflater.from(context);
        this.mCheckedItemPosition = checkedItemPosition;
    }

    @Override
    public View getView(int pPosition, View pReuseView, ViewGroup pParent) {
        final ViewHolder holder;
        View convertView;
        if (pReuseView == null) {
            convertView = mInflater.inflate(R.layout.list_item_checked, pParent, false);
            holder = new ViewHolder();
            holder.mAppCompatCheckedTextView = (AppCompatCheckedTextView) convertView.findViewById(R.id.checkedTextView);
            convertView.setTag(holder);
        }else {
            convertView = pReuseView;
            holder = (ViewHolder) convertView.getTag();
        }

        final LanguageItemList languageItemList = getItem(pPosition);

        holder.mAppCompatCheckedTextView.setText(languageItemList.getLanguageName());
        // Set on every bind, both true and false, so a reused row never keeps the check of the row
        // it showed before.
        holder.mAppCompatCheckedTextView.setChecked(this.mCheckedItemPosition == pPosition);

        return convertView;
    }

    public void updateCheckedItemPosition(final int newCheckedItemPostion) {
        this.mCheckedItemPosition = newCheckedItemPostion;
        // The items are unchanged, so the redraw is what moves the visible check to the new
        // position.
        notifyDataSetChanged();
    }
}
