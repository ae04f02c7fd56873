/*
 * Screen for entering an email and password that are sent through
 * UserManager.requestUserPcCaddieLogin; both fields start filled from PreferencesManager. The done
 * menu item and the keyboard's done action both call saveUserCredentialsForPcCaddie, which
 * validates the input and sends the request with a CaddieRegistrationResponseHandler. Only a
 * successful response stores the entered values and closes the screen, while errors and failures
 * fall back to BaseActivity's handler behaviour.
 */
package de.zenvevan.presentation;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.PCCaddieUserResponse;
import de.zenvevan.utils.Utils;

public class CaddieRegistrationActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    private EditText mEmailEditText;
    private EditText mPasswordEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil.setContentView calls the activity's setContentView(int), so
        // mActionBarConfigurator exists before it is used below.
        DataBindingUtil.setContentView(this, R.layout.activity_caddie_registration);
        // Shows the up arrow, which BaseActivity maps to onBackPressed.
        super.shouldEnableUpNavigation();

        mActionBarConfigurator.setActionBarTitle(R.string.title_activity_caddie_registration);
        mActionBarConfigurator.addMenuOnTitleBar(R.menu.done, this);

        mEmailEditText = (EditText) findViewById(R.id.emailEditText);
        mPasswordEditText = (EditText) findViewById(R.id.passwordEditText);

        mEmailEditText.setText(PreferencesManager.instance().getPcCaddieUserEmail());
        mPasswordEditText.setText(PreferencesManager.instance().getPcCaddiePassword());

        mPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyValue, KeyEvent e) {
                // Only the IME done action submits; returning false for other actions lets the
                // default editor handling run.
                if (EditorInfo.IME_ACTION_DONE == keyValue) {
                    saveUserCredentialsForPcCaddie();
                    return true;
                }
                return false;
            }
        });
    }

    private void saveUserCredentialsForPcCaddie() {
        final String email = mEmailEditText.getText().toString();
        final String pass = mPasswordEditText.getText().toString();

        // Checks run in order, so e.g. an empty password with a malformed email reports missing
        // fields, not the email format.
        if (email.isEmpty() || pass.isEmpty()) {
            Utils.showOkAlertDialog(CaddieRegistrationActivity.this, getString(R.string.error), getString(R.string.error_fill_all_fields), null);
        } else if (!Utils.isEmailAddressValid(email)) {
            Utils.showOkAlertDialog(CaddieRegistrationActivity.this, getString(R.string.error), getString(R.string.error_invalid_email), null);
        } else {
            // The dialog stays up until the handler's onSuccess hides it (handleSuccess returns
            // false) or a failure hides it.
            Utils.showLoadingDialog(CaddieRegistrationActivity.this);
            UserManager.instance().requestUserPcCaddieLogin(email, pass, new CaddieRegistrationResponseHandler(CallbackType.USER_PC_CADDIE_LOGIN));
        }
    }

    private void loginOnPcCaddieWasSuccessful() {
        // Credentials are persisted only after a successful login response, so a failed attempt
        // leaves the stored values unchanged.
        PreferencesManager.instance().setPcCaddieUserEmail(mEmailEditText.getText().toString());
        PreferencesManager.instance().setPcCaddiePassword(mPasswordEditText.getText().toString());
        finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        final int menuItemId = menuItem.getItemId();
        // Returning true marks the click as consumed; other items return false.
        if (menuItemId == R.id.action_done) {
            saveUserCredentialsForPcCaddie();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Custom response handler used to react when responses are received
     */
    private class CaddieRegistrationResponseHandler extends BaseActivity.BaseResponseHandler<PCCaddieUserResponse> {

        public <T> CaddieRegistrationResponseHandler(CallbackType requestType) {
            // Constructing this makes it BaseActivity's current handler, so pause and resume
            // toggle its notifications.
            super(requestType);
        }

        @Override
        public boolean handleSuccess(PCCaddieUserResponse response) {

            // Only USER_PC_CADDIE_LOGIN saves and finishes; any other type does nothing.
            switch (mCallbackType) {
                case USER_PC_CADDIE_LOGIN:
                    loginOnPcCaddieWasSuccessful();
                    break;
            default:
                break;
        }

        // Returning false lets BaseResponseHandler.onSuccess hide the loading dialog.
        return false;
    }

}

}
