package de.zenvevan.presentation.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;

/** Steps shared by the home, directory and details job tests: lists as the user scrolls them, dialogs, other apps. */
abstract class ScreenJobs extends AppTest {

    /** The first text of every row of the list on screen, as the user sees it when scrolling. */
    static List<String> rows(View root) {
        List<String> out = new ArrayList<>();
        AdapterView<?> list = list(root);
        for (int i = 0; i < list.getCount(); i++) {
            List<String> texts = AppDriver.texts(rowView(list, i));
            if (!texts.isEmpty()) {
                out.add(texts.get(0));
            }
        }
        return out;
    }

    /** Taps the list row that shows this text and runs the app until it settles. */
    Activity openRow(Activity activity, String text) {
        AdapterView<?> list = list(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            View row = rowView(list, i);
            if (AppDriver.texts(row).contains(text)) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return driver.follow(activity);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** Taps the tile with this text inside a row of the list on screen (rows holding several tiles). */
    Activity tapInList(Activity activity, String text) {
        AdapterView<?> list = list(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            View view = withText(rowView(list, i), text);
            if (view != null) {
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return driver.follow(activity);
            }
        }
        throw new AssertionError("no tile " + text + " in " + rows(list));
    }

    /** The screen on top has finished: the paused one below it comes back to the front, as the system does. */
    @SuppressWarnings("unchecked")
    Activity backTo(Activity below) {
        try {
            java.lang.reflect.Field field = AppDriver.class.getDeclaredField("controllers");
            field.setAccessible(true);
            for (ActivityController<? extends Activity> controller : (List<ActivityController<? extends Activity>>) field.get(driver)) {
                if (controller.get() == below) {
                    controller.resume();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return driver.follow(below);
    }

    /** The fragment in the details pane. */
    static Fragment details(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.right_frame);
    }

    /** The web view the user sees in this view, or null. */
    static WebView webView(View view) {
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
    static String loadedUrl(View view) {
        return shadowOf(webView(view)).getLastLoadedUrl();
    }

    /** An app of another maker on the device that handles this filter. */
    static void installApp(String packageName, IntentFilter filter) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen of another app that the app starts, waiting while the app works in the background. */
    Intent outsideScreen() {
        for (int i = 0; i < 200 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            driver.run();
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the dialog on top. */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? List.of() : AppDriver.texts(dialog.getWindow().getDecorView());
    }

    /** Presses a button of the alert on top. */
    void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        driver.run();
    }

    /** A file the backend serves, as a browser would fetch it. */
    static byte[] fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View rowView(AdapterView<?> list, int position) {
        return ((ListAdapter) list.getAdapter()).getView(position, null, (ViewGroup) list);
    }

    private static AdapterView<?> list(View view) {
        AdapterView<?> found = findList(view);
        if (found == null) {
            throw new AssertionError("no list on screen");
        }
        return found;
    }

    /** The list drawn last, i.e. on top: the details pane's before the main pane's. */
    private static AdapterView<?> findList(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                AdapterView<?> found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
