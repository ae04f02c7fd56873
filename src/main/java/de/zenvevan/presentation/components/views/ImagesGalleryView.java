/*
 * Shows a horizontally paged image gallery with an optional row of page indicators and can open a
 * full-screen gallery on tap. init inflates the layout and registers this view as the pager's page
 * listener, so each page change reaches onPageSelected and then updatePageIndicators.
 * loadImagesWithPageIndicator records the image count and builds one indicator per image when
 * there are at least two. It then calls loadImages, which installs a fresh ImagesPagesAdapter and
 * returns to page 0. Click handling lives on that adapter, so a click delegate must be set after
 * the images are loaded and again after every reload.
 */
package de.zenvevan.presentation.components.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.zenvevan.R;
import de.zenvevan.data.ImageGallery;
import de.zenvevan.presentation.ImageGalleryDetailsActivity;
import de.zenvevan.presentation.components.adapters.ImagesPagesAdapter;
import de.zenvevan.presentation.components.model.ImageWrapper;

import java.util.ArrayList;

/* horizontal images gallery with zoom ability */
public class ImagesGalleryView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * One button per image, and the enabled one marks the current page; null until
     * createPagerIndicator runs, which updatePageIndicators checks.
     */
    private ImageButton[] mIndicatorsButtons;
    /**
     * Image count from the last loadImagesWithPageIndicator call; it sizes the indicator array and
     * bounds the loop in updatePageIndicators.
     */
    private int mIndicatorsCount;
    private LinearLayout mIndicatorsLayout;
    private CustomViewPager mViewPager;
    private ImagesPagesAdapter mImagesPagerAdapter;
    private LayoutInflater mInflater;

    public ImagesGalleryView(Context context) {
        super(context);
        init();
    }

    public ImagesGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImagesGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.images_gallery_view, this, true);
        mViewPager = (CustomViewPager) findViewById(R.id.images_pager);
        mIndicatorsLayout = (LinearLayout) findViewById(R.id.pager_indicator_layout);
        mViewPager.setOnPageChangeListener(this);
    }

    public void loadImagesWithPageIndicator(ArrayList<ImageWrapper> imagesUrls, boolean zoomEnabled) {

        mIndicatorsCount = imagesUrls.size();


        if (mIndicatorsCount > 1) {
            // Keeps every page attached, e.g. a limit of 3 for 3 images, so CustomViewPager's
            // height pass sees all of them.
            mViewPager.setOffscreenPageLimit(mIndicatorsCount);
            createPagerIndicator();
        }

        // A single image gets neither indicators nor a raised page limit, but it is still loaded.
        loadImages(imagesUrls, zoomEnabled);
    }

    public void loadImages(ArrayList<ImageWrapper> imagesUrls, boolean zoomEnabled) {
        //create new pager adapter !
        setVisibility(VISIBLE);
        // A new adapter replaces any previous one and drops the click listener set on it, so
        // setOnImageClickDelegate must be called again after each load.
        mImagesPagerAdapter = new ImagesPagesAdapter(getContext(), imagesUrls, zoomEnabled);
        mViewPager.setAdapter(mImagesPagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        mViewPager.setPageTransformer(true, transformer);
    }

    public void displayImageFullScreenDetailsOnClick(final Activity activity, final String mainTitle) {
        setOnImageClickDelegate(new ImagesPagesAdapter.ViewPagerImageClickedListener() {
            @Override
            public void imageViewClicked(int currentPage) {
                // Passing the page from the adapter callback lets the full-screen gallery open on
                // the tapped image.
                ImageGallery imageGallery = new ImageGallery(mImagesPagerAdapter.getImagesList(), mainTitle, currentPage);
                Bundle bundle = new Bundle();
                bundle.putSerializable("gallery.object.image", imageGallery);
                ImageGalleryDetailsActivity.launch(activity, ImagesGalleryView.this, bundle);
            }
        });
    }

    public void setOnImageClickDelegate(ImagesPagesAdapter.ViewPagerImageClickedListener imageClickedListener) {
        // Needs an adapter, so call it only after loadImages; before that mImagesPagerAdapter is
        // null.
        mImagesPagerAdapter.setOnImageClickListener(imageClickedListener);
    }

    public void setCurrentPage(int page) {
        mViewPager.setCurrentItem(page);
    }

    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }

    public void setPageMargin(int pageMargin) {
        mViewPager.setPageMargin(pageMargin);
    }

    public void createPagerIndicator() {
        // Rebuilt on each call: old buttons are removed from the layout and every new one starts
        // disabled.
        mIndicatorsButtons = new ImageButton[mIndicatorsCount];

        mIndicatorsLayout.removeAllViews();
        for (int i = 0; i < mIndicatorsButtons.length; i++) {
            mIndicatorsButtons[i] = (ImageButton) mInflater.inflate(R.layout.image_page_indicator, mIndicatorsLayout, false);
            mIndicatorsButtons[i].setEnabled(false);
            mIndicatorsLayout.addView(mIndicatorsButtons[i]);
        }
        // Page 0 is marked because loadImages always starts at item 0; this needs at least one
        // image.
        mIndicatorsButtons[0].setEnabled(true);
    }

    public void hideViewPagerIndicators(boolean isHide) {
        if (mIndicatorsLayout != null) {
            int visibilty = isHide ? GONE : VISIBLE;
            mIndicatorsLayout.setVisibility(visibilty);
        }
    }

    public void updatePageIndicators(int pageNumber) {
        if (mIndicatorsButtons != null) {
            for (int i = 0; i < mIndicatorsCount; i++) {
                mIndicatorsButtons[i].setEnabled(false);
            }
            // pageNumber must be below the array length, e.g. 0 to 2 for three images, or the
            // array access fails.
            mIndicatorsButtons[pageNumber].setEnabled(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updatePageIndicators(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public CustomViewPager getViewPager() {
        return mViewPager;
    }
}
