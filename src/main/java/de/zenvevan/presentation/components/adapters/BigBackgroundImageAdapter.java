/*
 * Shows items that each carry a title and an image URL, one row per item in the
 * big_background_image_item_view layout. The data lives in the ArrayAdapter's own list, which
 * updateDataSet replaces in full; getView fills the title and has Picasso load the image into the
 * row's ImageView.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.presentation.components.model.BigBackgroundImageItemList;

import java.util.ArrayList;

/**
 * T is the type of the object each item carries; this adapter reads only the title and the image
 * URL.
 */
public class BigBackgroundImageAdapter<T> extends ArrayAdapter<BigBackgroundImageItemList<T>> {

    private LayoutInflater mInflater;

    public BigBackgroundImageAdapter(@NonNull Context context) {
        super(context, R.layout.big_background_image_item_view);

        mInflater = LayoutInflater.from(context);
    }

    public void updateDataSet(ArrayList<BigBackgroundImageItemList<T>> itemsList) {
        // clear followed by addAll replaces the whole list; ArrayAdapter notifies its observers
        // after each change by default.
        clear();
        addAll(itemsList);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.big_background_image_item_view, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.titleTxt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BigBackgroundImageItemList<T> item = getItem(position);

        viewHolder.mTextView.setText(item.getTitle());
        // Picasso loads the URL asynchronously and places the result into this row's ImageView,
        // whether the row is new or recycled.
        Picasso.with(convertView.getContext())
                .load(item.getImageUrl())
                .into(viewHolder.mImageView);

        return convertView;
    }

    private static class ViewHolder {
        ImageView mImageView;
        TextView mTextView;
    }
}
