package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.squareup.picasso.Picasso;

/**
 * Image view whose image is taller than the view; while the list scrolls the visible part of the
 * image shifts with the view's position in the window, so the image moves slower than the row.
 */
public class ParallaxImageView extends AppCompatImageView implements ViewTreeObserver.OnScrollChangedListener {

    private final Matrix mImageMatrix = new Matrix();
    private final int[] mLocationInWindow = new int[2];

    public ParallaxImageView(Context context) {
        super(context);
        init();
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParallaxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // MATRIX, so that the matrix set in updateParallaxMatrix is used exactly as given.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Loads the image resized to the given height, keeping its aspect ratio; a null url clears the
     * view.
     */
    public void loadAndResizeImage(String imageUrl, int heightPx) {
        Picasso.with(getContext())
                .load(imageUrl)
                .resize(0, heightPx)
                .into(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while the view is attached and removed again on detach.
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollChanged() {
        updateParallaxMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image needs a matrix for its own size.
        updateParallaxMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size changes both the scale and the extra height.
        updateParallaxMatrix();
    }

    private void updateParallaxMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The image is scaled to cover the view. Example: a 400x600 image in a 400x300 view scales
        // by 1, which leaves 300px of extra height.
        float scale = Math.max((float) viewWidth / drawable.getIntrinsicWidth(),
                (float) viewHeight / drawable.getIntrinsicHeight());
        float extraHeight = drawable.getIntrinsicHeight() * scale - viewHeight;

        // 0 when the row is above the window's top edge, 1 when it is below the bottom edge.
        getLocationInWindow(mLocationInWindow);
        int windowHeight = getRootView().getHeight();
        // Example: a 1000px window and a 300px view whose top is at 350 give (350 + 300) / 1300 =
        // 0.5, so the image moves up by half its extra height.
        float fraction = windowHeight + viewHeight == 0 ? 0.5f
                : (float) (mLocationInWindow[1] + viewHeight) / (windowHeight + viewHeight);
        // Clamped because the view can lie partly or wholly outside the window.
        fraction = Math.max(0f, Math.min(1f, fraction));

        mImageMatrix.setScale(scale, scale);
        // The image is centred horizontally and moves up by between 0 and its extra height, so it
        // always covers the view.
        mImageMatrix.postTranslate((viewWidth - drawable.getIntrinsicWidth() * scale) / 2f, -extraHeight * fraction);
        setImageMatrix(mImageMatrix);
        invalidate();
    }
}
