/*
 * Builds one call button per phone number of the hotel returned by HotelManager.getCheckedHotel();
 * with no checked hotel the button list stays empty. Tapping a cell opens a confirmation dialog
 * for that number. Only confirming places the call and sends an analytics event labeled with the
 * number's label.
 */
package de.zenvevan.presentation.fragments;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.PhoneNumber;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;

public class CallFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.createFragmentView(R.layout.screen_call, inflater, container);

        GAUtils.trackScreenName("Call Screen");

        LinearLayout callLayout = (LinearLayout) rootView.findViewById(R.id.call_button_list);
        mActionBarConfigurator.setActionBarTitle(R.string.tab_call);
        // Final so the click listeners below can use it for the analytics event.
        final Hotel hotelChecked = HotelManager.instance().getCheckedHotel();
        if (hotelChecked != null) {
            for (final PhoneNumber phoneNumber : hotelChecked.getPhoneNumbers()) {
                // Inflated against the button list for its layout params but not attached; addView
                // at the end of the loop adds it.
                LinearLayout buttonCell = (LinearLayout) DataBindingUtil.inflate(inflater, R.layout.call_button, callLayout, false).getRoot();
                Button btn = (Button) buttonCell.findViewById(R.id.call_button);
                btn.setText(phoneNumber.getLabel());
                // The listener goes on the whole cell, and each one captures its own phoneNumber
                // from the loop.
                buttonCell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.showDialogCallNumber(CallFragment.this.getActivity(), phoneNumber, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only when the user confirms in the dialog, so dismissing it
                                // places no call and sends no event.
                                Utils.callNumber(getActivity(), phoneNumber);
                                // Analytics for "Phone button clicked"
                                GAUtils.trackObjectEvent(hotelChecked, null, "Phone button clicked", phoneNumber.getLabel(), 0);
                            }
                        });
                    }
                });
                callLayout.addView(buttonCell);
            }
        }

        return rootView;
    }

}
