/*
 * Builds the home screen as an expandable list of navigation entries taken from the custom
 * settings of the hotel checked in HotelManager. A header and a footer frame the list, and all
 * groups are expanded once the data is set. Tapping an entry asks the host BaseNavigationActivity
 * to navigate to the navigation type tied to that setting's type.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.customSettings.CustomSettings;
import de.zenvevan.data.customSettings.SettingItem;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.components.adapters.CustomSectionedGridAdapter;
import de.zenvevan.presentation.components.adapters.HomeNavigationTabsAdapter;
import de.zenvevan.utils.UtilsGUI;

public class HomeScreenWithMainNavigationTabsFragment extends BaseFragment {


    private ExpandableListView mListView;
    private HomeNavigationTabsAdapter mHomeAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = super.createFragmentView(R.layout.home_navigation_tabs_fragment,inflater,container);

        mListView = (ExpandableListView) fragmentView.findViewById(R.id.home_expandable_list_view);

        setRetainInstance(true);

        mActionBarConfigurator.setActionBarTitle(R.string.tab_home);

        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(mListView, (AppBarLayout) fragmentView.findViewById(com.panorama_berlin.fashionfair.R.id.appBar));

        // add header view
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_navigation_tabs_header_layout, null, false);
        // Header and footer are added with no data and as not selectable, and before setAdapter,
        // which Android releases before KitKat require for header views.
        mListView.addHeaderView(headerView, null, false);


        // add footer view
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view_default, null, false);
        mListView.addFooterView(footerView, null, false);


        mHomeAdapter = new HomeNavigationTabsAdapter(getActivity());
        mListView.setAdapter(mHomeAdapter);
        // The delegate maps each clicked SettingItem to its navigation item type; the cast
        // requires the host activity to be a BaseNavigationActivity.
        mHomeAdapter.setItemDelegate(new CustomSectionedGridAdapter.ItemDelegate<SettingItem>() {
            @Override
            public void onItemClicked(SettingItem settingItem) {
                ((BaseNavigationActivity) getActivity()).navigateToItemByType(settingItem.getType().getNavigationItemType());
            }
        });

        // The checked hotel is dereferenced directly, so it must exist when this view is created.
        // If its settings are null, the list keeps only its header and footer.
        Hotel selectedHotel = HotelManager.instance().getCheckedHotel();
        CustomSettings customSettings = selectedHotel.getCustomSettings();
        if (customSettings != null) {
            mHomeAdapter.updateDataSet(customSettings.getItems());
            // Expanding after updateDataSet opens the groups that now exist.
            UtilsGUI.expandAllItemsOnExpendableListView(mListView, mHomeAdapter);
        }

        // set background color

        fragmentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.home_screen_background_with_main_tabs_panorama));

        return fragmentView;
    }
}
