/*
 * Base activity that ties each subclass into the screensaver helper, toolbar setup and a
 * push-notification receiver that lives only between onResume and onPause. Subclasses build
 * request callbacks by extending the inner BaseResponseHandler, and constructing one stores it in
 * mBaseResponseHandler. That stored handler is the one whose notifications onResume and onPause
 * switch on and off. Success goes to the subclass's handleSuccess, server errors become an alert
 * or an application reset, and transport failures become a retry toast or a plain toast. Back
 * presses are offered to the current fragments before the default handling.
 */
package de.zenvevan.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnClickWrapper;

import de.zenvevan.R;
import de.zenvevan.extensions.FragmentExtKt;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.notifications.NotificationPayload;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.utils.ActionBarConfigurator;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.BroadcastConstants;
import de.zenvevan.utils.NotificationUtils;
import de.zenvevan.utils.PermissionsRequester;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;
import de.zenvevan.widget.ScreenSaverUtils;

import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * Non-null only while registered: onResume creates a new receiver and unRegisterBroadcast
     * nulls it, so the null check there stops a second unregister.
     */
    protected PushNotificationReceiver mPushNotificationReceiver = null;
    /**
     * Created in the constructor, so it exists before any lifecycle callback;
     * onRequestPermissionsResult forwards results to its permission manager.
     */
    protected PermissionsRequester mPermissionsRequester;
    /**
     * Holds only the most recently constructed BaseResponseHandler; earlier handlers are no longer
     * reached by enableServiceCallbacks.
     */
    protected BaseResponseHandler mBaseResponseHandler;

    /**
     * Null until setContentView(int) runs, so subclasses must set their layout before using it in
     * onCreate.
     */
    protected ActionBarConfigurator mActionBarConfigurator;

    public BaseActivity() {
        super();
        mPermissionsRequester = new PermissionsRequester(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenSaverUtils.willPresentFakeScreensaver(this);

    }

    @Override
    public void onUserInteraction(){
        super.onUserInteraction();
        ScreenSaverUtils.willStopScreensaverIdleTimer();
    }

    @Override
    public void setContentView(@LayoutRes final int layoutResID) {
        super.setContentView(layoutResID);

        // A new configurator is built on each call, so setting another layout reruns the toolbar
        // setup against the new decor view.
        mActionBarConfigurator = new ActionBarConfigurator();
        mActionBarConfigurator.setupTitleToolbar(getWindow().getDecorView().getRootView());
        mActionBarConfigurator.setupActionBarLogoToolbar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered with the application context rather than the activity, so it must be removed
        // in onPause; a fresh receiver is made each resume because unRegisterBroadcast drops the
        // old one.
        mPushNotificationReceiver = new PushNotificationReceiver();
        ApplicationProvider.context().registerReceiver(mPushNotificationReceiver,
                new IntentFilter(BroadcastConstants.SERVICE_NOTIFICATION_RECEIVED));
        // Pairs with enableServiceCallbacks(false) in onPause, restoring notification for the
        // current handler.
        enableServiceCallbacks(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dialogs, the receiver and toasts are torn down so nothing stays attached to a paused
        // screen, and handler notification is switched off until onResume.
        Utils.hideLoadingDialog();
        Utils.hideDialogs();
        unRegisterBroadcast();
        SuperActivityToast.cancelAllSuperActivityToasts();
        enableServiceCallbacks(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow enabled by shouldEnableUpNavigation is routed through
        // onBackPressed, so fragments get first chance to consume it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void enableServiceCallbacks(boolean val) {
        // No-op when no BaseResponseHandler has been constructed yet.
        if (mBaseResponseHandler != null) {
            mBaseResponseHandler.setShouldNotify(val);
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> visibleFragments = getSupportFragmentManager().getFragments();
        boolean fragmentShouldHandleOnBackPressedInternally =
                false;
        // A null fragment list counts as no fragment claiming the press, so the default back
        // behaviour runs.
        if (visibleFragments != null) {
            fragmentShouldHandleOnBackPressedInternally =
                    FragmentExtKt.shouldHandleOnBackPressedInternally(visibleFragments);
        }
        if (!fragmentShouldHandleOnBackPressedInternally) {
            super.onBackPressed();
        }
    }

    public void shouldEnableUpNavigation() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void unRegisterBroadcast() {
        if(mPushNotificationReceiver != null){
            // Must use the same context as the registration in onResume for the receiver to match.
            ApplicationProvider.context().unregisterReceiver(mPushNotificationReceiver);
            mPushNotificationReceiver = null;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results are forwarded; the permission names are not
        // passed on.
        mPermissionsRequester.getPermissionManager().handlePermissionResult(requestCode,grantResults);
    }

    public PermissionsRequester getPermissionsRequester(){
        return mPermissionsRequester;
    }

    private OnClickWrapper createOnClickWrapper(CallbackType callbackType) {
        // The enum constant's name identifies the wrapper, e.g. USER_PC_CADDIE_LOGIN for the login
        // request.
        final String wrapperId = callbackType.name();
        return new OnClickWrapper(wrapperId, new SuperToast.OnClickListener() {

            @Override
            public void onClick(View view, Parcelable token) {
                // Tapping the toast action delegates to onRetryButtonTapped, which does nothing
                // unless a subclass overrides it.
                onRetryButtonTapped();
            }
        });
    }

    /**
     * Subclasses return false here to make onFailure show a plain toast without a retry action.
     */
    protected boolean shouldDisplayNetworkErrorRetryView() {
        return true;
    }

    /**
     * Override in subclass to handle taps on the Retry button
     */
    protected void onRetryButtonTapped() {
    }

    protected void showNetworkErrorRetryView(final String messageError, CallbackType callbackType) {
        Utils.hideLoadingDialog();
        // When this boolean resource is false, the loading dialog is hidden but no message is
        // shown at all.
        if (getResources().getBoolean(R.bool.display_informative_message_offline_mode)) {
            UtilsGUI.createCustomRetryToast(BaseActivity.this, messageError, createOnClickWrapper(callbackType));
        }
    }

    protected void showNetworkErrorView(String messageError) {
        Utils.hideLoadingDialog();
        UtilsGUI.createCustomDefaultToast(this, messageError);
    }

    public abstract class BaseResponseHandler<T extends BaseRestResponse> extends ResponseCallback<T> {

        public BaseResponseHandler(CallbackType requestType) {
            super(requestType);
            // Each new handler replaces the activity's current one, so only the latest is toggled
            // by onResume and onPause.
            mBaseResponseHandler = this;
        }

        @Override
        public void onSuccess(T response) {
            // A true result leaves the loading dialog up for the subclass to manage; false hides
            // it here.
            if (!handleSuccess(response)) {
                Utils.hideLoadingDialog();
            }
        }

        @Override
        public void onError(T response, CustomErrorType customErrorType) {
            // ErrorMessage shows the server message in an OK alert, ErrorInvalidUser resets the
            // application, and other types are ignored; this method does not hide the loading
            // dialog.
            switch (customErrorType) {
                case ErrorMessage:
                    Utils.showOkAlertDialog(BaseActivity.this, getString(R.string.error),
                            response.getMessage(), null);
                    break;
                case ErrorInvalidUser:
                    Utils.resetApplication(BaseActivity.this);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(final String messageError) {
            if (shouldDisplayNetworkErrorRetryView()) {
                // mCallbackType is inherited from ResponseCallback and keys the retry toast's
                // click wrapper by request type.
                showNetworkErrorRetryView(messageError, mCallbackType);
            } else {
                showNetworkErrorView(messageError);
            }
        }

        public abstract boolean handleSuccess(T response);
    }


    class PushNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals(BroadcastConstants.SERVICE_NOTIFICATION_RECEIVED)) {
                // Create variable contents because this is used in the inner class
                final NotificationPayload payload = (NotificationPayload) intent.getSerializableExtra("payload");

                final View currentContentView = BaseActivity.this.findViewById(android.R.id.content);

                // The snackbar is shown only when the activity has a content view and the intent
                // carried a payload.
                if (currentContentView != null && payload != null) {
                    final Snackbar snackbar;
                    // 6000 is passed as a custom duration in milliseconds.
                    snackbar = Snackbar.make(currentContentView, payload.getAlertTitle(), 6000);
                    snackbar.setAction(BaseActivity.this.getString(R.string.show), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent startAppIntent = Utils.createIntentToStartMainNavigationActivityForNotificationPayload(payload);

                            // All extras of the broadcast are copied so the started activity
                            // receives the same notification data.
                            startAppIntent.putExtras(intent.getExtras());
                            startAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            BaseActivity.this.startActivity(startAppIntent);
                            // Zero enter and exit animations together with
                            // FLAG_ACTIVITY_NO_ANIMATION make the switch instant.
                            BaseActivity.this.overridePendingTransition(0, 0);

                            String notificationCategory = intent.getStringExtra("notification_category");
                            // Once the user opens the notification from the snackbar, the matching
                            // system notification is removed.
                            NotificationUtils.cancelNotification(BaseActivity.this,
                                    payload.getNotificationId(),
                                    notificationCategory);
                        }
                    });
                    snackbar.show();
                }
            }
        }
    }


}
