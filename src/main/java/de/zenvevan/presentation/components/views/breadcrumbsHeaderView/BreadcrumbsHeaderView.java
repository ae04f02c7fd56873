/*
 * Shows a section title row with back and forward arrows and passes arrow clicks to a listener
 * supplied at bind time. init inflates the layout into the view itself, looks up the title and
 * arrows, tints both arrows and wires their clicks. After that, callers set the title and
 * listener, hide or show both arrows together, and enable or dim each arrow for the current
 * section.
 */
package de.zenvevan.presentation.components.views.breadcrumbsHeaderView;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zenvevan.R;

public class BreadcrumbsHeaderView extends LinearLayout {
    private ImageView mLeftImage;
    private ImageView mRightImage;
    private TextView mTitleTextView;
    /**
     * Null until updateHeaderView is called, and clicks before that are ignored.
     */
    private NavigationButtonClickedListener mTappedListener;

    /**
     * Each callback receives the arrow view that was clicked.
     */
    public interface NavigationButtonClickedListener {
        void onClickedBackButton(final View backView);
        void onClickedForwardButton(final View forwardView);
    }

    public BreadcrumbsHeaderView(Context context) {
        super(context);
        init();
    }

    public BreadcrumbsHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BreadcrumbsHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BreadcrumbsHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the inflated layout as children of this view, so the findViewById lookups below
        // search it. Every constructor therefore runs init before any field is used.
        DataBindingUtil.inflate(inflater, R.layout.breadcrumbs_header_view, this, true);
        mTitleTextView = (TextView) findViewById(R.id.breadcrumbs_header_title);
        mLeftImage = (ImageView) findViewById(R.id.breadcrumbs_left_image);
        mRightImage = (ImageView) findViewById(R.id.breadcrumbs_right_image);

        // Both arrows share the dark gray tint, and their enabled state is shown through alpha
        // instead.
        mLeftImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.font_gray_dark));
        mRightImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.font_gray_dark));

        mLeftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTappedListener != null) {
                    mTappedListener.onClickedBackButton(v);
                }
            }
        });

        mRightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTappedListener != null) {
                    mTappedListener.onClickedForwardButton(v);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, so a rebound view reports only to the latest one.
     */
    public void updateHeaderView(final String title, final NavigationButtonClickedListener tappedListener) {
        mTappedListener = tappedListener;
        mTitleTextView.setText(title);
    }

    public void setNavigationButtonsVisibility(final int visibility) {
        mLeftImage.setVisibility(visibility);
        mRightImage.setVisibility(visibility);
    }

    public void enableNavigationButtons(final int currentPosition, final int max) {
        // Back is disabled only at position 0 and forward only at position max-1; e.g. max 1 at
        // position 0 disables both.
        final boolean left = currentPosition != 0;
        final boolean right = currentPosition != max - 1;

        setImageViewEnabledStatus(mRightImage, right);
        setImageViewEnabledStatus(mLeftImage, left);
    }

    private void setImageViewEnabledStatus(ImageView imageView, boolean enabled) {
        imageView.setEnabled(enabled);
        // Disabled arrows drop to alpha 63 of 255, roughly a quarter opaque, and no longer fire
        // their click listeners.
        imageView.setImageAlpha(enabled ? 255 : 63);
    }
}
