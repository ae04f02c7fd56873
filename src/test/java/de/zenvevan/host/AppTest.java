package de.zenvevan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Build;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import de.zenvevan.R;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.StartScreen;

/**
 * Base of the job tests: each test runs the app from its own start against a fresh backend stand-in, and drops the
 * app's singletons afterwards, as a new process would. Like the start command it draws its frames (native graphics),
 * so what slides on screen (panes, drawers) moves as on a device. Beside it are the steps a guest takes on the screens
 * (taps, menus, lists, dialogs, back) and the tests' look at the backend through its own API.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected BackendServer backend;
    protected final AppDriver driver = new AppDriver();

    @Before
    public void startBackend() throws Exception {
        // Each test gets its own backend, so nothing a test stores on it reaches the next test.
        backend = BackendServer.start(backendPort());
    }

    @After
    public void endProcess() {
        // Screens stop first, then the backend, then the singletons go, so the next test starts as
        // a new process would.
        driver.stopAll();
        backend.stop();
        AppDriver.dropSingletons();
    }

    /** The port of the backend the app is set up for (its production_url). */
    public static int backendPort() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.production_url)).getPort();
    }

    /** The backend's base URL as the app writes it in the pages and files it links to. */
    protected static String base() {
        return "http://localhost:" + backendPort();
    }

    // ---------------------------------------------------------------- the app's start and its main screen

    /** Starts the app, taps the venue in the hotel list and returns the main screen it opens. */
    protected Activity checkIn(String venue) {
        Activity list = driver.start(StartScreen.class);
        driver.tap(venue);
        return driver.follow(list);
    }

    /** The titles of the drawer, sections included, in order. */
    protected static List<String> drawer(Activity activity) {
        List<String> titles = new ArrayList<>();
        addTitles(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu(), titles);
        return titles;
    }

    /**
     * Depth first: a section's title comes before its items.
     */
    private static void addTitles(Menu menu, List<String> titles) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            titles.add(String.valueOf(item.getTitle()));
            if (item.hasSubMenu()) {
                addTitles(item.getSubMenu(), titles);
            }
        }
    }

    /** Selects the drawer item with this title, as a tap on it does, and runs the app until it settles. */
    protected Activity selectDrawerItem(Activity activity, String title) {
        tapDrawerItem(activity, title);
        return driver.follow(activity);
    }

    /** Selects the drawer item with this title, as a tap on it does, without running the app. */
    protected static void tapDrawerItem(Activity activity, String title) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        MenuItem item = findItem(menu, title);
        if (item == null) {
            throw new AssertionError("no drawer item " + title + " in " + drawer(activity));
        }
        menu.performIdentifierAction(item.getItemId(), 0);
    }

    private static MenuItem findItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Section titles (items with a submenu) never match, so only an item that can be
            // selected is found; the first match in drawer order wins.
            if (title.equals(String.valueOf(item.getTitle())) && !item.hasSubMenu()) {
                return item;
            }
            if (item.hasSubMenu()) {
                MenuItem found = findItem(item.getSubMenu(), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment the main screen shows in its content frame. */
    protected static Fragment shownFragment(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The fragment in the details pane. */
    protected static Fragment details(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.right_frame);
    }

    /** The texts the screen shows, in layout order. */
    protected static List<String> texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    // ---------------------------------------------------------------- running the app

    /**
     * Runs the app for a short while on the same screen (local replies arrive in milliseconds); if the app starts
     * another screen, follows it as the host does. Returns the screen on top.
     */
    protected Activity settle() {
        // This is bounded at 30 rounds, and it stops at the first screen the app starts.
        for (int i = 0; i < 30; i++) {
            driver.run();
            // Peeking leaves the started screen queued for follow to take.
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                return driver.follow(driver.current());
            }
        }
        return driver.current();
    }

    /** The screen on top has finished: the one below comes back (see {@link AppDriver#back()}). */
    protected Activity back() {
        return driver.back();
    }

    // ---------------------------------------------------------------- menus, lists, fields

    /** Taps a menu item of a title bar of the screen and runs the app until it settles. */
    protected Activity menu(Activity activity, int id) {
        Toolbar toolbar = toolbarWith(activity.getWindow().getDecorView(), id);
        if (toolbar == null) {
            throw new AssertionError("no menu item " + activity.getResources().getResourceEntryName(id) + " on " + activity);
        }
        toolbar.getMenu().performIdentifierAction(id, 0);
        return settle();
    }

    /** The menu item with this id in a title bar of the screen, or null. */
    protected static MenuItem menuItem(Activity activity, int id) {
        Toolbar toolbar = toolbarWith(activity.getWindow().getDecorView(), id);
        return toolbar == null ? null : toolbar.getMenu().findItem(id);
    }

    private static Toolbar toolbarWith(View view, int id) {
        // The first title bar in layout order whose menu holds the id wins.
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(id) != null) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = toolbarWith(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every row of the list on top of the screen (all rows, as the user sees them when scrolling). */
    protected static List<String> rows(View root) {
        List<String> out = new ArrayList<>();
        AdapterView<?> list = list(root);
        // Rows come from the adapter, not from the views on screen, so rows scrolled out of view
        // count too.
        for (int i = 0; i < list.getCount(); i++) {
            out.addAll(AppDriver.texts(row(list, i)));
        }
        return out;
    }

    /** The first text of every row of the list on top of the screen: the row titles. */
    protected static List<String> rowTitles(View root) {
        List<String> out = new ArrayList<>();
        AdapterView<?> list = list(root);
        for (int i = 0; i < list.getCount(); i++) {
            List<String> texts = AppDriver.texts(row(list, i));
            // A row without text adds no title, so the result can be shorter than the list.
            if (!texts.isEmpty()) {
                out.add(texts.get(0));
            }
        }
        return out;
    }

    /** The texts among these that the list shows, in the order it shows them. */
    protected static List<String> titlesOf(List<String> known, List<String> texts) {
        List<String> out = new ArrayList<>();
        for (String text : texts) {
            if (known.contains(text)) {
                out.add(text);
            }
        }
        return out;
    }

    /** The row of the list on top of the screen that shows this text. */
    protected static View rowView(Activity activity, String text) {
        AdapterView<?> list = list(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            if (AppDriver.texts(row(list, i)).contains(text)) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the row of the list on top of the screen that shows this text and runs the app until it settles. */
    protected Activity tapRow(Activity activity, String text) {
        tapRow(list(activity.getWindow().getDecorView()), text);
        return settle();
    }

    /**
     * Taps the row of this list that shows this text, scrolled into view or not: the view in the row that reacts to
     * taps, else the row itself.
     */
    protected static void tapRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = row(list, i);
            View view = AppDriver.find(row, text);
            if (view != null) {
                // The climb stops at the row. A row that has no click listener of its own falls
                // through to the list's item click, as a tap on a plain row would.
                while (!view.hasOnClickListeners() && view != row) {
                    view = (View) view.getParent();
                }
                if (view.hasOnClickListeners()) {
                    view.performClick();
                } else {
                    list.performItemClick(row, i, list.getItemIdAtPosition(i));
                }
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rowsOf(list));
    }

    /** Taps the tile (several in a row) or button inside the rows of the list on top that shows this text. */
    protected Activity tapInList(Activity activity, String text) {
        tapInList(list(activity.getWindow().getDecorView()), text);
        return driver.follow(activity);
    }

    /** Taps the view inside this list's rows (a tile, a button of a row, a footer) that shows this text. */
    protected static void tapInList(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            View found = AppDriver.find(row(list, i), text);
            if (found != null) {
                // Unlike tapRow, this climb is not bounded by the row. It stops at the first view
                // with a listener, or at the top.
                while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
                    found = (View) found.getParent();
                }
                found.performClick();
                return;
            }
        }
        throw new AssertionError("no view in the list shows " + text + " in " + rowsOf(list));
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    protected static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static List<String> rowsOf(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.addAll(AppDriver.texts(row(list, i)));
        }
        return out;
    }

    private static View row(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a new view on each call, so the view returned
        // is not the one the list shows.
        return ((ListAdapter) list.getAdapter()).getView(position, null, (ViewGroup) list);
    }


    private static AdapterView<?> list(View view) {
        AdapterView<?> found = findList(view);
        if (found == null) {
            throw new AssertionError("no list on screen");
        }
        return found;
    }

    /** The visible list drawn last, i.e. on top: the details pane's before the main pane's. */
    private static AdapterView<?> findList(View view) {
        // Hidden subtrees are skipped, so a list in a closed pane is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched from last to first, because a later child is drawn over an
            // earlier one.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                AdapterView<?> found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- dialogs

    /** The texts of the dialog on top, or none when no dialog shows. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that was dismissed counts as no dialog.
        return dialog == null || !dialog.isShowing() ? List.of() : AppDriver.texts(dialog.getWindow().getDecorView());
    }

    /** Presses a button of the alert on top (DialogInterface.BUTTON_POSITIVE / _NEGATIVE). */
    protected void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which)).performClick();
        driver.run();
    }

    /** Taps the entry with this text in the list of the dialog on top. */
    protected void tapInDialog(String text) {
        AdapterView<?> list = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            // Unlike row(), this takes the laid-out children, so an entry must be on screen and
            // the index holds only while the list is unscrolled.
            View row = list.getChildAt(i);
            if (AppDriver.texts(row).contains(text)) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                driver.run();
                return;
            }
        }
        throw new AssertionError("no entry " + text + " in " + dialogTexts());
    }

    /**
     * The user answers the system's permission prompt that this screen asked for last (allowing or denying all it
     * asks), and the answer reaches the app as from the system. While a prompt is unanswered, the system refuses any
     * further request at once: the prompt the app shows at start is answered first.
     */
    protected void answerPermission(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The results start as 0, which is PERMISSION_GRANTED, so allowing only has to grant the
        // permissions.
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            // Granting here lets later permission checks agree with the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The answer comes back as the result of the system's request-permissions intent, so the
        // screen's permission callback runs as on a device.
        shadowOf(activity).receiveResult(activity.getPackageManager().buildRequestPermissionsIntent(request.requestedPermissions),
                Activity.RESULT_OK, answer);
        driver.run();
    }

    /**
     * The notifications the system shows. As on Android 8 and later, one without a (created) channel shows only for an
     * app that targets an earlier version; Robolectric keeps every posted one.
     */
    protected static List<Notification> shownNotifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are required from Android 8 (API 26) on.
        boolean channelsNeeded = RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O;
        List<Notification> shown = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            String channel = notification.getChannelId();
            // A notification is kept when channels are not needed, or when its channel id is set
            // and that channel was created.
            if (!channelsNeeded || (channel != null && manager.getNotificationChannel(channel) != null)) {
                shown.add(notification);
            }
        }
        return shown;
    }

    // ---------------------------------------------------------------- web views and other apps

    /** The web view the user sees in this view, or null. */
    protected static WebView webView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The URL the web view in this view loaded last. */
    protected static String loadedUrl(View view) {
        // This throws when no visible web view is in the view.
        return shadowOf(webView(view)).getLastLoadedUrl();
    }

    /** An app of another maker on the device that handles this filter. */
    protected static void installApp(String packageName, IntentFilter filter) {
        // The activity is named after the package plus ".Main".
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // Implicit intents started by an app carry CATEGORY_DEFAULT, so a filter without it would
        // never match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device's public folders (Download, Pictures) on its external storage, as on a phone, where the app's file
     * provider finds what the app writes there (Robolectric keeps them elsewhere and makes none).
     */
    protected static void publicFoldersOnExternalStorage() {
        // The public folders are placed at the external storage root, so Download becomes
        // <external storage>/Download.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // the file provider keeps the roots it found first for the process
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    protected static IntentFilter filter(String action, String scheme) {
        IntentFilter filter = new IntentFilter(action);
        filter.addDataScheme(scheme);
        return filter;
    }

    /** The next screen of another app that the app starts, waiting while the app works in the background. */
    protected Intent outsideScreen() {
        // This waits at most 200 rounds; it returns null when no screen was started.
        for (int i = 0; i < 200 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            driver.run();
        }
        // Unlike the peek, this takes the intent off the queue, so a second call sees the next
        // one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // ---------------------------------------------------------------- the backend

    /** A page or file the backend serves, as a browser would fetch it. */
    protected static byte[] fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What the backend answers at this API path ("{t}" is the app's user token), e.g.
     * api("GET", "v3/users/{t}/bookings", null); a form, if given, is sent as the request body.
     */
    protected static JsonObject api(String method, String path, String form) {
        try {
            // Every path is under /en/, e.g. v3/users/{t}/bookings becomes
            // <base>/en/v3/users/<token>/bookings. The app must have stored a user token first.
            String url = base() + "/en/" + path.replace("{t}", PreferencesManager.instance().getUserToken());
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setRequestMethod(method);
            if (form != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Replies with status 400 or above are read from the error stream, so their body is
            // parsed as well.
            try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
                // A reply that is not a JSON object throws.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
