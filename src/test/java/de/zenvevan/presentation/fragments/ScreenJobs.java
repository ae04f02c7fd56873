package de.zenvevan.presentation.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;

/** Helpers of the home, directory and details job tests: list rows as the user scrolls them, and the right pane. */
abstract class ScreenJobs extends AppTest {

    /** The first line of every row of the list on screen, as the user sees it when scrolling. */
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

    /** Taps the row that shows this text and runs the app until it settles. */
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

    /** The fragment in the details pane. */
    static Fragment details(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.right_frame);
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
