/*
 * Shows hotels in a CustomSectionedGridAdapter, one section per HotelsGroup, each wrapped in a
 * HotelGroupSectionItemList. Column counts depend on the is_tablet resource and on whether the
 * list sits inside a split view, and orientation is read on each layout call. The static counts
 * are overwritten by every instance's setup, but each instance copies them into its own fields and
 * lays out from those.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.presentation.components.interfaces.ItemList;
import de.zenvevan.presentation.components.interfaces.SectionItemList;
import de.zenvevan.presentation.components.model.HotelGroupSectionItemList;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;

public class HotelListAdapter extends CustomSectionedGridAdapter<Hotel> {

    //number of columns for portrait and landscape for the phone orientation.
    public static final int COLUMNS_PHONE_PORTRAIT  = 1;
    public static final int COLUMNS_PHONE_LANDSCAPE = 2;

    //number of columns for portrait and landscape for the tablet orientation
    public static final int COLUMNS_TABLET_PORTRAIT  = 2;
    public static final int COLUMNS_TABLET_LANDSCAPE = 3;

    //number of columns currently used for portrait and landscape
    public static int COLUMNS_PORTRAIT;
    /**
     * Shared by every instance and overwritten by each setup call; this class reads its own copies
     * below instead.
     */
    public static int COLUMNS_LANDSCAPE;

    //number of columns used by this adapter for portrait and landscape
    private int mColumnsPortrait;
    /**
     * Per-instance copies, so two adapters with different split-view settings keep their own
     * counts even after the statics change.
     */
    private int mColumnsLandscape;

    public HotelListAdapter(Context context, boolean insideSplitView) {
        super(context);

        setupColumnsAccordingToDeviceConfiguration(insideSplitView);
    }

    public void setupColumnsAccordingToDeviceConfiguration(boolean insideSplitView) {

        boolean isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);

        if(isTablet) {
            // A tablet inside a split view gets 2 columns in portrait and 1 in landscape; outside
            // one it gets the tablet constants, 2 and 3.
            if (insideSplitView) {

                COLUMNS_PORTRAIT = 2;
                COLUMNS_LANDSCAPE = 1;

            } else {

                COLUMNS_LANDSCAPE = COLUMNS_TABLET_LANDSCAPE;
                COLUMNS_PORTRAIT = COLUMNS_TABLET_PORTRAIT;
            }

        } else {

            COLUMNS_LANDSCAPE = COLUMNS_PHONE_LANDSCAPE;
            COLUMNS_PORTRAIT = COLUMNS_PHONE_PORTRAIT;
        }

        mColumnsPortrait = COLUMNS_PORTRAIT;
        mColumnsLandscape = COLUMNS_LANDSCAPE;
    }

    @Override
    public int numberOfHorizontalItems() {
        // For example, a tablet inside a split view in landscape gives 1 column.
        return Utils.isDeviceOrientationLandscape() ? mColumnsLandscape : mColumnsPortrait;
    }

    @Override
    public int layoutResourceIdForHorizontalItem() {
        return R.layout.hotel_list_view_horizontal_item;
    }

    public void updateDataSet(final ArrayList<HotelsGroup> hotelsGroups) {
        // A null list is ignored and keeps the current data; an empty list gives no sections.
        if (hotelsGroups != null) {
            ArrayList<SectionItemList< ItemList<Hotel>>> sectionsArray = new ArrayList<>();
            for (final HotelsGroup hotelsGroup : hotelsGroups) {
                HotelGroupSectionItemList sectionItem = new HotelGroupSectionItemList<Hotel>(hotelsGroup);
                sectionsArray.add(sectionItem);
            }
            mObjectsArrayGrouped = sectionsArray;
            super.updateBaseDataSet(mObjectsArrayGrouped);
        }
    }
}
