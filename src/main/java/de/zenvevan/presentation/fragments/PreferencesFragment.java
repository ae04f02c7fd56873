/*
 * Shows a list of preference entries under a header that carries the checked-in hotel's title.
 * Each entry's action type triggers one action: check-out, opening another activity, rating or
 * recommending the app, or loading the user's conventions. The conventions entry is the only
 * asynchronous one: it shows the progress bar, asks ConventionManager for the user's conventions,
 * and lets ConventionResponseHandler open either the screen with conventions or the empty one.
 * Repeated taps on the version entry reveal a dialog with the stored user token and push
 * registration id.
 */
package de.zenvevan.presentation.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.managers.ConventionManager;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.CaddieRegistrationActivity;
import de.zenvevan.presentation.ConventionEmpty;
import de.zenvevan.presentation.ConventionWithConventions;
import de.zenvevan.presentation.LanguageSwitchActivity;
import de.zenvevan.presentation.PinboardProfileActivity;
import de.zenvevan.presentation.components.adapters.PreferencesListAdapter;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.ConventionRestResponse;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;

public class PreferencesFragment extends BaseFragment {
    /**
     * Number of taps on the version entry needed before the user information dialog appears.
     */
    public static final int MIN_NUMBER_OF_CLICKS_TO_ENABLE_SECRET_ALERT_DIALOG = 5;
    private PreferencesListAdapter mPreferencesListAdapter;
    /**
     * Counts version taps for this fragment instance only; it starts at 0 and is not saved, so a
     * recreated fragment starts counting over.
     */
    private int numberOfClicksToEnableHiddenAlertOfUserInfo = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.createFragmentView(R.layout.screen_preferences, inflater, container);
        mActionBarConfigurator.setActionBarTitle(R.string.preferences);
        GAUtils.trackScreenName("Preferences Screen");

            ListView preferencesListView = (ListView) fragmentView.findViewById(R.id.listView);
            // The header is inflated through data binding and added as non-selectable, so adapter
            // position 0 is the header.
            View header = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                    R.layout.main_list_header,
                    preferencesListView,
                    false).getRoot();
            TextView hotelInfoView = (TextView) header.findViewById(com.panorama_berlin.fashionfair.R.id.header_title);
            preferencesListView.addHeaderView(header, null, false);
            // Requires a checked-in hotel, whose title becomes the header text.
            hotelInfoView.setText(HotelManager.instance().getCheckedHotel().getTitle());
        mPreferencesListAdapter = new PreferencesListAdapter(getActivity());
        preferencesListView.setAdapter(mPreferencesListAdapter);
        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(preferencesListView,
                (AppBarLayout) fragmentView.findViewById(com.panorama_berlin.fashionfair.R.id.appBar));
        preferencesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                PreferencesListAdapter.Preference selectedPreference = (PreferencesListAdapter.Preference) adapterView.getItemAtPosition(index);
                // A null item ignores the tap, and action types not listed in the switch do
                // nothing.
                if (selectedPreference != null) {
                    switch (selectedPreference.getActionType()) {
                        case CHECKOUT:
                            ((BaseNavigationActivity) getActivity()).checkOutButtonClicked();
                            break;
                        case PINBOARD:
                            choosePinboardProfileScreen();
                            break;
                        case CONVENTIONS:
                            // The progress bar stays up until the handler answers; the result
                            // decides which conventions activity opens.
                            showLoadingProgressBar();
                            ConventionManager.instance().loadUserConventions(new ConventionResponseHandler(CallbackType.CONVENTION_USER));
                            break;
                        case PC_CADDIE:
                            Utils.startClassActivity(getActivity(), CaddieRegistrationActivity.class, false);
                            break;
                        case LANGUAGE_SWITCH:
                            Utils.startClassActivity(getActivity(), LanguageSwitchActivity.class, false);
                            break;
                        case RATE_APP:
                            Utils.rateAppOnGooglePlay(getActivity());
                            break;
                        case RECOMMEND_APP:
                            recommendButtonClicked();
                            break;
                        case VERSION:
                            enableAlertDialogOfUserInformation();
                            break;
                    }
                }
            }
        });
        return fragmentView;
    }

    private void enableAlertDialogOfUserInformation() {
        numberOfClicksToEnableHiddenAlertOfUserInfo++;
        // Fires on exactly the fifth tap and then resets to 0, so taps 1 to 4 do nothing, tap 5
        // shows the dialog and tap 10 shows it again.
        if (numberOfClicksToEnableHiddenAlertOfUserInfo == MIN_NUMBER_OF_CLICKS_TO_ENABLE_SECRET_ALERT_DIALOG) {
            numberOfClicksToEnableHiddenAlertOfUserInfo = 0;
            // The token and the push registration id are separated by a blank line.
            String userMessageInfo = "User:  " + PreferencesManager.instance().getUserToken() + "\n\n" + "Push:  " + PreferencesManager.instance().getPreferenceGcmRegistrationId();
            Utils.showOkAlertDialog(getContext(), "User information", userMessageInfo, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the adapter to refresh its entries each time the screen comes back, for example
        // after one of the activities opened from this list finishes.
        mPreferencesListAdapter.updateDataSet();
    }


    public void recommendButtonClicked() {
        GAUtils.trackEvent("Recommendation Mail", "Sent", "", 0L);
        // Store link built from this app's package name; it goes together with the long app name
        // into the localized recommendation message and subject.
        String urlGooglePlay = "http://market.android.com/details?id=" + ApplicationProvider.appPackage();
        String recommendMessage = String.format(getString(R.string.recommend_message),
                getString(R.string.app_name_long), urlGooglePlay);
        Utils.sendEmail(getActivity(), null,
                String.format(getString(R.string.recommend_subject), getString(R.string.app_name_long)),
                recommendMessage);
    }


    private void choosePinboardProfileScreen() {
        Utils.startClassActivity(getActivity(), PinboardProfileActivity.class, true);
    }

    private class ConventionResponseHandler extends BaseResponseHandler<ConventionRestResponse> {

        public <T> ConventionResponseHandler(CallbackType requestType) {
            super(requestType);
        }

        @Override
        public boolean handleSuccess(ConventionRestResponse response) {
            switch (mCallbackType) {
                // Success for the user conventions request opens the screen that lists them; other
                // callback types do nothing here.
                case CONVENTION_USER:
                    Utils.startClassActivity(getActivity(), ConventionWithConventions.class, true);
                    break;
            }
            return false;
        }

        @Override
        public void onError(ConventionRestResponse response, ResponseCallback.CustomErrorType customErrorType) {
            switch (mCallbackType) {
                // Any error on the user conventions request is treated as having none: the
                // progress bar is hidden and the empty conventions screen opens.
                case CONVENTION_USER:
                    hideLoadingProgressBar();
                    Utils.startClassActivity(getActivity(), ConventionEmpty.class, true);
                    break;
                default:
                    super.onError(response, customErrorType);
                    break;
            }
        }
    }


}
