/*
 * Dialog that shows a pinboard post above a reply form labelled with the current user's profile
 * picture, name and the present time, and passes the typed reply to a listener. The post travels
 * in the arguments as a Serializable and is read back in onCreateView. updateUI then fills both
 * views and wires the keyboard Done action and the reply button to the same doneButtonClicked
 * path.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.Post;
import de.zenvevan.data.user.PinboardProfile;
import de.zenvevan.managers.UserManager;
import de.zenvevan.presentation.components.views.FormPostItemList;
import de.zenvevan.presentation.components.views.NormalPostItemList;
import de.zenvevan.utils.UtilsDate;

import org.joda.time.DateTime;

public class PinboardReplyDialogFragment extends DialogFragment {

    public static final String POST_OBJECT_KEY = "post.object.key";
    private TextView mHeaderInfoTextView;
    private NormalPostItemList mNormalPostView;
    private FormPostItemList mFormPostView;
    private Post mPost;
    /**
     * Set by the caller through setListener; if it stays null, a reply only closes the dialog.
     */
    private PinboardReplyDialogListener mListener;

    public static PinboardReplyDialogFragment newInstance(Post post) {
        PinboardReplyDialogFragment dialogFragment = new PinboardReplyDialogFragment();
        Bundle args = new Bundle();

        // The post goes into the arguments bundle, so it must be Serializable.
        args.putSerializable(POST_OBJECT_KEY, post);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public void setListener(PinboardReplyDialogListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title has to be removed before the dialog's content is set, which is why this
        // happens ahead of inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Opens the soft keyboard together with the dialog so the reply can be typed at once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        View fragmentView = inflater.inflate(R.layout.screen_pinboard_reply_dialog, container, false);
        mHeaderInfoTextView = (TextView) fragmentView.findViewById(com.panorama_berlin.fashionfair.R.id.header_title);
        mNormalPostView = (NormalPostItemList) fragmentView.findViewById(R.id.post_normal_view);
        mFormPostView = (FormPostItemList) fragmentView.findViewById(R.id.post_form_view);
        mHeaderInfoTextView.setText(getString(R.string.post_reply_info));
        mNormalPostView.setSeparatorViewVisibility(View.GONE);
        mPost = (Post) getArguments().getSerializable(POST_OBJECT_KEY);
        updateUI();
        return fragmentView;
    }

    public void updateUI() {
        // Without a post nothing is filled in and neither action is wired, so the dialog cannot
        // send anything.
        if (mPost != null) {
            mNormalPostView.setTitle(mPost.getText());
            mNormalPostView.setProfileName(mPost.getProfileName());
            mNormalPostView.setPostDate(mPost.getPostUpdatedDate());
            mNormalPostView.setImage(mPost.getImageUrl());

            // The current user must have a pinboard profile; its picture and name label the reply
            // being written.
            PinboardProfile pinboardProfile = UserManager.instance().getUser().getPinboardProfile();
            mFormPostView.setImage(pinboardProfile.getImageUrl());
            mFormPostView.setPostAuthorText(String.format(getString(R.string.postAuthor), pinboardProfile.getName()));
            // Shows the current time as the reply's date, formatted with day, month, year, hour
            // and minute.
            mFormPostView.setPostDateText(UtilsDate.parseDateMillisToLocalizedDateFormat(DateTime.now().getMillis(),
                    UtilsDate.FORMAT_FLAGS_DD_MM_YY_HH_MM));
            mFormPostView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Only the Done action sends; any other editor action returns false and keeps
                    // its default handling.
                    if (EditorInfo.IME_ACTION_DONE == actionId) {

                        doneButtonClicked();
                        handled = true;
                    }
                    return handled;
                }
            });
            mFormPostView.setReplyButtonAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doneButtonClicked();
                }
            });
        }
    }

    public void doneButtonClicked() {
        String answerText = mFormPostView.getStringFromEditText();
        // Empty input is ignored and the dialog stays open.
        if (answerText.length() > 0) {
            mFormPostView.dismissKeyboard();
            // The dialog is dismissed before the listener runs, and the listener receives only the
            // post id and the text.
            dismiss();
            if (mListener != null) {
                mListener.onDialogReplyClicked(mPost.getPostId(), answerText);
            }
        }
    }

    public interface PinboardReplyDialogListener {
        public void onDialogReplyClicked(int postId, String answerText);
    }
}
