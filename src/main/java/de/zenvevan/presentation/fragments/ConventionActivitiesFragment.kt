/*
 * Lists the activities of one convention passed in through the fragment arguments and offers a
 * check-out action in the options menu. newInstance stores the Convention as a Serializable under
 * CONVENTION_KEY, and onCreate reads it back into mConvention, which the title, the activity
 * request and the sign-out all use. The fragment therefore has to be created through newInstance.
 * Activity loads go through ActivitiesResponseHandler tagged CONVENTION_ACTIVITIES; check-out goes
 * through the inner ConventionResponseHandler, which either finishes the host activity or returns
 * to the root fragment.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import de.zenvevan.R
import de.zenvevan.data.Activity
import de.zenvevan.data.Convention
import de.zenvevan.managers.ActivitiesManager
import de.zenvevan.managers.ConventionManager
import de.zenvevan.presentation.SlidingPaneActivity
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.ConventionRestResponse
import de.zenvevan.services.webservice.volley.VolleyManager
import de.zenvevan.utils.UtilsGUI

import java.util.ArrayList

class ConventionActivitiesFragment : BaseActivitiesFragment() {

    /**
     * Assigned only in onCreate when arguments exist; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mConvention: Convention

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mConvention = it.getSerializable(CONVENTION_KEY) as Convention
        }
        // Without this call onCreateOptionsMenu is not invoked and the check-out item never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActionBarConfigurator.setActionBarTitle(mConvention.title)
    }

    /**
     * Base loading runs first, then activities are requested by the convention code.
     */
    override fun loadActivities() {
        super.loadActivities()
        val manager = ActivitiesManager.instance()
        manager.loadConventionActivities(mConvention.code, ActivitiesResponseHandler(CallbackType.CONVENTION_ACTIVITIES))
    }

    override fun updateUI(activities: ArrayList<Activity>?) {
        // Same cache test as the main list, but here super.updateUI always runs, even when the
        // list is empty.
        val wasLoadedFromWS = VolleyManager.instance().hasCacheForCallbackType(CallbackType.CONVENTION_ACTIVITIES)
        displayEmptyInfoMessage(wasLoadedFromWS && hasEmptyActivities())
        if (wasLoadedFromWS) {
            hideLoadingProgressBar()
        }
        super.updateUI(activities)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.check_out_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The progress bar shown here is hidden again in onFailure; on success the host finishes
        // or moves to its root fragment instead.
        if (item!!.itemId == R.id.action_check_out) {
            showLoadingProgressBar()
            val manager = ConventionManager.instance()
            manager.signOutConvention(mConvention.code, ConventionResponseHandler(CallbackType.CONVENTION_LOG_OUT))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRetryButtonTapped() {
        super.onRetryButtonTapped()
        loadActivities()
    }

    /**
     * A favorite change on the details screen only redraws the rows; nothing is reloaded.
     */
    override fun didChangeFavoriteStateOnDetailsScreen() {
        mListAdapter.notifyDataSetChanged()
    }

    /**
     * Handles only the check-out response on success; activity-load failures are passed on to the
     * base handler.
     */
    private inner class ConventionResponseHandler(requestType: CallbackType) : BaseResponseHandler<ConventionRestResponse>(requestType) {

        override fun handleSuccess(response: ConventionRestResponse): Boolean {
            if (mCallbackType != null) {
                when (mCallbackType!!) {
                    CallbackType.CONVENTION_LOG_OUT -> {
                        // Exactly one stored convention is treated as the last one; with two or
                        // more the sliding pane goes back to its root fragment.
                        val isLastConvention = ConventionManager.instance().conventions.size == 1
                        if (isLastConvention) {
                            //			last convention signed out, simply finish the activity
                            activity!!.finish()
                        } else {
                            //						go back to the root fragment
                            (activity as SlidingPaneActivity).shouldGoAtRootFragment()
                        }
                    }
                }
            }
            return false
        }

        /**
         * A failure of the activity request uses the base handling and returns early; every other
         * type, including check-out, hides the progress bar and shows the message as a toast.
         */
        override fun onFailure(messageError: String) {
            if (mCallbackType != null) {
                when (mCallbackType!!) {
                    CallbackType.CONVENTION_ACTIVITIES -> {
                        super.onFailure(messageError)
                        return
                    }
                }
            }

            hideLoadingProgressBar()
            UtilsGUI.createCustomDefaultToast(activity, messageError)
        }
    }

    companion object {

        /**
         * The same key is used by newInstance to write and by onCreate to read the convention.
         */
        val CONVENTION_KEY = "convention.code.key"

        fun newInstance(convention: Convention): ConventionActivitiesFragment {
            val conventionActivitiesFragment = ConventionActivitiesFragment()
            val bundle = Bundle()
            bundle.putSerializable(CONVENTION_KEY, convention)
            conventionActivitiesFragment.arguments = bundle
            return conventionActivitiesFragment
        }
    }
}
