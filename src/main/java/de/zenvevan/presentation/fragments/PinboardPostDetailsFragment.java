/*
 * Shows one pinboard post as the header of an expandable list, with its answers as groups beneath
 * it. The post id comes from the fragment arguments. Every server call goes through
 * PinboardManager with a PinboardResponseHandler tagged with a CallbackType. Subscribing, closing,
 * reporting and answering each send a request, and when it succeeds the handler reloads the post
 * with showPost; the loaded post is stored in mPost and drawn by updateUI. mSelectedGroup carries
 * the answer group chosen before a reply across that reload, so the list can scroll back to it.
 */
package de.zenvevan.presentation.fragments;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.data.Post;
import de.zenvevan.data.user.PinboardProfile;
import de.zenvevan.managers.PinboardManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.presentation.PinboardProfileActivity;
import de.zenvevan.presentation.components.adapters.PostAnswersAdapter;
import de.zenvevan.presentation.components.views.CircleImageView;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.PostRestResponse;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsDate;

import java.util.ArrayList;

public class PinboardPostDetailsFragment extends BaseFragment
        implements View.OnClickListener, PostAnswersAdapter.ButtonsDelegate {

    /** Key to pass a Post ID as argument */
    public static final String POST_ID_KEY = "post.id.key";

    private CircleImageView mImage;
    private TextView mTitleTextView;
    private TextView mProfileNameTextView;
    private TextView mDateTextView;
    private TextView mDescriptionTextView;
    private TextView mAnswersEmptyView;
    private ImageButton mAnswerButton;
    private ImageButton mCloseButton;
    private ImageButton mReportButton;
    private ExpandableListView mAnswersListView;
    private MenuItem mSubscribeMenuItem;

    private Post mPost;
    private int mPostId;

    private PostAnswersAdapter postAnswersAdapter;
    /**
     * -1 means no group is selected, and scrollToSelectedGroup does nothing for any negative
     * value.
     */
    private int mSelectedGroup = -1;

    /**
     * The id is stored under POST_ID_KEY and read back in onCreateView; a fragment created without
     * arguments keeps mPostId at 0.
     */
    public static PinboardPostDetailsFragment newInstance(int postId) {
        PinboardPostDetailsFragment postDetailsFragment = new PinboardPostDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(POST_ID_KEY, postId);
        postDetailsFragment.setArguments(bundle);

        return postDetailsFragment;
    }


    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Use superclass method to inflate Loading and Error Layout Views */
        View rootView= super.createFragmentView(R.layout.pinboard_post_details, inflater, container);

        // Makes the framework call onCreateOptionsMenu, which creates the subscribe item.
        setHasOptionsMenu(true);

        mAnswersListView = (ExpandableListView) rootView.findViewById(R.id.postDetailsAnswersList);
        ViewGroup listViewHeader = (ViewGroup) DataBindingUtil
                .inflate(inflater, R.layout.pinboard_post_details_header, mAnswersListView, false).getRoot();

        mTitleTextView = (TextView) listViewHeader.findViewById(R.id.postTitleTextView);
        mProfileNameTextView = (TextView) listViewHeader.findViewById(R.id.postProfileNameTextView);
        mDateTextView = (TextView) listViewHeader.findViewById(R.id.postDateTextView);
        mDescriptionTextView = (TextView) listViewHeader.findViewById(R.id.postDetailsTextView);
        mImage = (CircleImageView) listViewHeader.findViewById(R.id.postDetailsImage);
        mAnswersEmptyView = (TextView) listViewHeader.findViewById(R.id.postDetailsEmptyAnswers);
        mAnswerButton = (ImageButton) listViewHeader.findViewById(R.id.answerButton);
        mCloseButton = (ImageButton) listViewHeader.findViewById(R.id.closeButton);
        mReportButton = (ImageButton) listViewHeader.findViewById(R.id.reportButton);

        // The header is added as a non-selectable list item, so the post details scroll together
        // with the answers.
        mAnswersListView.addHeaderView(listViewHeader, null, false);

        mAnswerButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        mReportButton.setOnClickListener(this);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mPostId = bundle.getInt(POST_ID_KEY);
        }

        postAnswersAdapter = new PostAnswersAdapter(getActivity(), new ArrayList<Post>());
        mAnswersListView.setAdapter(postAnswersAdapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The post is fetched only while mPost is still empty. On the first resume updateUI does
        // nothing and the progress bar stays up until the response arrives.
        if (mPost == null) {
            loadPostDetails();
        }

        updateUI();
    }

    @SuppressWarnings("unchecked")
    public void loadPostDetails () {
        // Request Pinboard Post details
        showLoadingProgressBar();
        // The SHOW_POST handler stores the response's post in mPost and redraws.
        PinboardManager.instance().showPost(mPostId, new PinboardResponseHandler(CallbackType.PINBOARD_SHOW_POST));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.pinboard_subscribe_menu, menu);

        mSubscribeMenuItem = menu.findItem(R.id.action_subscribe_post);
        // The item starts disabled and is enabled only by changeSubscribeButtonIcon.
        mSubscribeMenuItem.setEnabled(false);
    }

    public void changeSubscribeButtonIcon (boolean active) {
        // The options menu may not exist yet when a post loads, so a missing item is skipped.
        if (mSubscribeMenuItem != null) {
            mSubscribeMenuItem.setIcon(active ? R.drawable.ic_action_subscribe_active : R.drawable.ic_action_subscribe);
            mSubscribeMenuItem.setEnabled(true);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean optionSelected = false;
        if(item.getItemId() == R.id.action_subscribe_post) {

            showLoadingProgressBar();
            // The menu item is enabled only after updateUI has run with a loaded mPost, which
            // makes mPost usable here. The current subscription state is sent along with the id.
            PinboardManager.instance().updateSubscription(mPost.isSubscribed(), mPostId, new PinboardResponseHandler(CallbackType.PINBOARD_UPDATE_POST));

            optionSelected = true;
        }
        return optionSelected;
    }

    private void updateUI () {
        if (mPost != null) {
            hideLoadingProgressBar();
            Utils.hideLoadingDialog();

            ArrayList<Post> answersList = mPost.getAnswers();

            // Shows the empty-answers label for a null or empty list.
            showEmptyLabel(answersList);

            postAnswersAdapter.setAdapterDataSet(answersList);
            postAnswersAdapter.setButtonsDelegate(this);
            // Runs after the new data set is given to the adapter, so each current group gets
            // expanded.
            expandAllItems();

            if (mPost.isClosable()) {
                // The close button's selected state mirrors whether the post is still open.
                mCloseButton.setSelected(mPost.isOpen());
                mCloseButton.setVisibility(View.VISIBLE);
            } else {
                mCloseButton.setVisibility(View.GONE);
            }

            mReportButton.setVisibility(mPost.isReportable() ?View.VISIBLE : View.GONE);
            mAnswerButton.setVisibility(View.VISIBLE);

            mTitleTextView.setText(mPost.getTitle());
            mProfileNameTextView.setText(String.format(getResources().getString(R.string.by), mPost.getProfileName()));
            mDateTextView.setText(UtilsDate.parseDateMillisToLocalizedDateFormat(mPost.getPostUpdatedDate().getMillis(), UtilsDate.FORMAT_FLAGS_DD_MM_YY_HH_MM));
            mDescriptionTextView.setText(mPost.getText());
            Picasso.with(getActivity())
                    .load(mPost.getImageUrl())
                    .into(mImage);

            // Subscribe button
            changeSubscribeButtonIcon(mPost == null ? false : mPost.isSubscribed());

            // Scroll to the selected group
            scrollToSelectedGroup();
        }
    }

    public void showEmptyLabel (ArrayList<Post> answersList) {
        if (answersList == null || answersList.isEmpty()) {
            mAnswersEmptyView.setVisibility(View.VISIBLE);

        } else {
            mAnswersEmptyView.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view) {

        // Unregistered users are sent to the profile activity, and none of the three buttons takes
        // effect for them.
        if (!userShouldRegisterFirst()) {
            int buttonTappedID = view.getId();
            if (buttonTappedID == mCloseButton.getId()) {
                showLoadingProgressBar();
                // Sends the post's current open state together with its id.
                PinboardManager.instance().closePost(mPost.isOpen(), mPostId, new PinboardResponseHandler(CallbackType.PINBOARD_UPDATE_POST));

            } else if (buttonTappedID == mAnswerButton.getId()) {
                // Answering the post itself remembers the index of its last answer, so the reload
                // after posting scrolls there.
                mSelectedGroup = mPost.getIndexOfLastAnswer();
                showReplyDialogFragment(mPost);

            } else if (buttonTappedID == mReportButton.getId()) {
                Utils.showOkCancelAlertDialog(getActivity(), getString(R.string.pinboard), getString(R.string.reportMessage), new DialogInterface.OnClickListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingProgressBar();
                        PinboardManager.instance().reportPost(mPostId, new PinboardResponseHandler(CallbackType.PINBOARD_UPDATE_POST));
                    }
                }, null);
            }
        }
    }

    public boolean userShouldRegisterFirst () {
        // Check if the user has a Pinboard profile registered
        PinboardProfile pinboardProfile = UserManager.instance().getUser().getPinboardProfile();
        if (pinboardProfile.isRegistered() == false) {
            Utils.startClassActivity(getActivity(), PinboardProfileActivity.class, true);
            return true;
        }
        return false;
    }

    public void showReplyDialogFragment (Post replyToPost) {

        PinboardReplyDialogFragment dialog = PinboardReplyDialogFragment.newInstance(replyToPost);
        dialog.setListener(new PinboardReplyDialogFragment.PinboardReplyDialogListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onDialogReplyClicked(int parentId, String jsonString) {
                // Subscribing is blocked while the answer is being sent. The reload that follows
                // calls updateUI, which enables it again.
                mSubscribeMenuItem.setEnabled(false);
                Utils.showLoadingDialog(getActivity(), R.style.ProgressDialogBlackBackgroundTheme);
                PinboardManager.instance().newPostAnswer(parentId, jsonString, new PinboardResponseHandler(CallbackType.PINBOARD_NEW_POST_ANSWER));
            }
        });

        // The child fragment manager ties the dialog to this fragment's lifecycle.
        dialog.show(getChildFragmentManager(), PinboardReplyDialogFragment.class.getName());

    }

    private void expandAllItems () {
        if (postAnswersAdapter != null) {
            int groupCount = postAnswersAdapter.getGroupCount();
            // Group positions count only answers and not the header view.
            for (int i=0; i<groupCount; i++)
                mAnswersListView.expandGroup(i);
        }
    }

    @Override
    public void replyButtonClicked(int groupIndex, int childIndex) {
        if (!userShouldRegisterFirst()) {
            mSelectedGroup = groupIndex;

            // The group index is used directly as an index into mPost's answers. The parent's
            // title is copied onto that cached answer object so the reply dialog can show it.
            Post postToReply = mPost.getAnswers().get(groupIndex);
            postToReply.setTitle(mPost.getTitle());

            showReplyDialogFragment(postToReply);
        }
    }

    @Override
    public void reportButtonClicked(final int postId) {
        if (!userShouldRegisterFirst()) {
            Utils.showOkCancelAlertDialog(getActivity(), getString(R.string.pinboard), getString(R.string.reportMessage), new DialogInterface.OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoadingProgressBar();
                    // Reports the answer whose id the adapter passed in, not the main post.
                    PinboardManager.instance().reportPost(postId, new PinboardResponseHandler(CallbackType.PINBOARD_UPDATE_POST));
                }
            }, null);
        }
    }

    /**
     * Example: mSelectedGroup is 2 and answer 2 has three replies, so lastChildIndex is 2 and
     * child (2, 2) is selected. If answer 2 has no replies the negative index instead selects the
     * group of the post's last answer.
     */
    public void scrollToSelectedGroup () {

        if (mSelectedGroup >= 0) {
            Post selectedPost = mPost.getPostAnswerAt(mSelectedGroup);
            int lastChildIndex = selectedPost.getIndexOfLastAnswer();
            if (lastChildIndex < 0) {
                mAnswersListView.setSelectedGroup(mPost.getIndexOfLastAnswer());

            } else {
                mAnswersListView.setSelectedChild(mSelectedGroup, lastChildIndex, true);
            }
        }
    }

    // Called when 'Reload' button is tapped
    @SuppressWarnings("unchecked")
    @Override
    protected void onRetryButtonTapped () {
        super.onRetryButtonTapped();

        // Repeats the initial load after the base class has handled the retry tap.
        loadPostDetails();
    };

    /**
     * Each instance keeps the CallbackType given to its constructor as mCallbackType, and both
     * success and failure branch on it.
     */
    private class PinboardResponseHandler extends BaseResponseHandler<PostRestResponse> {

        private PinboardResponseHandler(CallbackType callbackType) {
            super(callbackType);
        }

        @Override
        public boolean handleSuccess (PostRestResponse response) {
            boolean handled = true;

            switch (mCallbackType) {
                // Stores the freshly loaded post and redraws the header, answers and buttons from
                // it.
                case PINBOARD_SHOW_POST: {
                    mPost = response.getPost();
                    updateUI();
                }
                default:
                    handled = false;
                    break;
                // A changed subscription, open state or report is followed by a full reload of the
                // post, and the reload redraws the screen.
                case PINBOARD_UPDATE_POST:
                    PinboardManager.instance().showPost(mPostId, new PinboardResponseHandler(CallbackType.PINBOARD_SHOW_POST));
                    break;

                // A new answer also triggers a reload, so the answer list and scroll target come
                // from the server's copy.
                case PINBOARD_NEW_POST_ANSWER:
                    PinboardManager.instance().showPost(mPostId, new PinboardResponseHandler(CallbackType.PINBOARD_SHOW_POST));
                    break;
            }

            return handled;
        }

        @Override
        public void onError (PostRestResponse response, ResponseCallback.CustomErrorType customErrorType) {
            super.onError(response, customErrorType);

            // Closes the loading dialog that may have been opened for a new answer.
            Utils.hideLoadingDialog();

            switch (customErrorType) {
                // Only the registration-required error gets a dialog here. Its OK button opens the
                // profile activity, and other errors get only the base class handling.
                case ErrorPinboardRegistrationRequired:
                    Utils.showOkAlertDialog(getActivity(), getString(R.string.pinboard_profile), response.getMessage(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.startClassActivity(getActivity(), PinboardProfileActivity.class, true);
                        }
                    });
                    break;
            }
        }

        @Override
        public void onFailure (String error) {
            Utils.hideLoadingDialog();

            switch (mCallbackType) {

                // A failed initial load shows the retry view, whose button leads to
                // onRetryButtonTapped and loadPostDetails. A failure of any other request shows
                // the plain error view.
                case PINBOARD_SHOW_POST:
                    showNetworkErrorRetryView(error, mCallbackType);
                    break;
                default:
                    showNetworkErrorView(error);
                    break;
            }
        }
    }

}
