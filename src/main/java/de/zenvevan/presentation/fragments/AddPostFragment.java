/*
 * Screen for writing a new pinboard post with a subject and a description, headed by the user's
 * profile picture. The done action in the toolbar checks that both fields are filled, then sends
 * the post through PinboardManager behind a progress overlay. On success a toast confirms it and
 * the fragment pops itself off the back stack. Errors and failures go through BaseFragment's
 * handler, and here failures show a plain error toast instead of a retry toast.
 */
package de.zenvevan.presentation.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.data.user.PinboardProfile;
import de.zenvevan.managers.PinboardManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.presentation.components.views.CircleImageView;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.PostRestResponse;
import de.zenvevan.utils.Utils;

public class AddPostFragment extends BaseFragment {

    private CircleImageView mImageView;
    private EditText mSubjectTxt;
    private EditText mDescriptionTxt;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public AddPostFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createFragmentView is also what creates mActionBarConfigurator, so it must run before
        // the title and menu are set below.
        View rootView = super.createFragmentView(R.layout.pinboard_add_post, inflater, container);

        // Resize mode lets the layout shrink above the soft keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mActionBarConfigurator.setActionBarTitle(R.string.add_post_title);
        mActionBarConfigurator.addMenuOnTitleBar(R.menu.done, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the done item is consumed, and any other menu item falls through as
                // unhandled.
                boolean eventConsumed = false;
                if (item.getItemId() == R.id.action_done) {
                    doneButtonClicked();
                    eventConsumed = true;
                }
                return eventConsumed;
            }
        });

        mSubjectTxt = (EditText) rootView.findViewById(R.id.post_subject_edit_text);
        mDescriptionTxt = (EditText) rootView.findViewById(R.id.post_description_edit_text);
        mImageView = (CircleImageView) rootView.findViewById(R.id.post_image);
        // Needs a logged-in user with a pinboard profile. The picture loads only for a non-empty
        // URL, and otherwise the view keeps its layout default.
        PinboardProfile pinboardProfile = UserManager.instance().getUser().getPinboardProfile();
        if (!Utils.isNullOrEmpty(pinboardProfile.getImageUrl())) {
            Picasso.with(getActivity()).load(pinboardProfile.getImageUrl()).into(mImageView);
        }
        return rootView;
    }

    public void doneButtonClicked() {
        String mSubject = mSubjectTxt.getText().toString();
        String mDescription = mDescriptionTxt.getText().toString();

        // The check is on raw length, so a subject made of a single space passes.
        if (mDescription.length() == 0 || mSubject.length() == 0) {
            Utils.showOkAlertDialog(getActivity(), getString(R.string.error), getString(R.string.error_fill_all_fields), null);
        } else {
            showLoadingProgressBar();
            PinboardManager.instance().newPost(mSubject, mDescription, new PinboardResponseHandler(CallbackType.PINBOARD_NEW_POST));
        }

        // The keyboard is hidden in both branches, whether the alert was shown or the request was
        // sent.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mDescriptionTxt.getApplicationWindowToken(), 0);
    }

    @Override
    protected boolean shouldDisplayNetworkErrorRetryView() {
        // Returning false makes network failures show a plain error toast with no retry action.
        return false;
    }

    private class PinboardResponseHandler extends BaseResponseHandler<PostRestResponse> {

        public <T> PinboardResponseHandler(CallbackType callbackType) {
            super(callbackType);
        }

        @Override
        public boolean handleSuccess(PostRestResponse response) {
            switch (mCallbackType) {
                case PINBOARD_NEW_POST:
                    Toast.makeText(getActivity(), R.string.post_created_successfully, Toast.LENGTH_SHORT).show();
                    // Popping the back stack takes the user back to the previous screen after
                    // posting.
                    getActivity().getSupportFragmentManager().popBackStack();
                    break;

                default:
                    break;

            }
            // Returning false lets BaseResponseHandler.onSuccess dismiss the loading overlay.
            return false;
        }
    }
}
