package de.zenvevan.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.managers.PreferencesManager;

/** Steps shared by the activity, favourite, search, filter and weather job tests: list rows, menus, the details pane. */
public abstract class ActivityJobs extends AppTest {

    /** Checks in at the venue and opens its activities from the drawer. */
    protected Activity openActivities(String venue) {
        return drawerItem(checkIn(venue), "Activities");
    }

    /** Taps the drawer item with this title, as the user does, and runs the app until it settles. */
    protected Activity drawerItem(Activity main, String title) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            SubMenu section = menu.getItem(i).getSubMenu();
            for (int j = 0; section != null && j < section.size(); j++) {
                if (title.equals(String.valueOf(section.getItem(j).getTitle()))) {
                    section.performIdentifierAction(section.getItem(j).getItemId(), 0);
                    return settle(main);
                }
            }
        }
        throw new AssertionError("no drawer item " + title + " in " + drawer(main));
    }

    /**
     * Runs the app for a short while on the same screen (local replies arrive in milliseconds); if the app starts
     * another screen, follows it as the host does.
     */
    protected Activity settle(Activity activity) {
        for (int i = 0; i < 30; i++) {
            driver.run();
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                return driver.follow(activity);
            }
        }
        return activity;
    }

    /** The texts of every row of the list on screen (all rows, as the user sees them when scrolling). */
    protected static List<String> rows(View root) {
        List<String> out = new ArrayList<>();
        AdapterView<?> list = list(root);
        for (int i = 0; i < list.getCount(); i++) {
            out.addAll(AppDriver.texts(row(list, i)));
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

    /** The row of the list on screen that shows this text. */
    protected static View rowView(Activity activity, String text) {
        AdapterView<?> list = list(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            if (AppDriver.texts(row(list, i)).contains(text)) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the list row that shows this text and runs the app until it settles. */
    protected Activity tapRow(Activity activity, String text) {
        AdapterView<?> list = list(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            View row = row(list, i);
            View view = find(row, text);
            if (view != null) {
                while (!view.hasOnClickListeners() && view != row) {
                    view = (View) view.getParent();
                }
                if (view.hasOnClickListeners()) {
                    view.performClick();
                } else {
                    list.performItemClick(row, i, list.getItemIdAtPosition(i));
                }
                return settle(activity);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** Taps a menu item of a title bar of the screen and runs the app until it settles. */
    protected Activity menu(Activity activity, int id) {
        Toolbar toolbar = toolbarWith(activity.getWindow().getDecorView(), id);
        if (toolbar == null) {
            throw new AssertionError("no menu item " + activity.getResources().getResourceEntryName(id));
        }
        toolbar.getMenu().performIdentifierAction(id, 0);
        return settle(activity);
    }

    /**
     * The screen on top has finished: as the system does, the screen below (stopped while covered) restarts, gets the
     * result of the one on top if it asked for it and resumes, then the top one ends; the app runs until it settles.
     */
    @SuppressWarnings("unchecked")
    protected Activity returnFrom(Activity top) {
        try {
            Field field = AppDriver.class.getDeclaredField("controllers");
            field.setAccessible(true);
            ActivityController<? extends Activity> below = null, ended = null;
            for (ActivityController<? extends Activity> c : (List<ActivityController<? extends Activity>>) field.get(driver)) {
                if (c.get() == top) {
                    ended = c;
                } else if (!c.get().isFinishing() && !c.get().isDestroyed()) {
                    below = c;
                }
            }
            ShadowActivity result = shadowOf(top);
            below.stop();
            ended.pause();
            below.restart();
            try {
                shadowOf(below.get()).receiveResult(top.getIntent(), result.getResultCode(), result.getResultIntent());
            } catch (RuntimeException notStartedForResult) {
                // started with startActivity: no result to hand back
            }
            below.resume();
            ended.stop().destroy();
            Field current = AppDriver.class.getDeclaredField("current");
            current.setAccessible(true);
            current.set(driver, below.get());
            return settle(below.get());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the backend answers the app's user at this path below "v2/users/TOKEN/", e.g. "interests". */
    protected static JsonObject backendUser(String path) {
        String url = "http://127.0.0.1:18080/en/v2/users/" + PreferencesManager.instance().getUserToken() + "/" + path;
        try (InputStream in = new URL(url).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fragment in the details pane. */
    protected static Fragment details(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.right_frame);
    }

    protected static List<String> texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Toolbar toolbarWith(View view, int id) {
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

    private static View row(AdapterView<?> list, int position) {
        return ((ListAdapter) list.getAdapter()).getView(position, null, (ViewGroup) list);
    }

    private static AdapterView<?> list(View view) {
        AdapterView<?> found = findList(view);
        if (found == null) {
            throw new AssertionError("no list on screen");
        }
        return found;
    }

    private static AdapterView<?> findList(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AdapterView<?> found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
