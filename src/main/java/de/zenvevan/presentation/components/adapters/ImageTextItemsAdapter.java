package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.presentation.components.interfaces.ImageTextItem;

import java.util.List;

/**
 * Array adapter for cards showing an item's drawable above its text; the items themselves are the
 * adapter's items.
 */
public class ImageTextItemsAdapter<T> extends ArrayAdapter<ImageTextItem<T>> {

    private LayoutInflater mInflater;

    public ImageTextItemsAdapter(@NonNull Context context) {
        super(context, R.layout.image_text_card_view_layout);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole content; clear and addAll each notify the list.
     */
    public void updateDataSet(List<ImageTextItem<T>> items) {
        // Passing an empty list leaves the adapter empty.
        clear();
        addAll(items);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated once and then reused; the holder keeps their views so a recycled row
        // needs no new lookups.
        if (convertView == null) {
            convertView = DataBindingUtil.inflate(mInflater, R.layout.image_text_card_view_layout, parent, false).getRoot();

            viewHolder = new ViewHolder();
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.titleTxt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageTextItem<T> item = getItem(position);
        // Every field is set on each bind, since a recycled row still shows the previous item.
        viewHolder.mTextView.setText(item.getText());
        // A 0 id means the item has no drawable, so a recycled row must not keep the old image.
        if (item.getDrawableId() != 0) {
            viewHolder.mImageView.setImageResource(item.getDrawableId());
            viewHolder.mImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImageView.setImageDrawable(null);
            viewHolder.mImageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        ImageView mImageView;
        TextView mTextView;
    }
}
