/*
 * Shows SettingItem objects as home navigation tabs in a CustomSectionedGridAdapter, all inside
 * one section with no title and no header view. Column counts depend on the is_tablet resource and
 * on the orientation when asked: a phone gets 1 portrait and 2 landscape, a tablet 2 and 3. The
 * counts are kept in static fields shared by every instance. updateDataSet wraps the items into
 * that one section and hands it to the base adapter.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.View;

import de.zenvevan.R;
import de.zenvevan.data.customSettings.SettingItem;
import de.zenvevan.presentation.components.interfaces.ItemList;
import de.zenvevan.presentation.components.interfaces.SectionItemList;
import de.zenvevan.presentation.components.model.SettingContentItemList;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;

public class HomeNavigationTabsAdapter extends CustomSectionedGridAdapter<SettingItem> {

    //number of columns for portrait and landscape for the phone orientation.
    public static final int COLUMNS_PHONE_PORTRAIT  = 1;
    public static final int COLUMNS_PHONE_LANDSCAPE = 2;

    //number of columns for portrait and landscape for the tablet orientation
    public static final int COLUMNS_TABLET_PORTRAIT  = 2;
    public static final int COLUMNS_TABLET_LANDSCAPE = 3;

    //number of columns currently used for portrait and landscape
    public static int COLUMNS_PORTRAIT;
    /**
     * Static, so every instance and any reader share the values from the most recent setup call;
     * both stay 0 until an adapter has been constructed.
     */
    public static int COLUMNS_LANDSCAPE;

    public HomeNavigationTabsAdapter(Context context) {
        super(context);

        setupColumnsAccordingToDeviceConfiguration();
    }

    @Override
    public int numberOfHorizontalItems() {
        // Orientation is read on each call, so a rotation changes the column count without a new
        // adapter; for example, a tablet in landscape gets 3.
        return Utils.isDeviceOrientationLandscape() ? COLUMNS_LANDSCAPE : COLUMNS_PORTRAIT;
    }

    @Override
    public int layoutResourceIdForHorizontalItem() {
        return R.layout.home_navigation_tabs_list_view_horizontal_item;
    }

    @Override
    public int getHorizontalDividers() {
        return 0;
    }

    public void setupColumnsAccordingToDeviceConfiguration() {

        boolean isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);

        // The is_tablet flag picks the pair of counts; orientation is only applied later, in
        // numberOfHorizontalItems.
        if(isTablet) {
            COLUMNS_LANDSCAPE = COLUMNS_TABLET_LANDSCAPE;
            COLUMNS_PORTRAIT = COLUMNS_TABLET_PORTRAIT;
        } else {
            COLUMNS_LANDSCAPE = COLUMNS_PHONE_LANDSCAPE;
            COLUMNS_PORTRAIT = COLUMNS_PHONE_PORTRAIT;
        }
    }

    public void updateDataSet(final ArrayList<SettingItem> settingItems) {
        // A null list is ignored and the current data stays as it is.
        if (settingItems != null) {
            ArrayList<SectionItemList< ItemList<SettingItem>>> sectionsArray = new ArrayList<>();
            // getChildren builds new SettingContentItemList wrappers from the captured list on
            // every call, so items added to that list later appear the next time the base adapter
            // asks.
            SectionItemList<ItemList<SettingItem>> sectionItem = new SectionItemList<ItemList<SettingItem>>() {
                @Override
                public ArrayList<ItemList<SettingItem>> getChildren() {

                    ArrayList<ItemList<SettingItem>> tmpItems = new ArrayList<>();
                    for(SettingItem settingItem : settingItems ) {
                        tmpItems.add(new SettingContentItemList(settingItem));
                    }

                    return tmpItems;
                }

                @Override
                public String getTitle() {
                    // The section supplies no title and no header view.
                    return null;
                }

                @Override
                public View getView() {
                    return null;
                }
            };
            sectionsArray.add(sectionItem);
            // Kept in the inherited field and also passed to the base adapter, which rebuilds from
            // it.
            mObjectsArrayGrouped = sectionsArray;
            super.updateBaseDataSet(mObjectsArrayGrouped);
        }
    }
}
