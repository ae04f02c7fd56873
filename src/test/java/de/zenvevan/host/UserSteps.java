package de.zenvevan.host;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Steps of a user (menus, typing, back) and a look at the backend's state through its own API. */
public final class UserSteps {
    private UserSteps() {
    }

    /** Runs the app a short while (about a second), enough for the local backend's replies; starts no screen. */
    public static void settle(AppDriver driver) {
        for (int i = 0; i < 15; i++) {
            driver.run();
        }
    }

    /** Selects the drawer item with this title, as a tap on it does, and runs the app a short while. */
    public static void drawer(AppDriver driver, Activity activity, String title) {
        android.view.Menu menu = ((android.support.design.widget.NavigationView) activity.findViewById(de.zenvevan.R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            for (int j = 0; menu.getItem(i).hasSubMenu() && j < menu.getItem(i).getSubMenu().size(); j++) {
                MenuItem item = menu.getItem(i).getSubMenu().getItem(j);
                if (title.equals(String.valueOf(item.getTitle()))) {
                    menu.performIdentifierAction(item.getItemId(), 0);
                    settle(driver);
                    return;
                }
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    /** Taps the menu item with this id in whichever toolbar of the screen shows it. */
    public static void menu(Activity activity, int id) {
        Toolbar toolbar = toolbarWith(activity.getWindow().getDecorView(), id);
        if (toolbar == null) {
            throw new AssertionError("no menu item " + activity.getResources().getResourceEntryName(id) + " on " + activity);
        }
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    /** The menu item with this id in a toolbar of the screen, or null. */
    public static MenuItem menuItem(Activity activity, int id) {
        Toolbar toolbar = toolbarWith(activity.getWindow().getDecorView(), id);
        return toolbar == null ? null : toolbar.getMenu().findItem(id);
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

    /** Taps the row of a list that shows this text, as a finger on the row does. */
    public static void tapRow(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no row shows \"" + text + "\" on " + activity);
        }
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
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

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The screen on top has finished: as the system does, it pauses, the screen below (stopped while covered) starts
     * and resumes, then the finished one ends; the app runs a short while.
     */
    @SuppressWarnings("unchecked")
    public static Activity back(AppDriver driver) {
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        ActivityController<? extends Activity> below = null;
        try {
            java.lang.reflect.Field field = AppDriver.class.getDeclaredField("controllers");
            field.setAccessible(true);
            for (ActivityController<? extends Activity> controller : (List<ActivityController<? extends Activity>>) field.get(driver)) {
                if (controller.get().isDestroyed()) {
                    continue;
                }
                if (controller.get().isFinishing()) {
                    finished.add(controller);
                } else {
                    below = controller;
                }
            }
            field = AppDriver.class.getDeclaredField("current");
            field.setAccessible(true);
            field.set(driver, below.get());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        below.stop();
        for (ActivityController<? extends Activity> controller : finished) {
            controller.pause();
        }
        below.restart().resume();
        for (ActivityController<? extends Activity> controller : finished) {
            controller.stop().destroy();
        }
        settle(driver);
        return below.get();
    }

    /** What the backend answers at this path (e.g. "GET posts/TOKEN/my", "POST posts/TOKEN/new?post[text]=Hi"). */
    public static JsonObject api(String request) {
        String[] parts = request.split(" ", 2);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18080/en/" + parts[1]).openConnection();
            connection.setRequestMethod(parts[0]);
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
