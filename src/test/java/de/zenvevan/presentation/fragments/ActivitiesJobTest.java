package de.zenvevan.presentation.fragments;

import android.app.Activity;

import org.junit.Test;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.presentation.ActivityJobs;

public class ActivitiesJobTest extends ActivityJobs {

    @Test
    public void explore() {
        Activity main = openActivities("Seeblick Resort");
        long t = System.currentTimeMillis();
        main = tapRow(main, "Golf clinic");
        System.out.println("DETAILS " + (System.currentTimeMillis() - t) + " " + AppDriver.texts(details(main).getView()));
        driver.tap("Register");
        main = driver.follow(main);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d + " " + (d == null ? "" : AppDriver.texts(d.getWindow().getDecorView())));
        ((android.widget.EditText) d.findViewById(R.id.emailEditText)).setText("golfer@example.com");
        ((android.widget.EditText) d.findViewById(R.id.passwordEditText)).setText("fore2024");
        ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Activity after = driver.follow(main);
        System.out.println("AFTER " + after + " " + texts(after) + " " + after.getIntent().getExtras());
    }
}
