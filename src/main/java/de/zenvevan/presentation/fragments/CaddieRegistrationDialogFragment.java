/*
 * Dialog that asks for an email and password for the caddie login and sends them to UserManager.
 * The Register button and the keyboard's Done action both run saveUserCredentialsForPcCaddie,
 * which validates both fields and, only if both pass, shows a progress bar and sends the request.
 * On success the entered credentials are stored in PreferencesManager, the dialog is cancelled and
 * the listener is told registration finished. An error or failure hides the progress bar and shows
 * the message inline, leaving the dialog open for another try. The Cancel button closes the dialog
 * and notifies the listener of cancellation.
 */
package de.zenvevan.presentation.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.utils.Utils;

public class CaddieRegistrationDialogFragment extends DialogFragment {

    private EditText mEmailEditText;
    private EditText mPasswordEditText;

    private TextView mMessageTextView;

    private ProgressBar mProgressBar;

    /**
     * Optional; every call site checks it for null.
     */
    private CaddieRegistrationDialogListener mCaddieRegistrationDialogListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.caddie_login));

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Inflated without a parent because setView hands it to the AlertDialog, which supplies
        // the parent.
        View inflatedView = layoutInflater.inflate(R.layout.dialog_signin, null);

        mEmailEditText = (EditText) inflatedView.findViewById(R.id.emailEditText);
        mPasswordEditText = (EditText) inflatedView.findViewById(R.id.passwordEditText);

        mMessageTextView = (TextView) inflatedView.findViewById(R.id.messageTextView);
        mProgressBar = (ProgressBar) inflatedView.findViewById(R.id.progressBar);

        mPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action submits; returning false for any other action leaves it to
                // the default handling.
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    saveUserCredentialsForPcCaddie();
                    handled = true;
                }
                return handled;
            }
        });

        builder.setView(inflatedView)
                .setPositiveButton(R.string.register, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Set in onStart() to override default click listener
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog is closed before the listener is told about the cancellation.
                        CaddieRegistrationDialogFragment.this.getDialog().cancel();
                        if (mCaddieRegistrationDialogListener != null) {
                            mCaddieRegistrationDialogListener.onCaddieRegistrationCanceled();
                        }
                    }
                });

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The positive button only exists once the dialog has been created and shown, so its
        // listener is replaced here; the View listener overrides the AlertDialog's default
        // handler, which would dismiss the dialog on every click, so it stays open through
        // validation and the request.
        AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null) {
            Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveUserCredentialsForPcCaddie();
                }
            });
        }

    }

    private void saveUserCredentialsForPcCaddie() {
        String email = mEmailEditText.getText().toString();
        String pass = mPasswordEditText.getText().toString();

        // Every check runs instead of stopping at the first, so with an empty email and an empty
        // password both fields show an error and no request is sent.
        boolean isValid = true;

        // An empty email gets the empty-field error; only a non-empty one is checked for format.
        if (email.isEmpty()) {
            mEmailEditText.setError(getString(R.string.error_empty_field));
            isValid = false;
        } else if (!Utils.isEmailAddressValid(email)) {
            mEmailEditText.setError(getString(R.string.error_invalid_email));
            isValid = false;
        }

        if (pass.isEmpty()) {
            mPasswordEditText.setError(getString(R.string.error_empty_field));
            isValid = false;
        }

        if (isValid) {
            // The progress bar is hidden again only by displayErrorMessage; on success the dialog
            // itself is closed.
            mProgressBar.setVisibility(View.VISIBLE);
            UserManager.instance().requestUserPcCaddieLogin(email, pass, new CaddieRegistrationDialogResponseHandler(CallbackType.USER_PC_CADDIE_LOGIN));
        }

    }

    public void setCaddieRegistrationDialogListener(CaddieRegistrationDialogListener caddieRegistrationDialogListener) {
        mCaddieRegistrationDialogListener = caddieRegistrationDialogListener;
    }

    public void registrationOnPCCaddieSucceeded() {
        mMessageTextView.setVisibility(View.GONE);
        // Stores the field contents as they are when the success response arrives.
        PreferencesManager.instance().setPcCaddieUserEmail(mEmailEditText.getText().toString());
        PreferencesManager.instance().setPcCaddiePassword(mPasswordEditText.getText().toString());
        getDialog().cancel();
        if (mCaddieRegistrationDialogListener != null) {
            mCaddieRegistrationDialogListener.onCaddieRegistrationFinished();
        }
    }

    public void displayErrorMessage(String errorMessage) {
        // Hiding the progress bar and leaving the dialog open lets the user correct the input and
        // submit again.
        mProgressBar.setVisibility(View.GONE);
        mMessageTextView.setText(errorMessage);
        mMessageTextView.setVisibility(View.VISIBLE);
    }

    public interface CaddieRegistrationDialogListener {
        void onCaddieRegistrationFinished();

        void onCaddieRegistrationCanceled();
    }

    private class CaddieRegistrationDialogResponseHandler extends ResponseCallback<BaseRestResponse> {

        public <T> CaddieRegistrationDialogResponseHandler(CallbackType requestType) {
            super(requestType);
        }

        @Override
        public void onSuccess(BaseRestResponse response) {
            // Only the USER_PC_CADDIE_LOGIN type reaches the success path.
            switch (mCallbackType) {
                case USER_PC_CADDIE_LOGIN:
                    registrationOnPCCaddieSucceeded();
                    break;
            }
        }

        @Override
        public void onError(BaseRestResponse response, ResponseCallback.CustomErrorType customErrorType) {
            switch (mCallbackType) {
                case USER_PC_CADDIE_LOGIN:
                    // On an error response the server's own message is shown.
                    displayErrorMessage(response.getMessage());

                    break;
            }
        }

        @Override
        public void onFailure(String message) {
            // A request that fails without a response shows its failure message whatever the
            // callback type.
            displayErrorMessage(message);
        }

    }

}
