package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;

import com.edmodo.rangebar.RangeBar;

import org.junit.Test;

import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;

/** Filters of the activity list (F2) and the user's interests they lead to (F3). */
public class FilterJobTest extends ActivityJobs {

    @Test
    public void explore() {
        Activity main = openActivities("Seeblick Resort");
        Activity filter = menu(main, R.id.action_filter);
        System.out.println("FILTER " + filter + " " + texts(filter) + " ROWS " + rows(filter.getWindow().getDecorView()));
        ((SeekBar) filter.findViewById(R.id.datesSeekBar).findViewById(R.id.seekBar)).setProgress(1);
        System.out.println("FILTER2 " + texts(filter));
        menu(filter, R.id.action_done);
        ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new android.support.v4.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override public void onFragmentCreated(android.support.v4.app.FragmentManager fm, android.support.v4.app.Fragment f, android.os.Bundle b) { new Exception("CREATED " + f).printStackTrace(System.out); }
        }, true);
        main = returnFrom(filter);
        System.out.println("LIST " + main + " " + texts(main) + " " + org.robolectric.shadows.ShadowDialog.getLatestDialog()); if (true) return;
        filter = menu(main, R.id.action_filter);
        driver.tap("My interests");
        Activity interests = driver.follow(filter);
        System.out.println("INTERESTS " + interests + " " + rows(interests.getWindow().getDecorView()));
        interests = tapRow(interests, "Yoga");
        menu(interests, R.id.action_done);
        System.out.println("SAVED " + backendUser("interests"));
        filter = returnFrom(interests);
        System.out.println("FILTER3 " + texts(filter));
        ((SeekBar) filter.findViewById(R.id.datesSeekBar).findViewById(R.id.seekBar)).setProgress(14);
        ((RangeBar) filter.findViewById(R.id.hoursSeekBar).findViewById(R.id.rangeBar)).setThumbIndices(18, 26);
        System.out.println("FILTER4 " + texts(filter));
        menu(filter, R.id.action_done);
        main = returnFrom(filter);
        System.out.println("LIST2 " + rows(shownFragment(main).getView()));
    }
}
