package de.zenvevan.presentation.components.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * Scroll view that hides the top and bottom overlay views when scrolling down and
 * shows them back when scrolling up. The overlay views are set using setOverlayViews.
 */
public class ScrollViewContextual extends ScrollView implements View.OnTouchListener {

    /**
     * Minimum vertical movement in pixels between two move events before the overlays are toggled,
     * so small finger jitter is ignored.
     */
    private static final int MOVE_MIN_DIFF = 8;

    private boolean mIsFullScreen = false;
    private boolean mIsMoving;
    private float mLastMotionY;
    private View mTopOverlayView;
    private View mBottomOverlayView;

    public ScrollViewContextual( final Context context ) {
        super( context );
        setOnTouchListener( this );
    }

    public ScrollViewContextual( final Context context, final AttributeSet attrs ) {
        super( context, attrs );
        setOnTouchListener( this );
    }

    public ScrollViewContextual( final Context context, final AttributeSet attrs, final int defStyle ) {
        super( context, attrs, defStyle );
        setOnTouchListener( this );
    }

    /**
     * Method that needs to be called to associate this object
     * with the parent views
     *
     * @param topOverlayView    the top overlay view that will be hidden
     * @param bottomOverlayView the bottom overlay View that will be hidden
     */
    public void setOverlayViews( final View topOverlayView, final View bottomOverlayView ) {
        this.mTopOverlayView = topOverlayView;
        this.mBottomOverlayView = bottomOverlayView;
    }

    /**
     * Simple touch listener used for hiding the overlay views,
     * when you scroll down you want to have as much content possible to be displayed and the
     * user interface does not matter.
     *
     * @param view  the scroll view
     * @param event the move action that holds the coordinates of the finger
     *              on the scroll view upon different move events so we can use it to make deductions
     *              on where the scroll will go
     * @return true if we scrolled up/down and we needed to change the visibility of the overlay views
     */
    @Override
    public boolean onTouch( final View view, final MotionEvent event ) {
        // if we don't have overlay views to hide return false
        if( mTopOverlayView == null && mBottomOverlayView == null ) {
            // Returning false lets the scroll view handle the touch as usual.
            return false;
        }

        boolean wasMoved = false;
        final int action = event.getAction();
        final int actionMasked = action & MotionEvent.ACTION_MASK;

        final float currentMotionY = event.getY();
        // mLastMotionY is updated on every event, including down and up, so dY always measures
        // against the previous event.
        final int dY = (int) ( currentMotionY - mLastMotionY );
        mLastMotionY = currentMotionY;

        switch( actionMasked ) {
            case MotionEvent.ACTION_MOVE:
                // The first move after any other action only arms mIsMoving, because its dY is
                // against the last event of an earlier gesture.
                if( mIsMoving ) {
                    // Hides the overlays when the finger moves up by more than the threshold and
                    // there is still content below.
                    if( dY < -MOVE_MIN_DIFF && !mIsFullScreen && canScrollDown( this ) ) {
                        setIsFullScreen( true );
                        wasMoved = true;
                    } else if( mIsFullScreen && !canScrollUp( this ) ) {
                        setIsFullScreen( false );
                    } else if( mIsFullScreen && !canScrollDown( this ) ) {
                        setIsFullScreen( false );
                    } else if( dY > MOVE_MIN_DIFF && mIsFullScreen ) {
                        setIsFullScreen( false );
                        wasMoved = true;
                    }
                } else {
                    mIsMoving = true;
                }
                break;
            default:
                // Any action other than move ends the gesture, so the next move will arm again.
                mIsMoving = false;
                break;
        }
        // True only when the user's own movement toggled the overlays; toggles at an edge return
        // false.
        return wasMoved;
    }

    /**
     * Used to determine whether the scroll view can scroll further up,
     * using the canScrollVertically method from API level 14 on;
     * below that it always returns true.
     *
     * @param scrollView the scroll view to be verified
     * @return true if we can further scroll upwards
     */
    @TargetApi( Build.VERSION_CODES.ICE_CREAM_SANDWICH )
    static boolean canScrollUp( final ScrollView scrollView ) {
        if( scrollView == null ) {
            return false;
        } else if( Build.VERSION.SDK_INT < 14 ) {
            // Below API 14 canScrollVertically is not available, so scrolling is assumed possible.
            return true;
        } else {
            return scrollView.canScrollVertically( -1 );
        }
    }

    /**
     * Used to determine whether the scroll view can scroll further down,
     * using the canScrollVertically method from API level 14 on;
     * below that it always returns true.
     *
     * @param scrollView the scroll view to be verified
     * @return true if we can further scroll down
     */
    @TargetApi( Build.VERSION_CODES.ICE_CREAM_SANDWICH )
    static boolean canScrollDown( final ScrollView scrollView ) {
        if( scrollView == null ) {
            return false;
        } else if( Build.VERSION.SDK_INT < 14 ) {
            return true;
        } else {
            return scrollView.canScrollVertically( 1 );
        }
    }

    /**
     * Method used for updating the full screen flag and the overlay views visibility,
     * also a translate animation is used to animate the overlay views
     * movement.
     */
    private void setIsFullScreen( boolean isFullScreen ) {
        // animate top and bottom overlay views
        if( isFullScreen ) {
            // move bottom view to bottom
            animateView( mBottomOverlayView, 0, 1, isFullScreen );
            // move top view to top
            animateView( mTopOverlayView, 0, -1, isFullScreen );
        } else {
            // move bottom view to up
            animateView( mBottomOverlayView, 1, 0, isFullScreen );
            // move top view back down
            animateView( mTopOverlayView, -1, 0, isFullScreen );
        }
        // The flag is updated after the animations start so callers see the new state.
        mIsFullScreen = isFullScreen;
    }

    /**
     * Method used for animating a view, if the view is null
     * then nothing will be animated, after the animation is
     * started the view visibility is set to gone or visible
     * depending on the isFullScreen flag.
     *
     * @param viewToAnimate the view to be animated (either top or bottom views)
     * @param fromYValue    the position on the Y axis where the animation should start
     * @param toYValue      the end location on the Y axis where the animation will end
     * @param isFullScreen  a boolean flag indicating the current state of the screen,
     *                      used for setting the visibility of the view
     */
    public void animateView( final View viewToAnimate, final float fromYValue, final float toYValue, final boolean isFullScreen ) {
        if( viewToAnimate != null ) {
            // Y values are fractions of the view's own height: 1 moves the bottom overlay one full
            // height down, -1 moves the top overlay one full height up.
            Animation translateAnimation = new TranslateAnimation( TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                    0.0f, TranslateAnimation.RELATIVE_TO_SELF, fromYValue, TranslateAnimation.RELATIVE_TO_SELF, toYValue );
            translateAnimation.setDuration( getResources().getInteger( android.R.integer.config_mediumAnimTime ) );
            // Clears a running animation so a quick direction change starts from the new values.
            viewToAnimate.clearAnimation();
            viewToAnimate.startAnimation( translateAnimation );
            // Visibility is set right after the animation starts, while the animation still plays
            // on the view.
            viewToAnimate.setVisibility( isFullScreen ? View.GONE : View.VISIBLE );
        }
    }
}
