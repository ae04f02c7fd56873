/*
 * Lets a user without conventions enter a convention code. onCreate also asks the server for the
 * user's conventions; if that load returns any, it opens the conventions list and closes this
 * screen. A valid code is sent to the server, and a successful sign-in opens the list with a flag
 * to reload from the web service. One handler class serves both requests and tells them apart by
 * its callback type. Only sign-in errors are reported to the user.
 */
package de.zenvevan.presentation;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import de.zenvevan.R;
import de.zenvevan.managers.ConventionManager;
import de.zenvevan.presentation.fragments.ConventionsFragment;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.ConventionRestResponse;
import de.zenvevan.utils.ConventionUtils;
import de.zenvevan.utils.Utils;

/**
 * Convention code entry for a user without conventions; a successful sign-in opens the
 * conventions list.
 */
public class ConventionEmpty extends BaseActivity {

    /**
     * Source of the code for both the login button and the retry.
     */
    private EditText mConventionCodeEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.screen_convention_code);
        shouldEnableUpNavigation();

        mActionBarConfigurator.setActionBarTitle(R.string.prefs_conventions);

        mConventionCodeEditText = (EditText) findViewById(R.id.conventionCode);
        findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signInToConvention();
            }
        });

        // A returning user who has joined conventions sees them, as from the Preferences
        ConventionManager.instance().loadUserConventions(new ConventionResponseHandler(CallbackType.CONVENTION_USER));
    }

    private void signInToConvention() {
        // The code is read again on each call, so a retry sends whatever the field holds at that
        // moment.
        String conventionCode = mConventionCodeEditText.getText().toString();
        // Invalid codes never reach the server, as in the conventions list.
        if (ConventionUtils.isValidCode(conventionCode)) {
            Utils.showLoadingDialog(this);
            ConventionManager.instance().signInToConvention(conventionCode, new ConventionResponseHandler(CallbackType.CONVENTION_LOG_IN));
        } else {
            // Every code rejected by isValidCode gets the same empty-field message.
            mConventionCodeEditText.setError(getString(R.string.error_empty_field));
        }
    }

    private void signInSucceeded() {
        // The local conventions are still empty, so the list must load them from the web service.
        Bundle extras = new Bundle();
        extras.putBoolean(ConventionsFragment.CONVENTIONS_RELOAD_KEY, true);
        Utils.startClassActivityWithExtra(this, ConventionWithConventions.class, extras, false);
        // Closes this screen so back does not return to the code entry.
        finish();
    }

    @Override
    protected void onRetryButtonTapped() {
        super.onRetryButtonTapped();
        signInToConvention();
    }

    private class ConventionResponseHandler extends BaseResponseHandler<ConventionRestResponse> {

        public ConventionResponseHandler(CallbackType requestType) {
            super(requestType);
        }

        @Override
        public boolean handleSuccess(ConventionRestResponse response) {
            // Any type other than CONVENTION_USER is treated as the sign-in reply.
            if (mCallbackType != CallbackType.CONVENTION_USER) {
                signInSucceeded();
            } else if (response.getConventionsArray() != null && !response.getConventionsArray().isEmpty() && !isFinishing()) {
                Utils.startClassActivity(ConventionEmpty.this, ConventionWithConventions.class, false);
                finish();
            }
            return false;
        }

        @Override
        public void onError(ConventionRestResponse response, CustomErrorType customErrorType) {
            // Without conventions the code entry stays, with nothing to report
            if (mCallbackType != CallbackType.CONVENTION_USER) {
                // Sign-in errors keep the base handling.
                super.onError(response, customErrorType);
            }
        }
    }
}
