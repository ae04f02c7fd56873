/*
 * Tracks which breadcrumb section header is near the top of a list and shows that header's back
 * and forward arrows. Scroll callbacks store the visible range, and a scan then hides the arrows
 * on visible headers and shows and enables them on the current one. The scan and the step methods
 * share mSelectedGroup; the step methods change it and jump the list to that section.
 */
package de.zenvevan.presentation.components.views.breadcrumbsHeaderView;

import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;

public class BreadcrumbsHeaderScrollListener  implements AbsListView.OnScrollListener {

    private int currentFirstVisibleItem, currentVisibleItemCount, currentTotalItemCount;
    /**
     * Stays false until the first scroll state change, and until then every onScroll runs a scan.
     */
    private boolean calledScrollStateChanged= false;
    private BreadcrumbsSectionPositionsGenerator mBreadcrumbsPositionsGenerator;
    private AbsListView mAbsListView;
    /**
     * Index into the section positions list, not an adapter position.
     */
    private int mSelectedGroup = 0;
    private int mSelectedPosition = 0;

    public BreadcrumbsHeaderScrollListener(final AbsListView absListView, final BreadcrumbsSectionPositionsGenerator generator) {
        mAbsListView = absListView;
        mBreadcrumbsPositionsGenerator = generator;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        calledScrollStateChanged = true;
       scrollStateChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.currentFirstVisibleItem = firstVisibleItem;
        this.currentVisibleItemCount = visibleItemCount;
        this.currentTotalItemCount = totalItemCount;

        /**
         * if the scroll state has never changed before the count of the items has changed,
         * the scroll state will never be called!
         */
        if(!calledScrollStateChanged) {
            scrollStateChanged();
        }
    }

    private void scrollStateChanged() {
        if (currentVisibleItemCount > 0) {
            final ArrayList<Integer> sectionPositions = mBreadcrumbsPositionsGenerator.computeSectionPositions();
            final int sectionPositionsSize = sectionPositions.size();
            final int lastVisiblePosition = mAbsListView.getLastVisiblePosition();
            for (int position : sectionPositions) {
                // Section positions are adapter positions, so subtracting the first visible one
                // gives the child index; getChildAt returns null for headers outside the visible
                // children.
                final int childPosition = position - currentFirstVisibleItem;
                final BreadcrumbsHeaderView headerView =  ((BreadcrumbsHeaderView) mAbsListView.getChildAt(childPosition));

                if(headerView != null) {
                    headerView.setNavigationButtonsVisibility(View.INVISIBLE);

                    // A header is current when its top lies within height/1.7 of the list top,
                    // e.g. a height of 170 gives 100. A later section that also qualifies
                    // overwrites the selection.
                    if (headerView.getTop() <= (headerView.getHeight() / 1.7)) {
                        mSelectedGroup = sectionPositions.indexOf(position);
                        headerView.setNavigationButtonsVisibility(View.VISIBLE);
                        final int sectionsSize;
                        final int lastSectionPosition = sectionPositions.get(sectionPositionsSize - 1);
                        // When the last section is in view, the current one counts as last: size
                        // minus (size-1-index) is index+1, so four sections at index 1 give 2,
                        // which disables forward.
                        if (lastSectionPosition < lastVisiblePosition) {
                            final int indexOfCurrentPosition = sectionPositions.indexOf(position);
                            final int amountOfReducedSections = (sectionPositionsSize - 1) - indexOfCurrentPosition;
                            sectionsSize = sectionPositionsSize - amountOfReducedSections;
                        } else {
                            sectionsSize = sectionPositionsSize;
                        }
                        headerView.enableNavigationButtons(mSelectedGroup, sectionsSize);
                    }
                }

                // Stops the scan once the child index passes the last visible position.
                if(childPosition > lastVisiblePosition) {
                    return;
                }
            }
        }
    }

    public void decreaseSelectedGroupPosition() {
        if(mSelectedGroup > 0) {
            mSelectedGroup--;
            smoothScrollToSelectedGroup(mSelectedGroup);
        }
    }

    public void increaseSelectedGroupPosition() {
        // Bounded by the generator's group count, not by the size of the positions list.
        if(mSelectedGroup < (mBreadcrumbsPositionsGenerator.getGroupCount() - 1)) {
            mSelectedGroup++;
            smoothScrollToSelectedGroup(mSelectedGroup);
        }
    }

    public void smoothScrollToSelectedGroup() {
        smoothScrollToSelectedGroup(mSelectedGroup);
    }

    private void smoothScrollToSelectedGroup(int selectedGroup) {
        final ArrayList<Integer> positions = mBreadcrumbsPositionsGenerator.computeSectionPositions();
        // Indices out of range are ignored; setSelection moves the list to that section's header.
        if(selectedGroup < positions.size()) {
            final int position = positions.get(selectedGroup);
            mAbsListView.setSelection(position);
        }
    }
}
