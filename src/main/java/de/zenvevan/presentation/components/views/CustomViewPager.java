package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomViewPager extends ViewPager {

    private static final float SWIPE_MIN_DISTANCE = 5.0f;

    private float mDownX;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean handled = false;

        handled = super.onInterceptTouchEvent(ev);

        // While the pager handles or swipes, keep the parent from intercepting the events
        if (handled || isVerticallyScrolling(ev)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return handled;
    }

    /**
     * When the height is unspecified, the pager wraps its height to the tallest attached page's content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the unspecified case, as inside a scrolling parent, is remeasured; exact or at-most
        // heights keep the normal pager measurement.
        boolean heightUnspecified = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;

        if (heightUnspecified) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            int newWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

            int newHeight = height;

            if (getChildCount() > 0) {
                // Child order need not match adapter position, so every attached page is
                // measured and the tallest one sets the height.
                newHeight = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(newWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
                    newHeight = Math.max(newHeight, child.getMeasuredHeight());
                }
            }

            // The second pass forces the pager to exactly the tallest attached page's height, so
            // shorter pages are padded.
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
            super.onMeasure(newWidth, newHeightMeasureSpec);
        }
    }

    /**
     * @param event
     * @return true if the touch has moved horizontally further than SWIPE_MIN_DISTANCE since it went down
     */
    private boolean isVerticallyScrolling(MotionEvent event) {
        boolean isScrolling = false;

        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // mDownX only changes on ACTION_DOWN, so every move of one gesture is measured
                // from where it went down.
                float deltaX = mDownX - event.getX();

                if (deltaX > 0) {
                    // Any movement of more than SWIPE_MIN_DISTANCE pixels along x, in either
                    // direction, counts; at 5.0f a move from x=100 to x=94 gives deltaX 6 and
                    // returns true.
                    if (deltaX > SWIPE_MIN_DISTANCE) isScrolling = true;

                } else {
                    if (-deltaX > SWIPE_MIN_DISTANCE) isScrolling = true;
                }
                break;
        }

        return isScrolling;
    }
}
