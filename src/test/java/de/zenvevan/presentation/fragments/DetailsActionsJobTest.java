/*
 * Tests of the actions offered by details screens: e-mail, the in-app browser with its back
 * handling and downloads, the map, sharing to a calendar, the full-screen gallery and links inside
 * an HTML description. Most tests open an activity's details through the activity helper, the
 * browser tests reach a directory page through restaurantWebsite. Apps that can take an intent are
 * declared with installApp, and intents handed to other apps are read with outsideScreen.
 * Robolectric's WebView loads nothing, so tests fire its client callbacks themselves, such as
 * onPageFinished, shouldOverrideUrlLoading and the download listener.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.zenvevan.R;
import de.zenvevan.host.AppTest;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.ImageGalleryDetailsActivity;
import de.zenvevan.presentation.SimpleMapActivity;
import de.zenvevan.presentation.WebBrowserActivity;

/**
 * The actions of the details screens: e-mail (M2), website in the in-app browser (M3), map (M4), share (M6), the
 * full-screen gallery (M7), links in descriptions (M8) and downloads from a web page (M9). Calling (M1) is in
 * CallJobTest.
 */
public class DetailsActionsJobTest extends AppTest {
    /**
     * Activity times are Berlin wall-clock times, so expected instants are built in this zone.
     */
    private static final ZoneId BERLIN = ZoneId.of("Europe/Berlin");

    /**
     * Checks in, opens Activities and taps the row with the title, giving the activity that shows
     * its details.
     */
    private Activity activity(String title) {
        return tapRow(selectDrawerItem(checkIn("Seeblick Resort"), "Activities"), title);
    }

    /** The back key, pressed and released. */
    private static void pressBack(Activity activity) {
        // Activity's default key handling completes a back press on the key up that follows a
        // tracked key down, so both events are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void emailOpensTheMailAppsForTheAddress() {
        activity("Wine tasting");

        driver.tap("E-mail");

        Intent chooser = outsideScreen();
        // The mail is offered through a chooser that wraps a SEND intent of type message/rfc822
        // addressed to the activity's contact.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"sommelier@seeblick.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /**
     * Opens the restaurant page of the directory, taps Website and checks the browser loaded the
     * page; onPageFinished is called by hand because nothing loads for real.
     */
    private Activity restaurantWebsite() {
        Activity main = tapRow(tapRow(selectDrawerItem(checkIn("Seeblick Resort"), "Directory"), "Hotel information"), "Restaurant Seegarten");
        driver.tap("Website");
        Activity browser = driver.follow(main);
        assertTrue(browser instanceof WebBrowserActivity);
        WebView web = webView(browser.getWindow().getDecorView());
        assertEquals(base() + "/web/seegarten", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, base() + "/web/seegarten");
        return browser;
    }

    @Test
    public void websiteOpensInTheAppsBrowserWhereBackWalksItsHistoryFirst() {
        Activity browser = restaurantWebsite();
        WebView web = webView(browser.getWindow().getDecorView());
        // the guest follows a link of the page: the engine can go back to the first page
        shadowOf(web).getWebViewClient().onPageFinished(web, base() + "/web/menu");
        shadowOf(web).setCanGoBack(true);

        // While the page has history, back steps the WebView back once and keeps the browser open.
        pressBack(browser);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(browser.isFinishing());

        shadowOf(web).setCanGoBack(false);
        // With no history left, back closes the browser and the navigation activity is in front
        // again.
        pressBack(browser);
        assertTrue(browser.isFinishing());
        assertTrue(back() instanceof BaseNavigationActivity);
    }

    @Test
    public void downloadOfferedByAWebPageIsSavedToDownloads() {
        Activity browser = restaurantWebsite();
        WebView web = webView(browser.getWindow().getDecorView());

        // The listener gets the file URL, an empty user agent, the disposition, the MIME type and
        // a length of 0.
        shadowOf(web).getDownloadListener().onDownloadStart(base() + "/files/guide.pdf", "", "attachment", "application/pdf", 0);
        // Before downloading, the browser asks for write access to external storage.
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(shadowOf(browser).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered with the same request code the browser used, as the system would
        // after the guest allowed it.
        browser.onRequestPermissionsResult(shadowOf(browser).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs the work the granted permission queued, which hands the file to the download
        // manager.
        driver.run();

        DownloadManager downloads = (DownloadManager) browser.getSystemService(Activity.DOWNLOAD_SERVICE);
        Cursor download = downloads.query(new DownloadManager.Query());
        // Exactly one download exists, for the offered URL, saved as guide.pdf in the public
        // Downloads directory.
        assertEquals(1, download.getCount());
        download.moveToFirst();
        assertEquals(base() + "/files/guide.pdf", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        String file = Uri.parse(download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
        assertTrue(file, file.endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/guide.pdf"));
        DownloadManager.Request request = shadowOf(downloads).getRequest(download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID)));
        // The download's notification stays visible after it completes.
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());
        // A toast tells the guest the download has started.
        assertEquals(browser.getString(R.string.downloading), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapShowsTheSpotWithAMarker() {
        Activity main = activity("Morning yoga");

        driver.tap("Map");
        Activity map = driver.follow(main);

        assertTrue(map instanceof SimpleMapActivity);
        String shown = String.join("\n", texts(map));
        // The map's texts place both the marker and the camera at the activity's spot, at zoom 12.
        assertTrue(shown, shown.contains("Marker lat/lng: (52.439,13.1875)"));
        assertTrue(shown, shown.contains("Camera lat/lng: (52.439,13.1875) zoom 12.0"));
    }

    @Test
    public void shareListsTheAppsAndPutsAnActivityInTheCalendar() throws Exception {
        // Two apps are declared, one taking plain-text SEND and one taking INSERT of content URIs;
        // the share dialog lists both by package name.
        installApp("com.example.messenger", new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        installApp("com.example.calendar", filter(Intent.ACTION_INSERT, "content"));
        Activity main = activity("Wine tasting");

        menu(main, R.id.action_share);
        assertEquals(List.of("Share", "com.example.messenger", "com.example.calendar"), dialogTexts());
        tapInDialog("com.example.calendar");

        Intent calendar = outsideScreen();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
        assertEquals("Wine tasting", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // The wine tasting starts in two days at 19:00 Berlin time; the end must be 90 × 60,000 ms
        // = 5,400,000 ms later.
        long start = LocalDate.now(BERLIN).plusDays(2).atTime(19, 0).atZone(BERLIN).toInstant().toEpochMilli();
        assertEquals(start, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(start + 90 * 60_000, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void tappedImageOpensTheGalleryFullScreenWithTheItemsTitle() {
        Activity main = activity("Morning yoga");
        View gallery = details(main).getView().findViewById(R.id.activity_images_gallery);

        // The first clickable image of the gallery stands for the guest's tap.
        firstImage(gallery).performClick();
        Activity fullScreen = driver.follow(main);

        assertTrue(fullScreen instanceof ImageGalleryDetailsActivity);
        assertTrue(texts(fullScreen).toString(), texts(fullScreen).contains("Morning yoga"));
    }

    /**
     * Depth-first search in child order for an ImageView with a click listener; null if the tree
     * has none.
     */
    private static View firstImage(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstImage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void linksInADescriptionWriteCallOpenTheLinkedContentOrTheBrowser() {
        installApp("com.example.dialer", filter(Intent.ACTION_DIAL, "tel"));
        Activity main = activity("Kids treasure hunt");
        WebView description = webView(details(main).getView());
        List<String> links = new ArrayList<>();
        // The hrefs are taken from the HTML the description loaded with loadDataWithBaseURL, in
        // document order.
        Matcher href = Pattern.compile("<a href=\"([^\"]+)\"").matcher(shadowOf(description).getLastLoadDataWithBaseURL().data);
        while (href.find()) {
            links.add(href.group(1));
        }
        // The description holds four links, handled in order below: mail, phone, web page and
        // another activity.
        assertEquals(4, links.size());

        // true means the app handles the link itself and the WebView does not load it; a mail link
        // leads to a chooser with the address.
        assertTrue(shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, links.get(0)));
        Intent mail = outsideScreen().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"kids@seeblick.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // A tel link leads to a dial intent for the number.
        shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, links.get(1));
        Intent dial = outsideScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+49 30 5550160", dial.getDataString());

        // A web link opens the in-app browser on that page; the browser is closed again before the
        // last link.
        shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, links.get(2));
        Activity browser = driver.follow(main);
        assertTrue(browser instanceof WebBrowserActivity);
        assertEquals(base() + "/web/treasure-map", loadedUrl(browser.getWindow().getDecorView()));
        browser.finish();
        main = back();

        // A link to another activity closes these details and opens a new navigation activity with
        // that activity's details.
        shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, links.get(3));
        assertTrue(main.isFinishing());
        Activity linked = driver.follow(main);
        assertTrue(linked instanceof BaseNavigationActivity);
        assertTrue(details(linked) instanceof ActivityDetailsFragment);
        assertTrue(texts(linked).toString(), texts(linked).contains("Wine tasting"));
    }
}
