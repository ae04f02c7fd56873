package de.zenvevan.presentation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import de.zenvevan.R;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.HotelRestResponse;
import de.zenvevan.utils.Utils;

/**
 * Asks the user to confirm the check-out over the current screen. A confirmed check-out closes the
 * main navigation the caller stored and opens the closing screen.
 */
public class CheckOutOverlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen shows only the dialog, and every way out of it finishes the activity.
        showCheckOutConfirmation();
    }

    private void showCheckOutConfirmation() {
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.check_out_header)
                .setMessage(R.string.check_out_confirmation)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkOut();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                // Back or a tap outside the dialog leaves the user checked in.
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    private void checkOut() {
        Utils.showLoadingDialog(this);
        HotelManager.instance().checkOutUserFromHotel(new CheckOutResponseHandler(CallbackType.HOTEL_CHECK_OUT));
    }

    private void checkOutSucceeded() {
        // Closes the navigation activity that started this overlay, so it is not left on the
        // stack for a hotel the user has left.
        Utils.closeCachedActivity();
        Utils.startClassActivity(this, ThankYouNextTime.class, false);
        // The overlay is closed so that back does not return to a check-out question.
        finish();
    }

    @Override
    protected void onRetryButtonTapped() {
        super.onRetryButtonTapped();
        // The user has already confirmed, so retry sends the check-out again without asking.
        checkOut();
    }

    private class CheckOutResponseHandler extends BaseResponseHandler<HotelRestResponse> {

        public CheckOutResponseHandler(CallbackType requestType) {
            super(requestType);
        }

        @Override
        public boolean handleSuccess(HotelRestResponse response) {
            // The response body is not read. Any successful reply counts as checked out.
            checkOutSucceeded();
            return false;
        }
    }
}
