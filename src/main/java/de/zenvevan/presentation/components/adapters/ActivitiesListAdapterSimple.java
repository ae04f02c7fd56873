/*
 * Binds a flat list of activities to rows of the main_list_item layout, showing each activity's
 * title and a time string formatted by UtilsDate.formatMessageTime. The list given to the
 * constructor is kept as is and never replaced, and a null list is treated as empty for counting
 * and item lookup.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.Activity;
import de.zenvevan.utils.UtilsDate;

import java.util.ArrayList;

public class ActivitiesListAdapterSimple extends BaseAdapter {

    private ArrayList<Activity> mActivities;
    private LayoutInflater mInflater;
    private Context mContext;

    public ActivitiesListAdapterSimple(Context context, ArrayList<Activity> activities) {
        mContext = context;
        mActivities = activities;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return mActivities != null ? mActivities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return  mActivities != null ? mActivities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;

        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.main_list_item, parent, false);

            holder = new ViewHolder();

            holder.mName = (TextView) convertView.findViewById(R.id.nameTxt);
            holder.mTime = (TextView) convertView.findViewById(R.id.timeTxt);


            convertView.setTag(holder);

        } else {
            // Recycled rows reuse the holder stored in the tag; title and time are rewritten below
            // on every call, so no text from a previous activity remains.
            holder = (ViewHolder) convertView.getTag();
        }

        final Activity message = mActivities.get(position);
        holder.mName.setText(message.getTitle());

        String dateTime = UtilsDate.formatMessageTime(message, mContext);
        holder.mTime.setText(dateTime);

        return convertView;
    }

    private static class ViewHolder {
        ImageView mImageView;
        TextView mName;
        TextView mTime;
    }

}
