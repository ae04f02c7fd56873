/*
 * Lists all interests from the local database and lets the user pick one, after which
 * ActivitiesFragment replaces this screen. Each onResume starts a download of all interests and
 * fills the list straight from DBInterests at once. GamesWeekInterestsResponseHandler fills it
 * again when the download succeeds. If the activity was launched with a child id, the screen is
 * skipped once in favor of ActivitiesFragment, and a flag kept in the saved state stops that
 * redirect from repeating.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.zenvevan.R;
import de.zenvevan.data.Interest;
import de.zenvevan.managers.InterestsManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.components.adapters.ImageTextItemsAdapter;
import de.zenvevan.presentation.components.interfaces.ImageTextItem;
import de.zenvevan.presentation.components.model.InterestImageTextItem;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.database.managers.DBInterests;
import de.zenvevan.services.webservice.response.InterestResponse;

import java.util.ArrayList;
import java.util.List;

public class GamesWeekInterestsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
/*
************************************************************************************************
* FIELDS
************************************************************************************************
*/

    /*
     * View fields.
     */
    private ListView mListView;

    /*
     * Class fields.
     */
    private ImageTextItemsAdapter<Interest> mAdapter;
    /**
     * Becomes true after the child-id redirect. It is saved under "child.redirect.done", so a
     * recreated fragment does not redirect again.
     */
    private boolean mChildRedirectDone;

/*
************************************************************************************************
* HOOKS
************************************************************************************************
*/

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.createFragmentView(R.layout.games_week_interests_fragment, inflater, container);
        if(savedInstanceState != null) {
            // The current field value is the fallback, which is false on a fresh instance.
            mChildRedirectDone = savedInstanceState.getBoolean("child.redirect.done", mChildRedirectDone);
        }

        mListView = (ListView) fragmentView.findViewById(R.id.interestsListView);
        mAdapter = new ImageTextItemsAdapter<>(getContext());
        mListView.setAdapter(mAdapter);
        // This fragment handles taps itself through onItemClick.
        mListView.setOnItemClickListener(this);

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The download runs asynchronously, so updateUI shows the database contents straight away
        // and hides the progress bar that loadAllInterests just showed.
        loadAllInterests();
        updateUI();

        // When the launch intent carries a child id, this screen is skipped and activities open
        // directly. This happens only once for this screen.
        if(!mChildRedirectDone && getActivity().getIntent().hasExtra("child.id")){
            // Setting the flag before navigating keeps a later resume of this screen from
            // redirecting again.
            mChildRedirectDone = true;
            ((BaseNavigationActivity)getActivity()).changeScreenContent(new ActivitiesFragment(), true);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the redirect flag that onCreateView restores.
        outState.putBoolean("child.redirect.done", mChildRedirectDone);
    }


/*
************************************************************************************************
* SERVER
************************************************************************************************
*/

    private void loadAllInterests() {
        showLoadingProgressBar();
        InterestsManager.instance().downloadAllInterests(new GamesWeekInterestsResponseHandler(CallbackType.INTERESTS_GET_ALL));
    }

/*
************************************************************************************************
* UI MODEL UPDATE
************************************************************************************************
*/
    private void updateUI() {
        // Each call rebuilds the whole list from the database, wrapping every interest in an
        // InterestImageTextItem; an empty table gives an empty list.
        List<Interest> interests = new DBInterests().getAllInterests();

        List<ImageTextItem<Interest>> interestItems = new ArrayList<>();
        for(Interest interest : interests) {
            interestItems.add(new InterestImageTextItem(interest));
        }
        mAdapter.updateDataSet(interestItems);

        hideLoadingProgressBar();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This cast holds because updateUI fills the adapter only with InterestImageTextItem
        // objects.
        InterestImageTextItem interestItem = (InterestImageTextItem)parent.getItemAtPosition(position);
        Interest interest = interestItem.getObject();

        // The choice is stored in DBInterests before ActivitiesFragment replaces this screen.
        new DBInterests().markUniqueInterestSelected(interest);
        ((BaseNavigationActivity)getActivity()).changeScreenContent(new ActivitiesFragment(), true);
    }

/*
************************************************************************************************
* RESPONSE HANDLING
************************************************************************************************
*/

    private class GamesWeekInterestsResponseHandler extends BaseResponseHandler<InterestResponse> {

        @SuppressWarnings({"unchecked"})
        public <T> GamesWeekInterestsResponseHandler(CallbackType requestType) {
            super(requestType);
        }

        @Override
        public boolean handleSuccess(InterestResponse response) {
            // Only INTERESTS_GET_ALL refreshes the list from the database; every path returns
            // false.
            switch(mCallbackType) {
                case INTERESTS_GET_ALL :
                    updateUI();
                    return false;
            }
            return false;
        }
    }


}
