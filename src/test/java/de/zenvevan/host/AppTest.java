package de.zenvevan.host;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import de.zenvevan.R;
import de.zenvevan.presentation.StartScreen;

/**
 * Base of the job tests: each test runs the app from its own start against a fresh backend stand-in, and drops the
 * app's singletons afterwards, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer backend;
    protected final AppDriver driver = new AppDriver();

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(18080);
    }

    @After
    public void endProcess() {
        driver.stopAll();
        backend.stop();
        AppDriver.dropSingletons();
    }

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
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        MenuItem item = findItem(menu, title);
        if (item == null) {
            throw new AssertionError("no drawer item " + title + " in " + drawer(activity));
        }
        menu.performIdentifierAction(item.getItemId(), 0);
        return driver.follow(activity);
    }

    private static MenuItem findItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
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
}
