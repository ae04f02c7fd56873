/*
 * Shows the details of the currently selected activity and wires its action buttons: booking,
 * call, email, map, website, favorite and register. updateUI fills the title, gallery, time and
 * place header and HTML body from the object given by getSelectedObject, then adds the buttons.
 * The register path first makes sure PC Caddie account data is stored, asking through a dialog if
 * needed, then requests an external URL from UserManager. The response handler opens that URL in
 * WebBrowserActivity. The share options gain a calendar entry spanning the activity's start and
 * end.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;

import de.zenvevan.R;
import de.zenvevan.data.Activity;
import de.zenvevan.data.PhoneNumber;
import de.zenvevan.data.favorite.FavoriteActivity;
import de.zenvevan.managers.ActivitiesManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.presentation.WebBrowserActivity;
import de.zenvevan.presentation.components.adapters.ShareHelper;
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView;
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonBooking;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonCall;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonEmail;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonFavorite;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonWebsite;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.PCCaddieUserResponse;
import de.zenvevan.utils.StringUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsDate;
import de.zenvevan.utils.activities.ActivitiesLocalNotificationUtils;

import org.jetbrains.annotations.Nullable;

public class ActivityDetailsFragment extends BaseDetailsFragment<Activity> {

    @Override
    @Nullable
    public Activity getSelectedObject() {
        // The selection is read from the ActivitiesManager singleton on every call, so later calls
        // such as registerButtonClicked see whatever is selected at that moment, and the result
        // may be null.
        return ActivitiesManager.instance().getSelectedMessage();
    }

    @Override
    public void updateUI(@Nullable final Activity selectedObject) {
        // With no selected activity nothing is drawn and no buttons are added.
        if (selectedObject != null) {
            // This category is what shouldDelegateFavoriteChanges uses when it tracks favorite
            // toggles in analytics.
            mGoogleAnalyticsCategoryPrefix = "Activities";
            // setTitle & Images
            setTitle(selectedObject.getTitle());
            setImagesOnGalleryView(selectedObject.getImages(), selectedObject.getTitle());
            // setTextInfo Header
            mDetailsScreenInfoView.setTimeText(UtilsDate.formatMessageDateAndTime(selectedObject, getActivity()));
            mDetailsScreenInfoView.setPLaceText(StringUtils.formatPlaceNameString(selectedObject.getPlace(), selectedObject.getPlaceName()));
            // HTML content (WebView)
            loadDetailsHtmlTextOnWebView(selectedObject.getText());
            // Button actions
            mDetailsButtonsView.addButton(new DetailsButtonBooking(selectedObject));
            // The activity title becomes the label of the phone number, paired with the raw phone
            // value.
            mDetailsButtonsView.addButton(new DetailsButtonCall(new PhoneNumber(selectedObject.getTitle(), selectedObject.getPhone())));
            mDetailsButtonsView.addButton(new DetailsButtonEmail(selectedObject.getEmail()));
            mDetailsButtonsView.addButtonMap(selectedObject.getLatitude(), selectedObject.getLongitude());
            mDetailsButtonsView.addButton(new DetailsButtonWebsite(selectedObject.getWebsite()));
            // Button favorite
            mDetailsButtonsView.addButton(new DetailsButtonFavorite(selectedObject,
                    new DetailsButtonFavorite.FavoriteButtonActionListener() {
                        // Order matters: the manager's stored favorite state changes first, then
                        // the listener and analytics are told, then the local notification helper
                        // gets the new state.
                        @Override
                        public void updateObjectForFavoriteState(boolean favorite) {
                            // Change favorite state
                            ActivitiesManager.instance().updateFavoriteStateForActivity(favorite, selectedObject, new FavoriteActivity());
                            // Propagate changes
                            shouldDelegateFavoriteChanges(favorite, selectedObject);
                            // Schedule the local notification if needed
                            ActivitiesLocalNotificationUtils.scheduleLocalNotifIfNecessary(selectedObject, favorite);
                        }
                    }));
            // Button register only if an external id is available
            mDetailsButtonsView.addButton(new DetailsButton<String>(selectedObject.getExternalId(), getString(R.string.register), R.drawable.icon_enroll) {
                // The target here is the external id, which registration later needs for the URL
                // request.
                @Override
                public boolean isValid() {
                    // The button shows only when the external id is neither null nor empty.
                    return !Utils.isNullOrEmpty(targetObject);
                }

                @Override
                public void performClickAction(DetailButtonView buttonView) {
                    registerButtonClicked();
                }
            });
        }
    }

    /**
     * Runs on a tap of the register button and does nothing if the selection has gone.
     */
    private void registerButtonClicked() {
        Activity selectedActivity = getSelectedObject();
        if (selectedActivity != null) {
            // First check if user has already configured pccaddie account data
            if (!PreferencesManager.instance().isPCCaddieConfigured()) {
                // Show dialog to enter caddie data
                CaddieRegistrationDialogFragment caddieRegistrationDialogFragment;
                caddieRegistrationDialogFragment = new CaddieRegistrationDialogFragment();
                // The dialog is shown before its listener is attached. Finishing it triggers the
                // URL request, and cancelling leaves the screen as it is.
                caddieRegistrationDialogFragment.show(getChildFragmentManager(), CaddieRegistrationDialogFragment.class.getName());
                // Set listener
                caddieRegistrationDialogFragment.setCaddieRegistrationDialogListener(new CaddieRegistrationDialogFragment.CaddieRegistrationDialogListener() {
                    @Override
                    public void onCaddieRegistrationFinished() {
                        requestPCCaddieExternalUrl();
                    }

                    @Override
                    public void onCaddieRegistrationCanceled() {
                        // Nothing to do here now
                    }
                });
            } else {
                // Account data is already stored, so the URL is requested right away.
                requestPCCaddieExternalUrl();
            }
        }
    }

    /**
     * Method that trigger a request that will provide the external url that will be loaded in a custom webview.
     */
    public void requestPCCaddieExternalUrl() {
        // The overlay stays up until the handler's onSuccess or its error paths dismiss it.
        showLoadingProgressBar();
        // Needs a selected activity, because its external id is read again here. Building the
        // handler also registers it as the fragment's mBaseResponseHandler, so onPause and
        // onResume toggle it.
        UserManager.instance().requestExternalUrlForUser(getSelectedObject().getExternalId(), new ActivityDetailsResponseHandler(CallbackType.USER_PC_CADDIE_EXTERNAL_URL));
    }

    @Override
    protected void customizeShareActionsIfNecessary(ShareHelper shareHelper) {
        super.customizeShareActionsIfNecessary(shareHelper);
        // Start and end go to the calendar option as epoch milliseconds, and both must be non-null
        // on the selected activity.
        shareHelper.addCalendarOption(getSelectedObject().getStart().getMillis(), getSelectedObject().getEnd().getMillis());
    }

    /**
     * Handles the PC Caddie URL response by opening the returned URL in the in-app browser.
     */
    private class ActivityDetailsResponseHandler extends BaseResponseHandler<PCCaddieUserResponse> {

        public <T> ActivityDetailsResponseHandler(CallbackType callbackType) {
            super(callbackType);
        }

        @Override
        public boolean handleSuccess(PCCaddieUserResponse response) {
            switch (mCallbackType) {
                case USER_PC_CADDIE_EXTERNAL_URL:
                    Bundle bundle = new Bundle();
                    // The URL travels in the extras under the key "url.key".
                    bundle.putString("url.key", response.getExternalUrl());
                    Utils.startClassActivityWithExtra(getActivity(), WebBrowserActivity.class, bundle, false);
                    break;

                default:
                    break;
            }
            // Returning false makes BaseResponseHandler.onSuccess dismiss the loading overlay that
            // requestPCCaddieExternalUrl showed.
            return false;
        }
    }
}
