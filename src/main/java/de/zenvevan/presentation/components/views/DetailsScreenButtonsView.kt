/*
 * A vertical container that holds action buttons for a details screen and records analytics when
 * one is tapped. Callers add buttons through addButton or addButtonMap. Each valid button gets its
 * own DetailButtonView, which reports clicks back to this view. Any analytics must be configured
 * with configureGATracking before the click happens.
 */
package de.zenvevan.presentation.components.views

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.google.android.gms.maps.model.LatLng

import de.zenvevan.R
import de.zenvevan.data.BaseObjects
import de.zenvevan.databinding.DetailsScreenListButtonsViewBinding
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonMap
import de.zenvevan.presentation.components.views.detailsButtons.actions.brandSpecific.DetailsButtonGamesWeekMoovit
import de.zenvevan.utils.GAUtils

class DetailsScreenButtonsView : LinearLayout, DetailButtonView.OnButtonClickedListener {

    private lateinit var viewBinding: DetailsScreenListButtonsViewBinding
    private var mSelectedObject: BaseObjects? = null
    private var mGoogleAnalyticsPrefixForTracking: String? = null
    private val mDetailsButtons = ArrayList<DetailsButton<*>>()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    @RequiresApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Every constructor calls this method, so viewBinding is ready before addButton reads it.
     * Reading viewBinding before it is set would throw, because it is lateinit.
     */
    private fun init() {
        val inflater = LayoutInflater.from(context)
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.details_screen_list_buttons_view, this, true)
    }

    /**
     * Sets object and prefix to be logged in GA when a button is clicked.
     *
     * @param baseObject object selected by user (used only for GA)
     * @param GAPrefixForTracking GA category prefix
     */
    fun configureGATracking(baseObject: BaseObjects?, GAPrefixForTracking: String?) {
        // A later call replaces both values. Clicks that came before the call are not tracked
        // again.
        mSelectedObject = baseObject
        mGoogleAnalyticsPrefixForTracking = GAPrefixForTracking
    }

    /**
     * Adds button to view if it is valid.
     */
    fun addButton(detailsButton: DetailsButton<*>) {
        // Buttons that are not valid are dropped without notice: no view is added and nothing is
        // recorded.
        if (detailsButton.isValid()) {
            val detailsButtonView = DetailButtonView(context, detailsButton)
            // This view registers itself as the listener, so every added button's click goes
            // through onDetailButtonClicked for tracking.
            detailsButtonView.setClickedListener(this)
            viewBinding.detailsButtonsLinearLayout.addView(detailsButtonView)
            mDetailsButtons.add(detailsButton)
        }
    }

    override fun onDetailButtonClicked(detailsButton: DetailsButton<*>) {
        // If the button returns no action, nothing is logged. Otherwise the event label is the
        // object's title and the event value is 0.
        val gaAction = detailsButton.defaultGATracking()
        // The event is not logged while configureGATracking has not set an object.
        gaAction?.let { mSelectedObject?.let { selectedObject -> GAUtils.trackObjectEvent(selectedObject, mGoogleAnalyticsPrefixForTracking, gaAction, selectedObject.getTitle(), 0.toLong()) } }
    }

    /**
     * Adds maps buttons: google maps and moovit
     */
    fun addButtonMap(lat: Double, lng: Double) {
        // Both buttons share one LatLng. Each is still checked by isValid, so zero, one or two
        // buttons may appear.
        val latLng = LatLng(lat, lng)
        addButton(DetailsButtonMap(latLng))
        addButton(DetailsButtonGamesWeekMoovit(latLng))
    }
}
