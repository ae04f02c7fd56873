package de.zenvevan.presentation;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import de.zenvevan.host.AppDriver;
import de.zenvevan.managers.PreferencesManager;

/** What the job tests of bookings, offers, venues and preferences do on screen, and their look at the backend. */
public final class GuestActions {
    private GuestActions() {
    }

    /** The alert dialog shown last and still showing, or null. */
    public static AlertDialog alert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        return null;
    }

    public static List<String> alertTexts() {
        AlertDialog alert = alert();
        if (alert == null) {
            throw new AssertionError("no alert shown");
        }
        return AppDriver.texts(alert.getWindow().getDecorView());
    }

    /** Taps a button of the alert shown (DialogInterface.BUTTON_POSITIVE / _NEGATIVE). */
    public static void press(int which) {
        alertTexts();
        alert().getButton(which).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list that shows this text, scrolled into view or not. */
    public static void tapRow(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (AppDriver.texts(row).contains(text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the view inside a list's rows (a button of a row, a footer) that shows this text. */
    public static void tapInList(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View found = find(adapter.getView(i, null, list), text);
            if (found != null) {
                while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
                    found = (View) found.getParent();
                }
                found.performClick();
                return;
            }
        }
        throw new AssertionError("no view in the list shows " + text);
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The screen on top has finished: as the system does, the screen below starts and resumes again and the finished
     * one ends; the app runs until it settles. Returns the screen below.
     */
    @SuppressWarnings("unchecked")
    public static android.app.Activity back(AppDriver driver) {
        List<ActivityController<? extends android.app.Activity>> finished = new ArrayList<>();
        ActivityController<? extends android.app.Activity> below = null;
        try {
            java.lang.reflect.Field field = AppDriver.class.getDeclaredField("controllers");
            field.setAccessible(true);
            for (ActivityController<? extends android.app.Activity> c : (List<ActivityController<? extends android.app.Activity>>) field.get(driver)) {
                if (!c.get().isDestroyed()) {
                    if (c.get().isFinishing()) {
                        finished.add(c);
                    } else {
                        below = c;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        below.stop();
        for (ActivityController<? extends android.app.Activity> c : finished) {
            c.pause();
        }
        below.restart().resume();
        for (ActivityController<? extends android.app.Activity> c : finished) {
            c.stop().destroy();
        }
        return driver.follow(below.get());
    }

    /** The menu of the toolbar on the screen that has an item with this id. */
    public static android.view.Menu menu(View screen, int itemId) {
        if (screen instanceof android.support.v7.widget.Toolbar && ((android.support.v7.widget.Toolbar) screen).getMenu().findItem(itemId) != null) {
            return ((android.support.v7.widget.Toolbar) screen).getMenu();
        }
        if (screen instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) screen).getChildCount(); i++) {
                android.view.Menu found = menu(((android.view.ViewGroup) screen).getChildAt(i), itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the toolbar menu item with this id. */
    public static void tapMenu(android.app.Activity screen, int itemId) {
        menu(screen.getWindow().getDecorView(), itemId).performIdentifierAction(itemId, 0);
    }

    public static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Asks the backend stand-in for this API path of the current user ("{t}" is the user's token). */
    public static JsonObject api(String method, String path, String form) {
        try {
            String url = "http://127.0.0.1:18080/en/" + path.replace("{t}", PreferencesManager.instance().getUserToken());
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setRequestMethod(method);
            if (form != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
