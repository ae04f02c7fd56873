/*
 * Lets the user sign in to a convention by code, lists the conventions they have joined, and lets
 * them open one, view its details or check out of it. Each server call goes through the
 * ConventionManager singleton with a ConventionResponseHandler tagged by a CallbackType, and
 * handleSuccess branches on that tag. A successful sign-in or sign-out triggers a web-service
 * reload, whose CONVENTION_USER result replaces mConventionsArray and refreshes the adapter. The
 * chosen convention is passed around through ConventionManager's selected convention: a tap, long
 * tap or about button sets it before navigation or check-out reads it back.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import de.zenvevan.R;
import de.zenvevan.data.Convention;
import de.zenvevan.managers.ConventionManager;
import de.zenvevan.presentation.ConventionWithConventions;
import de.zenvevan.presentation.SlidingPaneActivity;
import de.zenvevan.presentation.components.adapters.ConventionsListAdapter;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.ConventionRestResponse;
import de.zenvevan.utils.ConventionUtils;
import de.zenvevan.utils.UtilsGUI;

import java.util.ArrayList;

public class ConventionsFragment extends BaseFragment implements ActionMode.Callback, ConventionsListAdapter.ConventionsAdapterButtonsDelegate {

    /**
     * Intent extra key; when present, its boolean decides whether conventions are loaded from the
     * web service only.
     */
    public final static String CONVENTIONS_RELOAD_KEY = "conventions.should.reload.key";

    private ListView mListView;
    private EditText mEditText;
    /**
     * Starts empty so the adapter has a list before the first load and onResume shows progress
     * until data arrives; each CONVENTION_USER response replaces it rather than editing it.
     */
    private ArrayList<Convention> mConventionsArray = new ArrayList<>();
    /**
     * Stays false unless the hosting intent carries CONVENTIONS_RELOAD_KEY, in which case
     * loadUserConventions skips ConventionManager.loadUserConventions.
     */
    private boolean mReloadConventionsOnlyFromWebService = false;
    /**
     * Non-null only while the check-out action mode is showing; onDestroyActionMode resets it, so
     * the click handler and onPause finish an open mode once.
     */
    private ActionMode mActionMode;
    private ConventionsListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.createFragmentView(R.layout.screen_convention_code_conventions, inflater, container);

        if (getActivity().getIntent().hasExtra(CONVENTIONS_RELOAD_KEY)) {
            mReloadConventionsOnlyFromWebService = getActivity().getIntent().getBooleanExtra(CONVENTIONS_RELOAD_KEY, false);
        }

        this.mListView = (ListView) mView.findViewById(R.id.listView);
        this.mEditText = (EditText) mView.findViewById(R.id.conventionCode);

        this.mActionBarConfigurator.setActionBarTitle(R.string.prefs_conventions);

        //Create header separator view
        ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.black_separator_line, mListView, false);
        // The separator header is not selectable and takes list position 0, so the handlers below
        // read items through parent.getItemAtPosition, which accounts for the header.
        this.mListView.addHeaderView(headerView, null, false);

        // The adapter starts with the empty list; later lists reach it through updateDateSet.
        mAdapter = new ConventionsListAdapter(getActivity(), mConventionsArray);
        mAdapter.setDelegate(this);
        mListView.setAdapter(mAdapter);

        View loginBtnView = mView.findViewById(R.id.loginBtn);
        loginBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String conventionCode = mEditText.getText().toString();
                // An invalid code never reaches the server; the field shows an error and no
                // progress bar appears.
                if (ConventionUtils.isValidCode(conventionCode)) {
                    showLoadingProgressBar();
                    // On success the handler reloads the list from the web service; on failure it
                    // hides progress and shows a toast.
                    ConventionManager.instance().signInToConvention(conventionCode, new ConventionResponseHandler(CallbackType.CONVENTION_LOG_IN));

                } else {
                    mEditText.setError(getString(R.string.error_empty_field));
                }
            }
        });

        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any open check-out mode is closed before the selection changes and the left pane
                // is replaced.
                if (mActionMode != null) {
                    mActionMode.finish();
                }

                Convention convention = (Convention) parent.getItemAtPosition(position);

                // The tapped convention is stored in the manager, then the left pane shows its
                // activities and any right-hand pane is removed.
                ConventionManager.instance().setSelectedConvention(convention);

                ConventionActivitiesFragment conventionActivitiesFragment = ConventionActivitiesFragment.Companion.newInstance(convention);
                ((ConventionWithConventions) getActivity()).changeLeftContent(conventionActivitiesFragment, true);
                ((ConventionWithConventions) getActivity()).removeRightFragment();
            }
        });

        this.mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                Convention convention = (Convention) parent.getItemAtPosition(position);
                // Stored before the action mode starts because the check-out item reads the
                // convention back from the manager, not from the list.
                ConventionManager.instance().setSelectedConvention(convention);

                mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(ConventionsFragment.this);
                mListView.setItemChecked(position, true);

                // Returning true consumes the long press, so the normal item click does not also
                // open the convention.
                return true;
            }
        });

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress is shown only when nothing is listed yet; an existing list is refreshed without
        // it.
        if (mConventionsArray.isEmpty()) {
            showLoadingProgressBar();
        }
        // Reloads on every resume, even when a list is already shown.
        loadUserConventions();
    }

    /**
     * Both branches deliver CONVENTION_USER, so handleSuccess treats the result the same way; the
     * flag only picks the source.
     */
    public void loadUserConventions(){
        if (mReloadConventionsOnlyFromWebService) {
            ConventionManager.instance().loadUserConventionFromWebService(new ConventionResponseHandler(CallbackType.CONVENTION_USER));
        } else {
            ConventionManager.instance().loadUserConventions(new ConventionResponseHandler(CallbackType.CONVENTION_USER));
        }
 }

    @Override
    public void onPause() {
        super.onPause();
        if (mActionMode != null) {
            // Finishing triggers onDestroyActionMode, which clears mActionMode.
            this.mActionMode.finish();
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.check_out_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False means the menu is left as onCreateActionMode built it.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Reports true only for the check-out item, telling the action mode the click was handled.
        boolean isActionClicked = true;
        switch (item.getItemId()) {
            case R.id.action_check_out:
                Convention convention = ConventionManager.instance().getSelectedConvention();
                // Uses the convention stored by the long press; the mode closes right away, before
                // the response arrives.
                ConventionManager.instance().signOutConvention(convention.getCode(), new ConventionResponseHandler(CallbackType.CONVENTION_LOG_OUT));
                mode.finish();
                break;

            default:
                isActionClicked = false;
                break;
        }
        return isActionClicked;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Cleared however the mode ends (check-out, back, or an explicit finish), so later null
        // checks see no open mode.
        mActionMode = null;
    }

    // ================================================================================================
    //  Delegate Methods
    // ================================================================================================

    @Override
    public void aboutButtonClicked(Convention convention, int position) {
        // The new ConventionDetailsFragment gets no arguments, so the selection set here is what
        // the manager holds when it opens; the row is then marked checked.
        ConventionManager.instance().setSelectedConvention(convention);
        ((SlidingPaneActivity) getActivity()).changeRightContent(new ConventionDetailsFragment(), true);
        mListView.setItemChecked(position, true);
    }

    @Override
    protected void onRetryButtonTapped() {
        // Retry repeats the onResume load path, always with the progress bar.
        super.onRetryButtonTapped();
        showLoadingProgressBar();
        loadUserConventions();
    }

    // ================================================================================================
    //  Callbacks Methods
    // ================================================================================================

    private class ConventionResponseHandler extends BaseResponseHandler<ConventionRestResponse> {

        /**
         * The CallbackType is kept by the base class as mCallbackType, which selects the branch in
         * both callbacks.
         */
        public <T> ConventionResponseHandler(CallbackType requestType) {
            super(requestType);
        }

        @Override
        public boolean handleSuccess(final ConventionRestResponse response) {
            switch (this.mCallbackType) {

                // Every list load ends here, whether it started from a resume, a retry, a sign-in
                // or a sign-out.
                case CONVENTION_USER:
                    mConventionsArray = response.getConventionsArray();
                    // If the array is null, leave the activity
                    if (mConventionsArray == null) {
                        getActivity().finish();
                    } else {
                        mAdapter.updateDateSet(mConventionsArray);
                    }
                    break;

                case CONVENTION_LOG_IN:
                    // After a sign-in the list always comes from the web service, whatever
                    // mReloadConventionsOnlyFromWebService says, so the newly joined convention is
                    // included.
                    ConventionManager.instance().loadUserConventionFromWebService(new ConventionResponseHandler(CallbackType.CONVENTION_USER));
                    //Reset the text of the EditText
                    mEditText.setText("");
                    UtilsGUI.hideKeyboard(getActivity(), mEditText);
                    break;

                case CONVENTION_LOG_OUT:
                    // If the last convention was signed out, leave the activity
                    if (mConventionsArray.size() == 1) {
                        getActivity().finish();
                    } else {
                        ((ConventionWithConventions) getActivity()).removeRightFragment();
                        ConventionManager.instance().loadUserConventionFromWebService(new ConventionResponseHandler(CallbackType.CONVENTION_USER));
                    }
                    break;

                default:
                    break;
            }
            // Every branch returns false.
            return false;
        }

        @Override
        public void onFailure(String messageError) {
            // List-load failures go to the base handler; sign-in and sign-out failures hide
            // progress and show the message as a toast.
            switch (this.mCallbackType) {
                case CONVENTION_USER:
                    super.onFailure(messageError);
                    break;

                default:
                    hideLoadingProgressBar();
                    UtilsGUI.createCustomDefaultToast(getActivity(), messageError);
                    break;
            }
        }
    }

}
