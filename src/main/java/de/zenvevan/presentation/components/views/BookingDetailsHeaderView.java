/*
 * Header for a booking details screen: a title, an HTML description rendered in a WebView with the
 * default CSS styles, and an image gallery. setup fills all three in one call, and the gallery is
 * shown and wired only when images are present.
 */
package de.zenvevan.presentation.components.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.ImageSet;
import de.zenvevan.utils.ImageSetUtils;
import de.zenvevan.utils.UtilsGUI;

import java.util.ArrayList;

public class BookingDetailsHeaderView extends LinearLayout {

    protected ImagesGalleryView mImagesGallery;
    protected TextView mTitleTextView;
    protected WebView mDescriptionWebView;


    public BookingDetailsHeaderView(Context context) {
        super(context);
        init();
    }

    public BookingDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookingDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BookingDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Each constructor calls this, so the child fields are set before setup or getImagesGallery is
     * used.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingUtil.inflate(inflater, R.layout.booking_details_header_view, this, true);
        mTitleTextView = (TextView) findViewById(R.id.details_title);
        mImagesGallery = (ImagesGalleryView) findViewById(R.id.details_images_gallery);
        mDescriptionWebView = (WebView) findViewById(R.id.details_description);
    }

    public void setup(String title, String description, ArrayList<ImageSet> galleryImages) {
        mTitleTextView.setText(title);
        UtilsGUI.loadHtmlTextOnWebViewUsingDefaultCssStyles(mDescriptionWebView, description);
        setImagesOnGalleryView(galleryImages);
    }

    private void setImagesOnGalleryView(ArrayList<ImageSet> images) {
        // With a null or empty list the gallery's visibility is not touched here, so it keeps
        // whatever the layout or an earlier call gave it.
        if (images != null && !images.isEmpty()) {
            mImagesGallery.setVisibility(VISIBLE);
            mImagesGallery.loadImagesWithPageIndicator(ImageSetUtils.formatterToGalleyView(getContext(), images), false);
            // The title is read back from the TextView, so setup must set it first, as it does;
            // the context is cast to Activity, so this view must be inflated with an Activity
            // context.
            mImagesGallery.displayImageFullScreenDetailsOnClick((Activity) getContext(), mTitleTextView.getText().toString());
        }
    }

    public ImagesGalleryView getImagesGallery() {
        return mImagesGallery;
    }
}
