/*
 * Common base for the app's fragments. It inflates data-bound layouts and sets up the toolbar, and
 * it shows and hides a loading overlay in the parent view. It also hosts a response handler class
 * that filters web-service callbacks. Each BaseResponseHandler stores itself in
 * mBaseResponseHandler when built, and onPause and onResume pass a notify flag to that one handler
 * only. Handlers drop callbacks once the fragment is no longer added; otherwise they dismiss the
 * loading views and route errors to alerts, an app reset or error toasts. Favorite changes on
 * details screens go to an optional listener and are tracked in analytics.
 */
package de.zenvevan.presentation.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnClickWrapper;

import de.zenvevan.R;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.utils.ActionBarConfigurator;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;

import timber.log.Timber;

public class BaseFragment extends Fragment {

    protected ActionBarConfigurator mActionBarConfigurator;
    protected String mGoogleAnalyticsCategoryPrefix;
    /**
     * Holds only the most recently built handler, and earlier handlers are no longer reached by
     * enableServiceCallbacks.
     */
    protected BaseResponseHandler mBaseResponseHandler;
    protected BaseFragmentDetailsFavoriteStateListener mFavoriteStateListener;

    public View createFragmentView(@LayoutRes int layoutResID, LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the container only supplies layout parameters, while the
        // fragment manager attaches the root view itself.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, layoutResID, container, false);
        View rootView = viewDataBinding.getRoot();
        mActionBarConfigurator = new ActionBarConfigurator();
        // The host is cast to AppCompatActivity, so subclasses must live in one.
        mActionBarConfigurator.setupActionBarLogoToolbar((AppCompatActivity) getActivity());// First configure the Logo View and then the title View
        mActionBarConfigurator.setupTitleToolbar(rootView);
        return rootView;
    }

    public void setFavoriteStateListener(BaseFragmentDetailsFavoriteStateListener listener) {
        mFavoriteStateListener = listener;
    }

    protected void shouldDelegateFavoriteChanges(boolean favorite, BaseObjects selectedObject) {
        if (isAdded()) {
            if (mFavoriteStateListener != null) {
                mFavoriteStateListener.didChangeFavoriteStateOnDetailsScreen();
            }
        } // else the fragment was already popped out of the back stack. It's not necessary to activate the delegate.
        // Analytics is recorded even when the fragment is detached. For example, favorite=true
        // gives the action "Favorite button enabled", filed under mGoogleAnalyticsCategoryPrefix.
        String action = String.format("Favorite button %s", favorite ? "enabled" : "disabled");
        GAUtils.trackObjectEvent(selectedObject, mGoogleAnalyticsCategoryPrefix, action, selectedObject.getTitle(), 0L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the overlay, toasts and progress dialog, then passes false to the current
        // handler's notify flag until onResume passes true again.
        hideLoadingProgressBar();
        SuperActivityToast.cancelAllSuperActivityToasts();
        UtilsGUI.hideProgressDialog();
        enableServiceCallbacks(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        enableServiceCallbacks(true);
    }

    public void enableServiceCallbacks(boolean enable) {
        if (mBaseResponseHandler != null) {
            mBaseResponseHandler.setShouldNotify(enable);
        }
    }

    public void showLoadingProgressBar() {
        // The overlay goes into the parent of the fragment view so it can sit over the fragment.
        // Without a view or an activity nothing happens.
        final ViewGroup fragmentFrameLayout = getParentViewIfPossible();
        if (fragmentFrameLayout != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View loadingDialogLayout = fragmentFrameLayout.findViewById(R.id.progressDialogLayout);
                    // An overlay already in the parent is found by its id and reused, so repeated
                    // calls inflate it once as long as the layout carries that id.
                    if (loadingDialogLayout == null) {
                        // Inflate Loading Dialog View
                        LayoutInflater inflater = LayoutInflater.from(BaseFragment.this.getActivity());
                        loadingDialogLayout = inflater.inflate(R.layout.loading_dialog_layout, null, false);
                        fragmentFrameLayout.addView(loadingDialogLayout);
                    }
                    // Bringing it to the front keeps it above sibling views that were added later.
                    loadingDialogLayout.bringToFront();
                    loadingDialogLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private ViewGroup getParentViewIfPossible() {
        return (getView() != null) && (getActivity() != null) ? (ViewGroup) (getView().getParent()) : null;
    }

    public void hideLoadingProgressBar() {
        final ViewGroup fragmentFrameLayout = getParentViewIfPossible();
        if (fragmentFrameLayout != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The parent is looked up again because the runnable may run later than the
                    // check above.
                    ViewGroup sProgressBarParentLayout = (ViewGroup) getView().getParent();
                    if (sProgressBarParentLayout != null) {
                        View loadingDialogLayout = sProgressBarParentLayout.findViewById(R.id.progressDialogLayout);
                        if (loadingDialogLayout != null) {
                            loadingDialogLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    private OnClickWrapper createOnClickWrapper(CallbackType callbackType) {
        // The callback type's name is the wrapper's tag. A tap calls onRetryButtonTapped, which
        // does nothing unless a subclass overrides it.
        return new OnClickWrapper(callbackType.name(), new SuperToast.OnClickListener() {
            @Override
            public void onClick(View view, Parcelable token) {
                onRetryButtonTapped();
            }
        });
    }

    protected boolean shouldDisplayNetworkErrorRetryView() {
        return true;
    }

    protected void onRetryButtonTapped() {
        //Nothing to do here
    }

    protected void showNetworkErrorRetryView(String message, CallbackType callbackType) {
        hideLoadingProgressBar();
        // The retry toast appears only when the boolean resource
        // display_informative_message_offline_mode is true; otherwise the overlay is just hidden.
        if (getResources().getBoolean(R.bool.display_informative_message_offline_mode)) {
            UtilsGUI.createCustomRetryToast(getActivity(), message, createOnClickWrapper(callbackType));
        }
    }

    protected void showNetworkErrorView(String message) {
        hideLoadingProgressBar();
        UtilsGUI.createCustomDefaultToast(getActivity(), message);
    }

    public void setGoogleAnalyticsCategoryPrefix(String prefix) {
        mGoogleAnalyticsCategoryPrefix = prefix;
    }

    /**
     * Method that dismisses all loading dialogs.
     */
    protected void dismissAllLoadingDialogs() {
        hideLoadingProgressBar();
        Utils.hideLoadingDialog();
    }

    public interface BaseFragmentDetailsFavoriteStateListener {
        void didChangeFavoriteStateOnDetailsScreen();
    }

    protected abstract class BaseResponseHandler<T extends BaseRestResponse> extends ResponseCallback<T> {

        public BaseResponseHandler(CallbackType callbackType) {
            super(callbackType);
            // Registering here is what lets onPause and onResume reach this handler.
            mBaseResponseHandler = this;
        }

        @Override
        public void onSuccess(T response) {
            // Callbacks that arrive after the fragment has left its activity are only logged,
            // because getActivity and getString would have no host to use.
            if (!isAdded()) {
                Timber.e("onSuccess: Ignoring " + mCallbackType.name() + " Callback (Fragment not added).");
            } else {
                // Call abstract method.
                // If it returns false the loading dialog must be dismissed here
                if (!handleSuccess(response)) {
                    dismissAllLoadingDialogs(); // Hide Loading View
                }
            }
        }

        @Override
        public void onError(T response, CustomErrorType customErrorType) {
            if (!isAdded()) {
                Timber.e("onError: Ignoring " + mCallbackType.name() + " Callback (Fragment not added).");
            } else {
                // Loading views are dismissed before any alert, reset or toast.
                dismissAllLoadingDialogs();
                switch (customErrorType) {
                    case ErrorMessage:
                        // The message carried in the server response is shown in an OK alert.
                        Utils.showOkAlertDialog(getActivity(), getString(R.string.error), response.getMessage(), null);
                        break;
                    case ErrorInvalidUser:
                        //Invalid user session. Trigger reset
                        Utils.resetApplication(getActivity());
                        break;

                    default:
                        break;
                }
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            if (!isAdded()) {
                Timber.e("onFailure: Ignoring " + mCallbackType.name() + " Callback (Fragment not added).");
            } else {
                dismissAllLoadingDialogs();
                // Subclasses choose between a retry toast and a plain toast by overriding
                // shouldDisplayNetworkErrorRetryView.
                if (shouldDisplayNetworkErrorRetryView()) {
                    showNetworkErrorRetryView(errorMessage, mCallbackType);
                } else {
                    showNetworkErrorView(errorMessage);
                }
            }
        }

        /**
         * Returning true keeps the loading views visible, and returning false makes onSuccess
         * dismiss them.
         */
        public abstract boolean handleSuccess(T response);
    }
}
