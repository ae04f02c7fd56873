/*
 * Base activity for a two-frame screen: a main frame (content_frame) and a details frame
 * (right_frame) inside a CustomSlidingPaneLayout. Subclasses call setupSlidingPaneLayout after
 * setting their content view, because the open, close and weight helpers do nothing while
 * mSlidingPaneLayout is null. Fragments change through the support FragmentManager, and each frame
 * uses its own back stack name, so right-frame history can be popped without touching left-frame
 * entries. Unless the device is a landscape tablet, opening or closing the pane also decides which
 * frame's fragment adds to the options menu. Panel changes are reported to one optional
 * OnDetailsSlidingListener, and the split-view flag is kept across recreation through the saved
 * instance state.
 */
package de.zenvevan.presentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.CustomSlidingPaneLayout;

public class SlidingPaneActivity extends BaseActivity {

    /**
     * Delay in milliseconds for posted pane actions and for the deferred options menu check.
     */
    public static final int SLIDER_DELAY = 200;
    /**
     * Names passed to addToBackStack, one per frame; clearRightFragmentBackStack pops by the
     * right-pane name with POP_BACK_STACK_INCLUSIVE, which also pops any entries that sit above
     * it.
     */
    public static final String BACK_STACK_KEY_LEFT_PANE = "left_pane_back_stack";
    public static final String BACK_STACK_KEY_RIGHT_PANE = "right_pane_back_stack";

    public static final String IS_WITHOUT_SPLIT_VIEW_KEY = "without_split_view_key";
    /**
     * Stays null when the layout has no view with the given id; the open and close helpers check
     * for this before use.
     */
    protected CustomSlidingPaneLayout mSlidingPaneLayout;
    /**
     * True when the right frame's weight is set to 0 by adaptSlidingPaneFrames; it is written to
     * the saved state and read back in setupSlidingPaneLayout.
     */
    public boolean mIsWithoutSplitView;

    private OnDetailsSlidingListener mOnDetailsSlidingListener;

    /**
     * Sliding pane setup method
     *
     * @param slidingPaneResId sliding pane res id
     */
    protected void setupSlidingPaneLayout(int slidingPaneResId, Bundle savedInstanceState) {
        // If the view is missing, setup stops here, so no listener is attached and the pane
        // helpers become no-ops.
        mSlidingPaneLayout = (CustomSlidingPaneLayout) findViewById(slidingPaneResId);
        if (mSlidingPaneLayout == null) return;
        mSlidingPaneLayout.setParallaxDistance(300);
        mSlidingPaneLayout.setSliderFadeColor(getResources().getColor(R.color.sliding_pane_content_fade));
        // An opened pane shows the main frame, so the details menu is turned off and the listener
        // is told the details are hidden; a closed pane does the reverse.
        mSlidingPaneLayout.setPanelSlideListener(new CustomSlidingPaneLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelOpened(View panel) {
                super.onPanelOpened(panel);
                shouldEnableMenuOptionsOnDetailsPane(false);
                notifyDetailsPaneSlidingStateChanges(false);
            }

            @Override
            public void onPanelClosed(View panel) {
                super.onPanelClosed(panel);
                shouldEnableMenuOptionsOnDetailsPane(true);
                notifyDetailsPaneSlidingStateChanges(true);
            }
        });
        // On first creation the main pane starts open; on recreation the saved split flag is read
        // and the right frame weight is applied again instead.
        if (savedInstanceState == null) {
            mSlidingPaneLayout.openPane();
        } else {
            mIsWithoutSplitView = savedInstanceState.getBoolean(IS_WITHOUT_SPLIT_VIEW_KEY);
            adaptSlidingPaneFrames(mIsWithoutSplitView);
        }
        // Runs after the open or restore so the menu matches the pane's state once it has settled.
        checkForOptionsMenuShown();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Matches the read in setupSlidingPaneLayout under the same key.
        outState.putBoolean(IS_WITHOUT_SPLIT_VIEW_KEY, mIsWithoutSplitView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the right frame holds a fragment, the pane is closed at once to show details;
        // otherwise the main pane is opened. Both are posted, even with a zero delay.
        if (isRightFragmentAvailable()) {
            closeSlidingPaneLayoutWithDelay(0);
        } else {
            openSlidingPaneLayoutWithDelay(false);
        }
    }

    private void checkForOptionsMenuShown() {
        // Runs SLIDER_DELAY ms later. The details menu is enabled only when the pane is closed and
        // slideable; for example, a closed pane that is not slideable gives false, so the main
        // frame's fragment keeps the menu.
        mSlidingPaneLayout.postDelayed(() -> {
            boolean shouldEnable = !mSlidingPaneLayout.isOpen() && mSlidingPaneLayout.isSlideable();
            shouldEnableMenuOptionsOnDetailsPane(shouldEnable);
        }, SLIDER_DELAY);
    }

    public void shouldEnableMenuOptionsOnDetailsPane(boolean enableDetailsPane) {
        // On a landscape tablet both frames are visible, so the method leaves every fragment's
        // menu setting unchanged.
        boolean isTwoPaneTablet = getResources().getBoolean(R.bool.is_tablet_landscape);
        if (!isTwoPaneTablet) {
            //with sliding pane layout only the options menu of the visible pane's fragment should be enabled
            enableFragmentOptionsMenu(getSupportFragmentManager().findFragmentById(R.id.content_frame), !enableDetailsPane);
            enableFragmentOptionsMenu(getSupportFragmentManager().findFragmentById(R.id.right_frame), enableDetailsPane);
        }

    }

    /**
     * A null fragment is ignored, which covers an empty frame.
     */
    protected void enableFragmentOptionsMenu(Fragment fragment, boolean enableOptionsMenu) {
        if (fragment != null) {
            fragment.setHasOptionsMenu(enableOptionsMenu);
        }
    }

    protected void closeSlidingPaneLayoutWithDefaultDelay() {
        closeSlidingPaneLayoutWithDelay(SLIDER_DELAY);
    }

    /**
     * Closes the SlidingPaneLayout if there is one with a delay time
     */
    protected void closeSlidingPaneLayoutWithDelay(int delayTime) {
        if (mSlidingPaneLayout != null) {
            // The menu switch happens at once, while the close itself is posted and runs after the
            // delay.
            shouldEnableMenuOptionsOnDetailsPane(true);
            mSlidingPaneLayout.postDelayed(() -> {
                mSlidingPaneLayout.closePane();
            }, delayTime);
        }
    }

    /**
     * Open the SlidingPaneLayout if there is one with or without delay time
     */
    protected void openSlidingPaneLayoutWithDelay(boolean delay) {
        if (mSlidingPaneLayout != null) {
            shouldEnableMenuOptionsOnDetailsPane(false);
            // With delay false the open is still posted with 0 ms, so it runs after the current
            // message rather than immediately.
            int delayTime = 0;
            if (delay) {
                delayTime = SLIDER_DELAY;
            }
            mSlidingPaneLayout.postDelayed(() -> {
                mSlidingPaneLayout.openPane();
            }, delayTime);
        }
    }

    /**
     * Changes the content of the left frame/main pane with the given fragment
     *
     * @param fragmentToDisplay fragment to be displayed in the left pane
     */
    public void changeLeftContent(Fragment fragmentToDisplay, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The tag is the fragment's class name, and replace removes every fragment that was in
        // content_frame.
        fragmentTransaction.replace(R.id.content_frame, fragmentToDisplay, fragmentToDisplay.getClass().getName());
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(BACK_STACK_KEY_LEFT_PANE);
        }

        fragmentTransaction.commit();
    }

    public void addLeftContent(Fragment fragmentToDisplay, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Unlike changeLeftContent, this stacks the fragment on top of what content_frame already
        // holds.
        fragmentTransaction.add(R.id.content_frame, fragmentToDisplay, fragmentToDisplay.getClass().getName());
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(BACK_STACK_KEY_LEFT_PANE);
        }

        fragmentTransaction.commit();
    }


    /**
     * Changes the content of the right frame/details pane with the given fragment
     *
     * @param fragmentToDisplay fragment to be displayed in the right pane
     */
    public void changeRightContent(Fragment fragmentToDisplay, boolean addToBackStack) {
        // The pop is queued before the new transaction, so earlier right-pane history is dropped
        // rather than stacked under the new fragment.
        clearRightFragmentBackStack();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.right_frame, fragmentToDisplay, fragmentToDisplay.getClass().getName());
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(BACK_STACK_KEY_RIGHT_PANE);
        }
        fragmentTransaction.commit();
        // After the commit, the pane is closed with the default delay to reveal the details frame.
        closeSlidingPaneLayoutWithDefaultDelay();
    }

    /**
     * Clears the right frame and its history first, so the new left content is not shown next to
     * an old detail fragment.
     */
    public void changeScreenContent(Fragment fragmentToDisplay, boolean addToBackStack){
        removeRightFragment();
        clearRightFragmentBackStack();
        changeLeftContent(fragmentToDisplay, addToBackStack);
    }




    /**
     * Delegates unconditionally to changeRightContent, whether or not a right fragment is present.
     */
    public void changeRightContentIfExists(Fragment fragmentToDisplay, boolean addToBackStack) {
        changeRightContent(fragmentToDisplay, addToBackStack);
    }

    /**
     * It removes the Right fragment if there is one
     */
    public void removeRightFragment() {
        Fragment rightFragment = getSupportFragmentManager().findFragmentById(R.id.right_frame);
        if (rightFragment != null) {
            removeFragment(rightFragment);
        }
    }

    public void removeFragment(Fragment fragmentToRemove) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The removal is not added to the back stack, so Back does not undo it.
        fragmentTransaction.remove(fragmentToRemove);
        fragmentTransaction.commit();
    }

    public boolean isRightFragmentAvailable() {
        Fragment rightFragment = getSupportFragmentManager().findFragmentById(R.id.right_frame);
        return rightFragment != null;
    }

    /**
     * Handles the visible fragment on back navigation, pops the fragments from backstack and removes the right one if there is one
     */
    public void removeVisibleFragments() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry from both frames' stacks
        // before the right fragment is removed.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        removeRightFragment();
    }


    protected void clearRightFragmentBackStack() {
        getSupportFragmentManager().popBackStack(BACK_STACK_KEY_RIGHT_PANE, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onBackPressed() {
        // Runs before the default handling, which then pops the remaining back stack or finishes
        // the activity.
        clearFragmentBackStack();
        super.onBackPressed();
    }

    /**
     * Clears the sliding pane framework fragments back stack and the fragments associated with it
     */
    public void clearFragmentBackStack() {
        openSlidingPaneLayoutWithDelay(false);
        removeRightFragment();
        // This reads the pane state before the open posted just above has run, so it reflects
        // whether the pane was already open when Back was pressed.
        if (isSlidingPaneLayoutOpen() && !getResources().getBoolean(R.bool.is_tablet_landscape)) {
            //If sliding pane layout is open while pressing back button, pop the back stack of the right fragments,
            // because they should be disposed
            clearRightFragmentBackStack();
        }
    }

    private boolean isSlidingPaneLayoutOpen() {
        // Reports closed when there is no sliding pane layout.
        return mSlidingPaneLayout == null ? false : mSlidingPaneLayout.isOpen();
    }

    /**
     * Up navigation goes to the root when there is back stack history; otherwise it acts like
     * Back.
     */
    public void provideUpNavigation() {
        if (!shouldGoAtRootFragment()) {
            onBackPressed();
        }
    }

    /**
     * Checks if there is a backstack in the left frame and goes back to the root
     */
    public boolean shouldGoAtRootFragment() {
        boolean resultOfUpNavigation = false;
        //If the backstack is bigger than 0, there are fragments on the left pane
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            openSlidingPaneLayoutWithDelay(false);
            removeVisibleFragments();
            resultOfUpNavigation = true;
        }
        return resultOfUpNavigation;
    }

    /**
     * Nothing is stored or changed when setup found no sliding pane layout.
     */
    public void adaptSlidingPaneFrames(boolean withoutSplitView) {
        if(mSlidingPaneLayout != null) {
            this.mIsWithoutSplitView = withoutSplitView;
            FrameLayout rightFrame = (FrameLayout) findViewById(R.id.right_frame);
            // Without split view the right frame weight is 0; otherwise it takes the
            // right_pane_weight integer resource.
            if (mIsWithoutSplitView) {
                int leftFrameWeight = 0;
                setWeightOnFrameLayout(rightFrame, leftFrameWeight);
            } else {
                int leftFrameWeight = getResources().getInteger(R.integer.right_pane_weight);
                setWeightOnFrameLayout(rightFrame, leftFrameWeight);
            }
        }
    }

    /**
     * Casts the frame's params to CustomSlidingPaneLayout.LayoutParams and changes the weight in
     * place; no layout request is made, so the new weight takes effect on the next layout pass.
     */
    public void setWeightOnFrameLayout(FrameLayout frameLayout, float weight) {
        CustomSlidingPaneLayout.LayoutParams params = (CustomSlidingPaneLayout.LayoutParams) frameLayout
                .getLayoutParams();
        params.weight = weight;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void notifyDetailsPaneSlidingStateChanges(boolean isDetailsPaneVisible) {
        if (mOnDetailsSlidingListener != null) {
            mOnDetailsSlidingListener.onDetailsSlidingStateChanged(isDetailsPaneVisible);
        }
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null removes it.
     */
    public void setOnDetailsSlidingListener(OnDetailsSlidingListener listener) {
        this.mOnDetailsSlidingListener = listener;
    }

    public interface OnDetailsSlidingListener {
        void onDetailsSlidingStateChanged(boolean isDetailsPaneVisible);
    }
}
