/*
 * Adds horizontal and vertical spacing around grid items, but only for views that use
 * GridLayoutManager params and do not fill the whole row. Full-width items and views with other
 * params get no offsets.
 */
package de.zenvevan.presentation.components.views

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class EqualSpaceItemDecoration(var spaceSize: Int, var spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutParams = view.layoutParams
        if (layoutParams is GridLayoutManager.LayoutParams) {
            val spanSize = layoutParams.spanSize
            val spanIndex = layoutParams.spanIndex

            outRect.top = 0
            outRect.bottom = 0

            // Full-width items get no spacing
            if (spanSize != spanCount) {
                // For example, with spanCount 2 and spaceSize 16, the item at span 0 gets left 16
                // and right 4, and the item at span 1 gets left 4 and right 16.
                if (spanIndex == 0) {
                    outRect.left = spaceSize
                }
                if (spanIndex == spanCount - 1) {
                    outRect.right = spaceSize
                }

                // These checks depend on outRect arriving with left and right set to 0, which
                // RecyclerView does before it calls this method. Edges not set above get a quarter
                // of the space.
                if (outRect.left == 0) {
                    outRect.left = spaceSize / 4
                }
                if (outRect.right == 0) {
                    outRect.right = spaceSize / 4
                }

                // With spanCount 2, adapter positions 0, 1 and 2 count as the first row and get
                // top spacing.
                val isFirstRow = layoutParams.getViewAdapterPosition() <= spanCount
                if (isFirstRow) {
                    outRect.top = spaceSize
                }

                // With 10 items and spanCount 2, positions 8 and 9 get bottom spacing. This line
                // throws if the RecyclerView has no adapter.
                val isLastRow = layoutParams.getViewAdapterPosition() >= parent.adapter!!.getItemCount() - spanCount
                if (isLastRow) {
                    outRect.bottom = spaceSize
                }
            }

        }
    }
}
