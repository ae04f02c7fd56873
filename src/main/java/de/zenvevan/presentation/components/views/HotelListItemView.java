/*
 * Fills one list row for a hotel with its title, its locality and a picture loaded through
 * Picasso. updateHotelDetails sets both texts and then passes the hotel's icon to setImage.
 * setImage requests the TwoToOne_L variant of the image that ImageSet.getImage picks.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.ImageSet;
import de.zenvevan.utils.Utils;

/**
 * Single view item who represent the hotel in the list of hotels
 */
public class HotelListItemView extends RelativeLayout {

    private ImageView mImageView;
    private TextView mDetailsTextView;
    private TextView mNameTextView;

    public HotelListItemView(Context context) {
        super(context);
        init();
    }

    public HotelListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotelListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.hotel_item_view, this, true);
        mImageView = (ImageView) findViewById(R.id.hotel_image);
        mDetailsTextView = (TextView) findViewById(R.id.hotel_description);
        mNameTextView = (TextView) findViewById(R.id.hotel_name);
    }

    public void updateHotelDetails(Hotel hotel) {
        mNameTextView.setText(hotel.getTitle());
        // GONE rather than INVISIBLE, so a hotel without locality leaves no blank space; the text
        // is set in both cases so it never keeps an earlier call's value.
        int visibility = Utils.isNullOrEmpty(hotel.getLocality()) ? View.GONE : View.VISIBLE;
        mDetailsTextView.setVisibility(visibility);
        mDetailsTextView.setText(hotel.getLocality());

        setImage(hotel.getIcon());
    }

    public void setImage(ImageSet imageSet) {
        // Picasso loads asynchronously into mImageView; which image of the set is used is decided
        // by ImageSet.getImage.
        Picasso.with(getContext())
                .load(ImageSet.getImage(imageSet).getTwoToOne_L())
                .into(mImageView);
    }

}
