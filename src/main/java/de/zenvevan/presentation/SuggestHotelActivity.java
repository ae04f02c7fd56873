/*
 * Collects a hotel name, country and city and sends them as a suggestion through HotelManager; on
 * success it opens ThankYouForProposal and finishes itself. At creation an AddressProvider task
 * reverse-geocodes the position from LocationProvider off the main thread and, when it finds an
 * address, fills in the country and city fields, replacing anything already typed there.
 */
package de.zenvevan.presentation;

import android.databinding.DataBindingUtil;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.LocationProvider;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.HotelRestResponse;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class SuggestHotelActivity extends BaseActivity {

    private EditText mHotelName;
    private EditText mCountryInput;
    private EditText mCityInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.screen_out_geo_range);
        shouldEnableUpNavigation();
        // GA tracking
        GAUtils.trackScreenName("Suggest new Property Screen");

        mActionBarConfigurator.setActionBarTitle(R.string.out_of_range_title);

        TextView hotelDetailLbl = (TextView) findViewById(R.id.textView1);
        // Puts the app name into the label's format string.
        hotelDetailLbl.setText(String.format(getString(R.string.hotel_detail_lbl), getString(R.string.app_name)));
        mHotelName = (EditText) findViewById(R.id.hotel_name);
        mCountryInput = (EditText) findViewById(R.id.country);
        mCityInput = (EditText) findViewById(R.id.city);

        findViewById(R.id.sendBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suggestButtonClicked();
            }
        });
        // Started after the fields are assigned, so the progress callback has views to fill.
        AddressProvider addrProvider = new AddressProvider();
        addrProvider.execute();
    }


    private void suggestButtonClicked() {
        String nameStr = mHotelName.getText().toString();
        String countryStr = mCountryInput.getText().toString();
        String cityStr = mCityInput.getText().toString();

        // All three fields are required; if any is empty an alert is shown and nothing is sent.
        if (Utils.isNullOrEmpty(nameStr) || Utils.isNullOrEmpty(countryStr) || Utils.isNullOrEmpty(cityStr)) {
            Utils.showOkAlertDialog(this, null, getString(R.string.error_fill_all_fields), null);
        } else {
            // The call takes the city before the country, unlike the order of the input fields.
            HotelManager.instance()
                    .sendHotelSuggestion(nameStr, cityStr, countryStr, new SuggestHotelResponseHandler(CallbackType.HOTEL_SUGGEST));
        }
    }

    private class SuggestHotelResponseHandler extends BaseActivity.BaseResponseHandler<HotelRestResponse> {

        public <T> SuggestHotelResponseHandler(CallbackType callbackType) {
            super(callbackType);
        }

        @Override
        public boolean handleSuccess(HotelRestResponse response) {
            // Always returns false; only the HOTEL_SUGGEST callback type triggers navigation, and
            // any other type is ignored.
            boolean shouldRefreshData = false;
            switch (mCallbackType) {
                case HOTEL_SUGGEST:
                    // Finishing after the start keeps this form off the task, so Back from the
                    // thank-you screen does not return to it.
                    Utils.startClassActivity(SuggestHotelActivity.this, ThankYouForProposal.class, false);
                    finish();
                    break;
            }
            return shouldRefreshData;
        }

        @Override
        public void onFailure(String errorMessage) {
            showNetworkErrorView(errorMessage);
        }
    }


    /**
     * Does the geocoder lookup in doInBackground and uses onProgressUpdate to reach the UI thread,
     * where the views may be changed.
     */
    private class AddressProvider extends AsyncTask<Void, Void, Void> {
        private List<Address> mAddressList;

        @Override
        protected Void doInBackground(Void... params) {

            // The default locale makes the returned names use the device's language.
            Geocoder geocoder = new Geocoder(SuggestHotelActivity.this, Locale.getDefault());
            try {
                // Asks for at most one address. Geocoder throws IOException on network or service
                // failure and IllegalArgumentException for out-of-range coordinates; both are
                // printed, publishProgress is skipped and the fields stay as they are.
                mAddressList = geocoder.getFromLocation(LocationProvider.instance().getLatitude(), LocationProvider.instance().getLongitude(), 1);
                publishProgress();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            // A null or empty result leaves both fields alone, and each field is set only when its
            // value is non-empty.
            if(mAddressList != null && mAddressList.size() > 0) {
                String countryName = mAddressList.get(0).getCountryName();
                if(countryName != null && countryName.length() > 0 && mCountryInput != null){
                    mCountryInput.setText(countryName);
                }

                String cityName = mAddressList.get(0).getLocality();
                if(cityName != null && cityName.length() > 0 && mCityInput != null){
                    mCityInput.setText(cityName);
                }
            }
        }
    }



}
