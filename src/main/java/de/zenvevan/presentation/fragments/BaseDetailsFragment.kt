/*
 * Provides the shared details screen for one selected object of type T. onCreateView inflates a
 * common layout, binds its subviews to the lateinit fields and routes link taps in the description
 * through handleURl. It then calls the subclass's updateUI with getSelectedObject(), and only
 * after that sets up tracking and the title bar. updateUI can fill the screen through
 * setImagesOnGalleryView, loadDetailsHtmlTextOnWebView and setTitle. On phones the window and
 * toolbars are changed while the view exists and restored in onDestroyView, and a cross-fading
 * title bar background follows the app bar's collapse offset.
 */
package de.zenvevan.presentation.fragments

import android.annotation.TargetApi
import android.graphics.drawable.TransitionDrawable
import android.net.MailTo
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import de.zenvevan.R
import de.zenvevan.data.BaseObjects
import de.zenvevan.data.ImageSet
import de.zenvevan.data.PhoneNumber
import de.zenvevan.presentation.components.adapters.ShareHelper
import de.zenvevan.presentation.components.views.DetailsScreenButtonsView
import de.zenvevan.presentation.components.views.DetailsScreenInfoView
import de.zenvevan.presentation.components.views.ImagesGalleryView
import de.zenvevan.utils.GAUtils
import de.zenvevan.utils.ImageSetUtils
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsGUI
import de.zenvevan.utils.deepLinks.DeepLinkUtils

/**
 * Every lateinit field is bound in onCreateView (mTitleBarTransitionDrawable in
 * defaultSetupOfTitleActionBar), so reading one earlier throws
 * UninitializedPropertyAccessException.
 */
abstract class BaseDetailsFragment<T : BaseObjects> : BaseFragment(), Toolbar.OnMenuItemClickListener {
    protected lateinit var mTitleBarTransitionDrawable: TransitionDrawable
    protected lateinit var mAppBarLayout: AppBarLayout
    protected lateinit var mCollapsingToolbarLayout: CollapsingToolbarLayout
    protected lateinit var mTitleTextView: TextView
    protected lateinit var mCustomTitleToolBar: TextView
    protected lateinit var mImagesGallery: ImagesGalleryView
    protected lateinit var mDetailsScreenInfoView: DetailsScreenInfoView
    protected lateinit var mDescriptionWebView: WebView
    protected lateinit var mDetailsButtonsView: DetailsScreenButtonsView
    protected lateinit var mNestedScrollView: NestedScrollView

    /**
     * Read by onCreateView, tracking and sharing; a null result makes tracking and sharing do
     * nothing.
     */
    abstract fun getSelectedObject(): T?

    abstract fun updateUI(selectedObject: T?)

    /**
     * Hook run after the ShareHelper is built from title, text and deeplink and before the share
     * pane is shown; the default leaves it unchanged.
     */
    protected open fun customizeShareActionsIfNecessary(shareHelper: ShareHelper) {

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps the fragment instance across configuration changes, but the views are still
        // rebuilt and rebound here each time.
        retainInstance = true

        val view = super.createFragmentView(R.layout.screen_main_details, inflater, container)

        mCustomTitleToolBar = view.findViewById(com.panorama_berlin.fashionfair.R.id.customTitleToolBar)
        mAppBarLayout = view.findViewById(R.id.appBarLayoutDetailsScreen)
        mNestedScrollView = view.findViewById(R.id.nestedScrollView)

        mCollapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar)

        mTitleTextView = view.findViewById(R.id.titleTextView)

        mImagesGallery = view.findViewById(R.id.activity_images_gallery)

        mDetailsScreenInfoView = view.findViewById(R.id.details_info_screen)

        mDescriptionWebView = view.findViewById(R.id.activity_description)

        mDetailsButtonsView = view.findViewById(R.id.details_buttons_view)

        // The same color goes on the root and the WebView so the description area does not stand
        // out from the screen.
        val backgroundColor = ContextCompat.getColor(context, R.color.content_details_background)
        view.setBackgroundColor(backgroundColor)
        mDescriptionWebView.setBackgroundColor(backgroundColor)

        mDescriptionWebView.webViewClient = object : WebViewClient() {
            // Returning true cancels the WebView's own navigation, so every tapped link goes to
            // handleURl and the description page stays loaded.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                handleURl(url)
                return true
            }
        }

        updateUI(getSelectedObject())

        defaultGoogleAnalyticsTracking()
        defaultSetupOfTitleActionBar()

        return view
    }

    private fun defaultSetupOfTitleActionBar() {
        setupTranslucentTitleBarOnPhone()

        // Tablets put the share menu on the title toolbar, while phones inflate it in
        // onCreateOptionsMenu, so each device class gets exactly one share entry and neither gets
        // one when sharing is disabled.
        if (resources.getBoolean(R.bool.is_tablet) && !resources.getBoolean(R.bool.disable_share_functionality)) {
            mActionBarConfigurator.addMenuOnTitleBar(R.menu.share, this)
        }

        val titleBar = mActionBarConfigurator.titleToolbar
        configureTitleBarScrollOffsetChangedListener(titleBar)

        // The cast assumes the drawable resource is a TransitionDrawable; any other type throws
        // ClassCastException here.
        mTitleBarTransitionDrawable = ContextCompat.getDrawable(context, R.drawable.action_bar_cross_fade) as TransitionDrawable
        mTitleBarTransitionDrawable.isCrossFadeEnabled = true

        titleBar.background = mTitleBarTransitionDrawable

        // A zero duration jumps straight to the second layer, the same state the offset listener
        // sets when no title is shown.
        mTitleBarTransitionDrawable.startTransition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Restores the phone window, logo toolbar and navigation header changed in onCreateView,
        // since the activity outlives this fragment's view.
        revertTranslucentTitleBarOnPhone()
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun setupTranslucentTitleBarOnPhone() {
        if (!resources.getBoolean(R.bool.is_tablet)) {
            // The status bar goes translucent only when updateUI left the gallery visible, so a
            // screen without images keeps an opaque status bar.
            if (mImagesGallery.visibility != View.GONE) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }

            val navigationAccountHeader = activity.findViewById<View>(R.id.navigation_account_header_view)
            // Shifts the navigation header down by the status bar height while the status bar is
            // translucent; revert sets the padding back to zero.
            navigationAccountHeader?.setPadding(0, UtilsGUI.getStatusBarHeight(), 0, 0)

            mActionBarConfigurator.logoToolbar.visibility = View.GONE

            (activity as AppCompatActivity).setSupportActionBar(mActionBarConfigurator.titleToolbar)
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun revertTranslucentTitleBarOnPhone() {
        if (!resources.getBoolean(R.bool.is_tablet)) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // requestApplyInsets exists from API 20, and it makes the window recompute insets now
            // that the translucent flag is cleared.
            if (Build.VERSION.SDK_INT >= 20) {
                activity.window.decorView.requestApplyInsets()
            }

            val toolbar = mActionBarConfigurator.logoToolbar
            toolbar.visibility = View.VISIBLE
            (activity as AppCompatActivity).setSupportActionBar(toolbar)

            (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)

            val navigationAccountHeader = activity.findViewById<View>(R.id.navigation_account_header_view)
            navigationAccountHeader?.setPadding(0, 0, 0, 0)
        }
    }

    private fun configureTitleBarScrollOffsetChangedListener(titleBar: Toolbar) {
        mAppBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The title shows once the app bar has collapsed to within one toolbar height:
                // with totalScrollRange 600 and toolbar height 150, offsets from 0 (expanded) to
                // -449 give empty text, and -450 down to -600 show the title.
                val oldText = mCustomTitleToolBar.text.toString()
                var newText = ""

                // Show the title in the toolbar once the app bar is collapsed down to the toolbar
                if (verticalOffset <= -appBarLayout.totalScrollRange + titleBar.height) {
                    newText = mTitleTextView.text.toString()
                }

                mCustomTitleToolBar.text = newText

                // The fade starts only when the text actually changes, compared ignoring case, so
                // repeated callbacks in the same state do not restart it; reverseTransition(400)
                // fades back over 400 ms when the title appears.
                if (!oldText.equals(newText, true)) {
                    if (newText.isEmpty()) {
                        mTitleBarTransitionDrawable.startTransition(0)
                    } else {
                        mTitleBarTransitionDrawable.reverseTransition(400)
                    }
                }
            }
        })
    }

    private fun handleURl(url: String) {
        // Checked in order: mailto links open an email, tel links dial the number left after
        // removing every "tel:", then deep link handling gets a chance, and anything it declines
        // opens in the browser.
        if (MailTo.isMailTo(url)) {
            val mailTo = MailTo.parse(url)
            Utils.sendEmail(context, arrayOf(mailTo.to), mailTo.subject, mailTo.body)
        } else if (url.startsWith("tel:")) {
            Utils.callNumber(activity, PhoneNumber(url.replace("tel:", "")))
        } else if (!DeepLinkUtils.couldHandleUrlAsHotelDeepLink(url, activity)) {
            Utils.browseWebPage(activity, url)
        }
    }

    private fun defaultGoogleAnalyticsTracking() {
        getSelectedObject()?.let {
            // Prefers baseId and falls back to the numeric objectId as text, giving the event
            // label for the opened-screen event.
            val objectId: String = it.baseId ?: it.objectId.toString()

            mDetailsButtonsView.configureGATracking(it, mGoogleAnalyticsCategoryPrefix)
            GAUtils.trackDetailsScreenForBaseObject(it, it.title)
            GAUtils.trackObjectEvent(it, mGoogleAnalyticsCategoryPrefix, "Detail screen opened", objectId, 0)
        }
    }

    fun setImagesOnGalleryView(images: ArrayList<ImageSet>?, galleryDetailsTitle: String) {
        // A null or empty list hides the gallery; on phones, whether this runs before the title
        // bar setup decides the status bar translucency.
        if (images != null && !images.isEmpty()) {
            mImagesGallery.visibility = View.VISIBLE
            mImagesGallery.loadImagesWithPageIndicator(ImageSetUtils.formatterToGalleyView(activity, images), false)
            mImagesGallery.displayImageFullScreenDetailsOnClick(activity, galleryDetailsTitle)
        } else {
            mImagesGallery.visibility = View.GONE
        }
    }

    fun loadDetailsHtmlTextOnWebView(htmlText: String?) {
        // Null or empty HTML hides the view, but the text is still passed to the loader either
        // way.
        mDescriptionWebView.visibility = if (htmlText.isNullOrEmpty()) View.GONE else View.VISIBLE

        UtilsGUI.loadHtmlTextOnWebViewUsingDefaultCssStyles(mDescriptionWebView, htmlText)
    }

    fun setTitle(title: String) {
        mTitleTextView.text = title
    }

    /**
     * Only action_share is handled; returning false for other items lets other handlers process
     * them.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val result: Boolean

        when (menuItem.itemId) {
            R.id.action_share -> {
                shareButtonClicked()

                result = true
            }
            else -> {
                result = false
            }
        }

        return result
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Options menu selections on phones go through the same handler as the tablet title
        // toolbar menu.
        return onMenuItemClick(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!resources.getBoolean(R.bool.is_tablet) && !resources.getBoolean(R.bool.disable_share_functionality)) {
            inflater.inflate(R.menu.share, menu)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun shareButtonClicked() {
        getSelectedObject()?.let {
            // The object's title serves as the label of the share event.
            val all = it.title

            GAUtils.trackObjectEvent(it, mGoogleAnalyticsCategoryPrefix, "Share button clicked", all, 0)

            val shareHelper = ShareHelper(it.title, it.text, it.deeplink)

            customizeShareActionsIfNecessary(shareHelper)

            shareHelper.displayShareMenuPane(context)
        }
    }
}
