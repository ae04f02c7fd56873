/*
 * Shared static helpers for Android screens: styled toasts, list expansion and selection, HTML
 * loading with asset stylesheets, dialogs that send the user to system settings, system-bar and
 * keyboard control, and showing the weather view for the checked hotel. Most methods are stateless
 * and act only on the views and activities passed in. The one piece of shared state is the static
 * progress dialog, which createAndShowProgressDialog and hideProgressDialog keep to at most one
 * dialog shown through this class at a time. adjustNestedScrollContentOnPreLollipopDevices defers
 * to setupNestedScroll and removeOnGlobalLayoutListener, and couldDisplayWeatherViewIfNecessary
 * registers its blur callback through configureWeatherDetailsBlurListener.
 */
package de.zenvevan.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.SearchView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.LeadingMarginSpan;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnClickWrapper;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.utils.customFont.FontLoader;

import ro.dralato.weather.managers.WeatherManager;
import ro.dralato.weather.managers.interfaces.OnWeatherDetailsBlurredBackground;
import ro.dralato.weather.widgets.SmallWeatherView;

/**
 * Only static members; the single static field holds the progress dialog between the show and hide
 * calls.
 */
public final class UtilsGUI
{

    // ================
    // FIELDS
    // ================

    private static ProgressDialog sProgressDialog = null;

    // ================
    // PUBLIC METHODS
    // ================

    public static SuperActivityToast createCustomRetryToast(final Activity activity, String toastMessage, OnClickWrapper onClickWrapper)
    {
        // Cancels every open SuperActivityToast first, so this retry toast is the only one shown.
        // It is indeterminate and touch-to-dismiss, and the caller's wrapper handles the button
        // press.
        SuperActivityToast.cancelAllSuperActivityToasts();

        final SuperActivityToast superActivityToast = new SuperActivityToast(activity, SuperToast.Type.BUTTON);
        superActivityToast.setText(toastMessage);
        superActivityToast.setButtonIcon(SuperToast.Icon.Dark.REFRESH, activity.getString(R.string.retry));
        superActivityToast.setOnClickWrapper(onClickWrapper);
        superActivityToast.setIndeterminate(true);
        superActivityToast.setTouchToDismiss(true);
        superActivityToast.show();
        return superActivityToast;
    }

    /**
     * Also clears every other SuperActivityToast first, then shows a plain toast with a 2000 ms
     * duration.
     */
    public static SuperActivityToast createCustomDefaultToast(final Activity activity, String toastMessage)
    {
        SuperActivityToast.cancelAllSuperActivityToasts();

        final SuperActivityToast superActivityToast = SuperActivityToast.create(activity, toastMessage, 2000);
        superActivityToast.show();
        return superActivityToast;
    }

    /**
     * Reads the group count from the adapter, not from the view, and expands each group from 0 to
     * count-1. A null adapter does nothing.
     */
    public static void expandAllItemsOnExpendableListView(ExpandableListView expandableListView, ExpandableListAdapter expandableListAdapter)
    {
        if(expandableListAdapter != null)
        {
            final int GROUPS_COUNT = expandableListAdapter.getGroupCount();
            for(int i = 0; i < GROUPS_COUNT; i ++)
            {
                expandableListView.expandGroup(i);
            }
        }
    }

    /**
     * Marks one child row as checked and can also move the selection onto it. A null view does
     * nothing.
     */
    public static void selectAndScrollAtItemOnExpandableListView(ExpandableListView expandableListView,
                                                                    int groupItemPosition,
                                                                    int childItemPosition,
                                                                    boolean setSelectionAtPosition)
    {
        if(expandableListView != null)
        {
            // The group/child pair is packed into one long and mapped to a flat row index. That
            // index depends on which groups are expanded at this moment, so the same child can map
            // to different rows.
            final int FLAT_LIST_POSITION = expandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupItemPosition, childItemPosition));
            expandableListView.setItemChecked(FLAT_LIST_POSITION, true);

            // Passing true to setSelectedChild expands the child's group if it is collapsed.
            if(setSelectionAtPosition)
            {
                expandableListView.setSelectedChild(groupItemPosition, childItemPosition, true);
            }
        }
    }

    /**
     * Clears checked items and selection after the given delay. The work is posted through the
     * list's own message queue, so it runs on the UI thread.
     */
    public static void removeListSelection(final ListView listView, long delayMillis)
    {
        // If the view is not attached when the delay ends, the posted runnable may not run.
        listView.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    listView.clearChoices();
                                    listView.setSelected(false);
                                    listView.requestLayout();
                                }
                            }, delayMillis);
    }

    /**
     * Uses the two stylesheets named here; createCssStylesReferences drops any that are not
     * present in assets.
     */
    public static void loadHtmlTextOnWebViewUsingDefaultCssStyles(WebView webView, String htmlText)
    {
        loadHtmlTextOnWebView(webView, htmlText, "default.css", "brand.css");
    }

    /**
     * Wraps the HTML body in the page template and links each stylesheet that exists in assets.
     */
    public static void loadHtmlTextOnWebView(WebView webView, String htmlText, String... cssStyles)
    {
        final Context CONTEXT = ApplicationProvider.context();
        final String ALL_CSS_STYLES = createCssStylesReferences(CONTEXT, cssStyles);
        // The html_page template takes two arguments in order: first the stylesheet link lines,
        // then the body HTML.
        final String CLASS_HTML_REFERENCE_TEXT = String.format(CONTEXT.getString(R.string.html_page), ALL_CSS_STYLES, htmlText);
        // An asset base URL makes relative links in the page, such as the stylesheet references,
        // resolve against the assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", CLASS_HTML_REFERENCE_TEXT, "text/html", "UTF-8", null);
    }

    /**
     * Builds one line per stylesheet from the css_style_link template, in argument order. Names
     * for which Utils.checkFileInAssets returns false are skipped. If none pass, the result is an
     * empty string.
     */
    public static String createCssStylesReferences(Context context, String... cssStyles)
    {
        String allCssStyles = "";
        for(String cssFile : cssStyles)
        {
            // A missing file adds no link, so the page loads without that stylesheet instead of
            // referencing a file that is not there.
            if(Utils.checkFileInAssets(cssFile))
            {
                final String CSS_STYLE_LINK = String.format(context.getString(R.string.css_style_link), cssFile);
                allCssStyles += CSS_STYLE_LINK + "\n";
            }
        }
        return allCssStyles;
    }

    /**
     * Both arguments go to Color.parseColor, which throws IllegalArgumentException on a string it
     * cannot parse, such as a name without a leading '#'.
     */
    public static void addGradientOnView(View view, String startHexColor, String endHexColor)
    {

        int[] colors = {Color.parseColor(startHexColor),
                        Color.parseColor(endHexColor)};

        // The first colour is at the top edge and the second at the bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

        // setBackground only exists from API 16; older releases use the setBackgroundDrawable
        // method it replaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(gradientDrawable);
        else
            view.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Hides the soft keyboard for the window that holds the given view; its window token is what
     * identifies that window.
     */
    public static void hideKeyboard(Context context, View view)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns null, not an empty span, when Utils.isNullOrEmpty accepts the text. Callers must
     * handle that.
     */
    public static SpannableString createFirstLineIndentedText(String text, int marginFirstLine)
    {
        SpannableString firstLineIndentedSpannableString = null;
        if(!Utils.isNullOrEmpty(text))
        {
            firstLineIndentedSpannableString = new SpannableString(text);
            // LeadingMarginSpan.Standard(first, rest) indents the first line of each paragraph by
            // marginFirstLine pixels and the following lines by 0. The span covers the whole text.
            firstLineIndentedSpannableString.setSpan(new LeadingMarginSpan.Standard(marginFirstLine, 0), 0, text.length(), 0);
        }

        return firstLineIndentedSpannableString;
    }

    /**
     * Dismisses any dialog from an earlier call, then stores and shows a new one.
     * hideProgressDialog is the way to close it.
     */
    public static ProgressDialog createAndShowProgressDialog(Context context)
    {
        hideProgressDialog();

        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sProgressDialog.setIndeterminate(false);
        // With a maximum of 100, setProgress takes a percentage; for example, 40 fills the bar to
        // 40%.
        sProgressDialog.setMax(100);
        // The user cannot dismiss the dialog, so hideProgressDialog must be called when the work
        // ends.
        sProgressDialog.setCancelable(false);
        sProgressDialog.show();
        return sProgressDialog;
    }

    /**
     * Safe to call repeatedly. The field is nulled after dismissing, so a second call does
     * nothing.
     */
    public static void hideProgressDialog()
    {
        if(sProgressDialog != null)
        {
            sProgressDialog.dismiss();
            sProgressDialog = null;
        }
    }

    /**
     * A null item, as when the menu is not inflated yet, is ignored.
     */
    public static void changeFavoriteButtonIcon(MenuItem favoriteMenuItem, boolean setFavoriteIcon)
    {
        if(favoriteMenuItem != null)
        {
            favoriteMenuItem.setIcon(setFavoriteIcon ? R.drawable.ic_action_favorite_active : R.drawable.ic_action_favorite);
        }
    }

    /**
     * The three checks are independent, so an item hidden by one check stays hidden. The menu must
     * contain both action_list_favorite and action_filter, or findItem returns null and setVisible
     * throws.
     */
    public static void specialConfigurationOfMainMenu(Context context, Menu menu)
    {
        // The TV flag hides both items whatever the two resource flags say.
        if(BrandsConfig.isTVSpecialConfiguration)
        {
            // hide favorite and filter icon
            menu.findItem(R.id.action_list_favorite).setVisible(false);
            menu.findItem(R.id.action_filter).setVisible(false);
        }
        if(context.getResources().getBoolean(R.bool.hide_filter_screen))
        {
            menu.findItem(R.id.action_filter).setVisible(false);
        }
        if(context.getResources().getBoolean(R.bool.disable_favorite_functionality))
        {
            menu.findItem(R.id.action_list_favorite).setVisible(false);
        }
    }

    /**
     * The positive button opens the system location settings with requestCode. Any result comes
     * back to this activity's onActivityResult.
     */
    public static void displayLocationServicesDisabledAlertDialog(final Activity activity, final int requestCode)
    {
        String dialogTitle = activity.getString(R.string.error_current_location_not_found);
        String dialogMessage = activity.getString(R.string.error_location_unable_get);
        Utils.showOkCancelAlertDialog(activity, dialogTitle, dialogMessage, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                // Called after dismiss, so the dialog is already closing when the settings screen
                // starts.
                UtilsGUI.displayLocationSetting(activity, requestCode);
            }
        }, activity.getString(R.string.settings), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }, activity.getString(R.string.cancel));
    }

    /**
     * Same flow as the location-services dialog, but the positive button opens this app's details
     * page in system settings, where permissions can be changed.
     */
    public static void displayLocationPermission(final Activity activity, final int requestCode)
    {
        String dialogTitle = activity.getString(R.string.permissions_info);
        String dialogMessage = activity.getString(R.string.gps_request);
        Utils.showOkCancelAlertDialog(activity, dialogTitle, dialogMessage, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();

                // requestCode is passed on so the activity can recognise the return from settings.
                UtilsGUI.displayApplicationSettings(activity, requestCode);
            }
        }, activity.getString(R.string.settings), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }, activity.getString(R.string.cancel));

    }

    /**
     * Uses the caller's title and message and the button labels chosen by
     * Utils.showOkCancelAlertDialog.
     */
    public static void displayRationaleDialogForPermissions(final Activity activity, String title, String message)
    {
        Utils.showOkCancelAlertDialog(activity, title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Open settings
                displayApplicationSettings(activity, -1);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The action string sent is the one behind Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and
     * the package: URI selects this app's page. A request code below 0, as in the rationale
     * dialog, makes startActivityForResult return no result.
     */
    public static void displayApplicationSettings(Activity context, int requestCode)
    {
        final String APPLICATION_DETAILS_SETTINGS = "android.settings.APPLICATION_DETAILS_SETTINGS";

        final Intent PICK_ADDRESS_FROM_MAPS_INTENT = new Intent();
        PICK_ADDRESS_FROM_MAPS_INTENT.setAction(APPLICATION_DETAILS_SETTINGS);
        PICK_ADDRESS_FROM_MAPS_INTENT.setData(Uri.parse("package:" + ApplicationProvider.appPackage()));
        // Without a matching activity, startActivity would throw ActivityNotFoundException. In
        // that case nothing happens and the user gets no feedback.
        if (PICK_ADDRESS_FROM_MAPS_INTENT.resolveActivity(context.getPackageManager()) != null)
        {
            context.startActivityForResult(PICK_ADDRESS_FROM_MAPS_INTENT, requestCode);
        }
    }

    /**
     * Opens the system location-source screen only when some activity resolves the intent.
     * Otherwise the call silently does nothing.
     */
    public static void displayLocationSetting(Activity context, int requestCode)
    {
        final Intent SETTING_LOCATION_INTENT = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (SETTING_LOCATION_INTENT.resolveActivity(context.getPackageManager()) != null)
        {
            context.startActivityForResult(SETTING_LOCATION_INTENT, requestCode);
        }
    }

    /**
     * Linkify.ALL links web addresses, email addresses, phone numbers and map addresses in the
     * text.
     */
    public static void clickableLinksOnTextView(TextView textView)
    {
        Linkify.addLinks(textView, Linkify.ALL);
        // Without LinkMovementMethod the links are styled but do not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The listener removal method was renamed in API 16. This picks the available name, so callers
     * on any release can remove a layout listener.
     */
    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        else
        {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * Opens the app with package com.tranzmate at the given coordinates. If it is not installed,
     * opens its store page.
     */
    public static void openMoovitApp(Activity activity, double latitude, double longitude)
    {
        final String APPLICATION_NAME = Utils.getApplicationName();
        final String MOOVIT_PACKAGE_NAME = "com.tranzmate";

        // try to navigate using moovit
        try
        {
            // check if moovit app is installed on device.
            activity.getPackageManager().getPackageInfo(MOOVIT_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            // Doubles are concatenated with Java's default formatting. For example, lat 52.52 and
            // lon 13.405 give lat=52.52&lon=13.405, and partner_id is the raw application name.
            final String MOOVIT_URI = "moovit://nearby?lat=" + latitude + "&lon=" + longitude + "&partner_id=" + APPLICATION_NAME;

            // open moovit url
            final Intent MOOVIT_INTENT = new Intent(Intent.ACTION_VIEW, Uri.parse(MOOVIT_URI));
            activity.startActivity(MOOVIT_INTENT);
        }
        catch (PackageManager.NameNotFoundException nne)
        {
            // getPackageInfo throws this exception when the package is not installed, so the store
            // page is the fallback.
            String url = "market://details?id=" + MOOVIT_PACKAGE_NAME;
            final Intent MARKET_PLACE_MOOVIT_INTENT = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The market: scheme needs a store app. Without one, nothing opens.
            if (MARKET_PLACE_MOOVIT_INTENT.resolveActivity(activity.getPackageManager()) != null)
            {
                activity.startActivity(MARKET_PLACE_MOOVIT_INTENT);
            }
        }
    }

    /**
     * search_src_text is the id of the support SearchView's query field. The lookup can return
     * null if the layout lacks it, and then the font is left unchanged.
     */
    public static void setupCustomFontOnSearchView(SearchView searchView, String fontKey)
    {
        // The cast assumes that view is a TextView.
        TextView searchText = (TextView) searchView.findViewById(R.id.search_src_text);
        if(searchText != null)
        {
            searchText.setTypeface(FontLoader.getTypefaceUsingFontKey(fontKey, Typeface.NORMAL));
        }
    }

    /**
     * From Lollipop on, only nested scrolling is enabled. On older releases the content's bottom
     * margin is set to the app bar height instead.
     */
    public static void setupNestedScroll(View contentOfNestedScroll, int appBarHeight)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ViewCompat.setNestedScrollingEnabled(contentOfNestedScroll, true);
        else
        {
            // The content must sit directly in a CoordinatorLayout, or this cast throws
            // ClassCastException.
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) contentOfNestedScroll.getLayoutParams();
            layoutParams.bottomMargin = appBarHeight;

            contentOfNestedScroll.setLayoutParams(layoutParams);
        }
    }

    /**
     * The app bar's height is 0 until it has been laid out, so the work waits for the first global
     * layout pass.
     */
    public static void adjustNestedScrollContentOnPreLollipopDevices(final View contentOfNestedScroll, final AppBarLayout appBarLayout)
    {
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // On Lollipop and later setupNestedScroll ignores the height and only enables
                // nested scrolling.
                setupNestedScroll(contentOfNestedScroll, appBarLayout.getHeight());
                // Removing itself makes the listener run once. Otherwise every later layout pass
                // would reset the margin.
                removeOnGlobalLayoutListener(appBarLayout, this);
            }
        });
    }

    /**
     * Returns true only when the checked hotel exists and wants weather. In that case the footer
     * gets room for the view, the blur callback is registered and the data is refreshed. Otherwise
     * the footer height is reset to 0 and the view is hidden.
     */
    public static boolean couldDisplayWeatherViewIfNecessary(final SmallWeatherView weatherView, final View emptyFooterView)
    {
        Hotel checkedHotel = HotelManager.instance().getCheckedHotel();
        boolean isWeatherDisplayed = false;
        // A null checked hotel counts as "no weather".
        if(checkedHotel != null && checkedHotel.isShowWeather())
        {

            // make room for weather view
            emptyFooterView.setMinimumHeight(emptyFooterView.getResources().getDimensionPixelSize(R.dimen.weather_view_height));

            // apply blur effect on weather details activity background
            configureWeatherDetailsBlurListener((Activity) weatherView.getContext());

            // refresh weather view data
            weatherView.refreshData(HotelManager.instance().getWeatherUrl());
            // Made visible after refreshData is called, so the view shows whatever the refresh
            // produces.
            weatherView.setVisibility(View.VISIBLE);

            isWeatherDisplayed = true;
        }
        else
        {
            // Resetting to 0 removes any space reserved by an earlier call that showed the
            // weather.
            emptyFooterView.setMinimumHeight(0);
            weatherView.setVisibility(View.GONE);
        }

        return isWeatherDisplayed;
    }

    /**
     * The callback keeps a reference to mainActivity, so blurring works only while that activity's
     * main_navigation_layout exists.
     */
    public static void configureWeatherDetailsBlurListener(final Activity mainActivity)
    {
        WeatherManager.instance().setOnWeatherDetailsBlurredBackground(new OnWeatherDetailsBlurredBackground()
        {
            @Override
            public void applyBlurEffectOnBackground(ImageView backgroundImageView)
            {
                // A snapshot of the main navigation layout is blurred into the weather details
                // background image.
                BlurEffect.takeSnapshotOfViewAndApplyBlurIfPossible(mainActivity.findViewById(R.id.main_navigation_layout), backgroundImageView, 1);
            }
        });
    }

    /**
     * Does nothing below Lollipop, where setStatusBarColor does not exist.
     */
    public static void changeStatusBarColor(Activity activity, @ColorRes int colorRes)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = activity.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * Looks up the framework's status_bar_height dimension by name. getIdentifier returns 0 when
     * it is not found, and then the result stays 0 instead of throwing.
     */
    public static int getStatusBarHeight()
    {
        int result = 0;
        Resources resources = ApplicationProvider.context().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

        // A resource id of 0 means the dimension is not defined on this platform.
        if (resourceId > 0)
        {
            result = resources.getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * Hides the navigation bar and lays content out behind the system bars. The status bar stays
     * visible, because SYSTEM_UI_FLAG_FULLSCREEN is not set.
     */
    public static void hideSystemUI(Activity activity)
    {
        final Window WINDOW = activity.getWindow();
        View decorView = WINDOW.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations.
            WINDOW.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Hide the nav bar in immersive mode
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

}
