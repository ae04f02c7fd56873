/*
 * Tests of the directory and brand screens: each test checks in at a venue through helpers
 * inherited from AppTest, moves through drawer items and list rows, and drives the main looper
 * with the AppDriver until the app settles. The assertions read row titles, shown texts, dialog
 * texts and the intents the app sends to screens outside itself. Several tests stop the backend
 * after the app has loaded data, so what remains on screen must come from storage. File tests
 * compare the app's downloads byte for byte with the same URLs fetched directly.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppTest;
import de.zenvevan.host.AppDriver;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.storrage.FileManager;

/** Jobs E1 to E7: directory and brand lists, the five kinds of directory details, the brands preload. */
public class DirectoryJobTest extends AppTest {
    /**
     * Read once when the class loads; every file URL that is downloaded and then fetched again for
     * comparison is built on it.
     */
    private static final String BASE = base();

    /**
     * Refusing the location permission answers the prompt that appears after check-in, so the
     * folder tap that follows lands on the directory screen; returns the activity that tapRow
     * leaves on top.
     */
    private Activity directoryFolder(String folder) {
        Activity main = checkIn("Seeblick Resort");
        answerPermission(main, false); // the guest keeps the location to themselves
        return tapRow(selectDrawerItem(main, "Directory"), folder);
    }

    /**
     * The viewer gets a content URI, so the bytes are read through the app's content resolver
     * rather than from a file path; try-with-resources closes the stream even when an assertion
     * fails.
     */
    private static byte[] read(Intent viewer) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(viewer.getData())) {
            return in.readAllBytes();
        }
    }

    /**
     * Fills in the form of the newest dialog and confirms it, then runs a fixed 20 rounds (each
     * idles 50 ms of clock and sleeps 20 ms) so the login reply can arrive and the dialog can
     * close or show an error.
     */
    private void signInToPcCaddie(String email, String password) {
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) form.findViewById(R.id.passwordEditText)).setText(password);
        press(DialogInterface.BUTTON_POSITIVE);
        for (int i = 0; i < 20; i++) {
            driver.run();
        }
    }

    /**
     * Both filters are registered under one package, one with a PDF type only and one that also
     * names the content scheme, so the viewer resolves whichever form the app's view intent takes.
     */
    private static void installPdfViewer() throws Exception {
        installApp("com.example.pdfviewer", new IntentFilter(Intent.ACTION_VIEW, "application/pdf"));
        IntentFilter files = new IntentFilter(Intent.ACTION_VIEW, "application/pdf");
        files.addDataScheme("content");
        installApp("com.example.pdfviewer", files);
    }

    @Test
    public void directoryAndBrandsListTheirTreesFolderByFolder() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Directory");
        // opened twice in a row, a few times: each new tree replaces the stored one while the files of the one
        // before still arrive
        for (int i = 0; i < 3; i++) {
            // The first tap starts loading a tree and one round lets part of the reply arrive; the
            // second tap starts a new tree while the first one's files are still in flight.
            tapDrawerItem(main, "Directory");
            driver.run();
            tapDrawerItem(main, "Directory");
        }
        // follow keeps running while requests are pending and then for 60 quiet rounds, so the
        // rows below are those of the last tree stored.
        main = driver.follow(main);
        assertEquals(List.of("Hotel information", "Kitchen", "Spa", "Tee times"), rowTitles(shownFragment(main).getView()));

        main = tapRow(main, "Hotel information");
        assertEquals(List.of("Reception", "Restaurant Seegarten", "House guide", "Public transport"), rowTitles(shownFragment(main).getView()));

        main = selectDrawerItem(main, "Brands");
        assertEquals(List.of("Shops"), rowTitles(shownFragment(main).getView()));
        main = tapRow(main, "Shops");
        assertEquals(List.of("Bakery Korn", "Boutique Linde"), rowTitles(shownFragment(main).getView()));
    }

    @Test
    public void offlineTheStoredListsStayWithAnOfferToRetry() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Directory");
        main = selectDrawerItem(main, "Brands");
        // Both lists were loaded while the backend was up; from here on every request fails, so
        // the Directory rows can only come from storage.
        backend.stop();

        main = selectDrawerItem(main, "Directory");

        // storing the brands replaced only the brands, not the directory
        assertEquals(List.of("Hotel information", "Kitchen", "Spa", "Tee times"), rowTitles(shownFragment(main).getView()));
        List<String> shown = AppDriver.texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("No internet connection.", "Retry")));
    }

    @Test
    public void pageDetailsShowThePageWithTheActionsItsDataAllows() {
        Activity main = tapRow(directoryFolder("Hotel information"), "Reception");

        View page = details(main).getView();
        assertTrue(details(main) instanceof DirectoryPageDetailsFragment);
        List<String> shown = AppDriver.texts(page);
        // Texts above the title, such as the toolbar, are skipped by starting the sublist at
        // "Reception"; the rest must appear in exactly this order.
        assertEquals(shown.toString(), List.of("Reception", "Lobby", "Call", "E-mail", "Map", "Favourite"),
                shown.subList(shown.indexOf("Reception"), shown.size()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_images_gallery).getVisibility());
        assertTrue(shadowOf(webView(page)).getLastLoadDataWithBaseURL().data.contains("Open around the clock."));

        // Back returns to the folder list, and follow lets that screen settle before the next row
        // is tapped.
        main.onBackPressed();
        main = tapRow(driver.follow(main), "Restaurant Seegarten");
        List<String> restaurant = AppDriver.texts(details(main).getView());
        assertTrue(restaurant.toString(), restaurant.containsAll(List.of("Call", "Website", "Favourite")));
        assertTrue(restaurant.toString(), !restaurant.contains("E-mail") && !restaurant.contains("Map"));
    }

    @Test
    public void documentDownloadWarnsOnMobileDataThenOpensTheFileInAViewer() throws Exception {
        publicFoldersOnExternalStorage();
        installPdfViewer();
        Activity main = tapRow(directoryFolder("Hotel information"), "House guide");
        assertTrue(details(main) instanceof DirectoryDocumentDetailsFragment);

        // No Wi-Fi network is set in this test, so the app asks before downloading; the second
        // dialog text must show the size, formatted as Formatter formats the length of the
        // directly fetched file.
        driver.tap("Download");
        byte[] pdf = fetch(BASE + "/files/guide.pdf");
        assertTrue(dialogTexts().toString(), dialogTexts().get(1).contains(android.text.format.Formatter.formatShortFileSize(main, pdf.length)));
        press(DialogInterface.BUTTON_POSITIVE);
        // After the download is confirmed, the storage permission request is the next screen
        // outside the app; answering yes lets the download finish and the viewer open.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", outsideScreen().getAction());
        answerPermission(main, true);
        Intent viewer = outsideScreen();

        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("com.panorama_berlin.fashionfair.file_provider", viewer.getData().getAuthority());
        assertArrayEquals(pdf, read(viewer));
    }

    @Test
    public void documentOnWifiDownloadsAtOnceAndARefusedPermissionDownloadsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network makes the download start without the size warning, so the
        // permission request comes straight after the tap.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity main = tapRow(directoryFolder("Hotel information"), "House guide");

        driver.tap("Download");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", outsideScreen().getAction());
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        answerPermission(main, false);

        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.permission_write_external_storage)));
        // Twenty rounds give a download started despite the refusal time to end and open a viewer;
        // none may be started.
        for (int i = 0; i < 20; i++) {
            driver.run();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void filesDownloadInAProcessThatHasFetchedNoImageYet() throws Exception {
        // the app's start (no screen yet, so no image fetched): a document and a recipe style download at once
        publicFoldersOnExternalStorage();
        // The callbacks run later on the looper and lambdas can capture only effectively final
        // locals, so each one fills its own slot of this array.
        File[] downloaded = new File[2];
        FileManager.instance().downloadFile(BASE + "/files/guide.pdf", null, file -> downloaded[0] = file);
        FileManager.instance().downloadFileInternalStorage(BASE + "/files/recipe.css", null, file -> downloaded[1] = file);
        // At most 100 rounds (about 5 s of looper clock); the loop ends as soon as both files have
        // arrived.
        for (int i = 0; i < 100 && (downloaded[0] == null || downloaded[1] == null); i++) {
            driver.run();
        }

        assertArrayEquals(fetch(BASE + "/files/guide.pdf"), Files.readAllBytes(downloaded[0].toPath()));
        assertArrayEquals(fetch(BASE + "/files/recipe.css"), Files.readAllBytes(downloaded[1].toPath()));
    }

    @Test
    public void recipeShowsItsHtmlWithTheDownloadedStyleAndSharesItsPdf() throws Exception {
        publicFoldersOnExternalStorage();
        installPdfViewer();
        Activity main = tapRow(directoryFolder("Kitchen"), "Apple strudel");
        assertTrue(details(main) instanceof DirectoryRecipeDetailsFragment);

        WebView web = webView(details(main).getView());
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<link rel=\"stylesheet\" type=\"text/css\" href=\"recipe.css\"/>")
                && html.contains("<li>4 apples</li>"));
        // The HTML is loaded with a file base URL, so the relative stylesheet link resolves to
        // recipe.css in that directory; that file must match the server's bytes.
        File css = new File(new java.net.URI(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl).getPath(), "recipe.css");
        assertArrayEquals(fetch(BASE + "/files/recipe.css"), Files.readAllBytes(css.toPath()));

        // Granting the permission up front lets sharing go on without a permission dialog to
        // answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(main).clickMenuItem(R.id.action_share);
        // Waits up to 100 rounds for the chooser to list the viewer, since the PDF is downloaded
        // before the chooser can appear.
        for (int i = 0; i < 100 && !dialogTexts().contains("com.example.pdfviewer"); i++) {
            driver.run();
        }
        assertTrue(dialogTexts().toString(), dialogTexts().contains("com.example.pdfviewer"));
        tapInDialog("com.example.pdfviewer");
        Intent viewer = outsideScreen();

        assertEquals("com.example.pdfviewer", viewer.getComponent().getPackageName());
        assertArrayEquals(fetch(BASE + "/files/guide.pdf"), read(viewer));
    }

    /** The system restores the recipe screen in a new process, where no content is selected: it stays blank. */
    @Test
    public void recipeRestoredInANewProcessStaysBlankAndItsFavouriteButtonDoesNothing() {
        tapRow(directoryFolder("Kitchen"), "Apple strudel");
        driver.leave();
        // The recipe screen's state is saved, singletons are dropped, the Application is created
        // again and the screen is rebuilt from that state.
        Activity main = driver.restoreAfterProcessDeath();
        View favourite = details(main).getView().findViewById(R.id.favoriteFloatingActionButton);

        favourite.performClick();

        assertFalse(favourite.isSelected());
    }

    @Test
    public void websiteOpensInsideTheAppAndShareOpensItInTheBrowser() {
        installApp("com.example.browser", filter(Intent.ACTION_VIEW, "http"));
        Activity main = tapRow(directoryFolder("Hotel information"), "Public transport");
        WebView web = webView(details(main).getView());
        assertEquals(BASE + "/web/transport", shadowOf(web).getLastLoadedUrl());

        // Called as the WebView would call it for a followed link; the app loads the link in the
        // same view instead of handing it to the browser.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BASE + "/web/timetable");
        assertEquals(BASE + "/web/timetable", shadowOf(web).getLastLoadedUrl());

        shadowOf(main).clickMenuItem(R.id.action_share);
        // Sharing hands the browser the page's own URL, not the link followed inside it.
        Intent browser = outsideScreen();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(BASE + "/web/transport", browser.getDataString());
    }

    @Test
    public void pcCaddiePageAsksForTheLoginOnceThenLoadsTheTeeTimes() {
        Activity main = tapRow(selectDrawerItem(checkIn("Seeblick Resort"), "Directory"), "Tee times");
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.caddie_login)));

        // A wrong password leaves the login dialog open with an error text; the second attempt
        // closes it.
        signInToPcCaddie("golfer@example.com", "bogey");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Wrong PC CADDIE email or password."));
        signInToPcCaddie("golfer@example.com", "fore2024");

        assertTrue(dialogTexts().isEmpty());
        String url = loadedUrl(details(main).getView());
        assertTrue(url, url.startsWith(BASE + "/web/pccaddie?session="));
        // Fetching the loaded URL checks that the session in it belongs to the account that signed
        // in.
        assertTrue(new String(fetch(url)).contains("Signed in as golfer@example.com: pc_caddie:teetimes"));

        // Opening the page again shows no dialog and loads the same URL, so the login is kept and
        // not asked for twice.
        main.onBackPressed();
        main = tapRow(driver.follow(main), "Tee times");
        assertTrue(dialogTexts().isEmpty());
        assertEquals(url, loadedUrl(details(main).getView()));
    }

    @Test
    public void cancellingThePcCaddieLoginLeavesThePage() {
        Activity main = tapRow(selectDrawerItem(checkIn("Seeblick Resort"), "Directory"), "Tee times");

        // Cancelling leaves no details fragment and no PC CADDIE configuration stored.
        press(DialogInterface.BUTTON_NEGATIVE);
        driver.follow(main);

        assertNull(details(main));
        assertTrue(!PreferencesManager.instance().isPCCaddieConfigured());
    }

    @Test
    public void brandsArePreloadedWhereCustomSettingsShowBrandsAndTheMap() {
        Activity main = checkIn("Messe Nord");
        answerPermission(main, false); // the guest keeps the location to themselves; the venue is refreshed
        // follow lets the venue refresh and any preload finish before the backend stops; the
        // Brands rows must then come from what was stored.
        driver.follow(main);
        backend.stop();

        main = selectDrawerItem(main, "Brands");

        assertEquals(List.of("Nordlicht Möbel", "Pixelwerk"), rowTitles(shownFragment(main).getView()));
    }

    @Test
    public void brandsAreNotPreloadedForAVenueWithoutCustomSettings() {
        Activity main = checkIn("Seeblick Resort");
        answerPermission(main, false); // the guest keeps the location to themselves; the venue is refreshed
        driver.follow(main);
        backend.stop();

        main = selectDrawerItem(main, "Brands");

        // The same steps at a venue without custom settings leave nothing stored, so offline the
        // list is empty.
        assertEquals(List.of(), rowTitles(shownFragment(main).getView()));
    }
}
