/*
 * Drives the activity list's filter screen through its days bar, hours range, place rows and the
 * My interests screen. Each change is confirmed with the done action, and the list shown
 * afterwards is compared with the known programme in ALL. Filter values must persist: a reopened
 * filter shows the last days value. Interests chosen on their own screen are saved to the backend,
 * and a failed save must leave the screen open and untick the choice.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;

import com.edmodo.rangebar.RangeBar;

import org.junit.Test;

import java.io.File;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;

/** The activity list's filter screen (F2) and the user's interests it leads to (F3). */
public class FilterJobTest extends AppTest {

    /** The venue's coming activities; the Tennis tournament takes place at none of the places the list is filtered by. */
    private static final List<String> ALL = List.of("Wellness day", "Morning yoga", "Golf clinic", "Wine tasting",
            "Kids treasure hunt", "Tennis tournament");

    /** The activities the list shows, in order. */
    private List<String> shown(Activity main) {
        return titlesOf(ALL, rows(shownFragment(main).getView()));
    }

    /**
     * Sets the days bar by progress. In these tests, 0 leaves only Wellness day, 1 reads "2 days"
     * and keeps three activities, and 14 keeps all but Tennis tournament.
     */
    private static void days(Activity filter, int progress) {
        ((SeekBar) filter.findViewById(R.id.datesSeekBar).findViewById(R.id.seekBar)).setProgress(progress);
    }

    /**
     * Confirms the filter with done, then returns to the list by going back.
     */
    private Activity done(Activity filter) {
        menu(filter, R.id.action_done);
        return back();
    }

    @Test
    public void daysFilterLimitsTheProgrammeAndIsKept() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Activities");
        Activity filter = menu(main, R.id.action_filter);
        // A fresh filter shows the full day, the widest days setting, the interests entry and the
        // place rows such as Pool.
        assertTrue(texts(filter).toString(), texts(filter).containsAll(List.of("00:00", "24:00", "More than 2 weeks", "My interests", "Pool")));

        days(filter, 1);
        assertTrue(texts(filter).contains("2 days"));
        main = done(filter);
        assertEquals(List.of("Wellness day", "Morning yoga", "Golf clinic"), shown(main));

        filter = menu(main, R.id.action_filter);
        // The days value chosen before must still be shown when the filter is reopened.
        assertTrue(texts(filter).contains("2 days"));
        days(filter, 0);
        main = done(filter);
        assertEquals(List.of("Wellness day"), shown(main));

        days(filter = menu(main, R.id.action_filter), 14);
        // ALL.subList(0, 5) is the first five titles, which is every activity except Tennis
        // tournament.
        assertEquals(ALL.subList(0, 5), shown(done(filter)));
    }

    @Test
    public void hoursKeepWhatLiesWithin() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Activities");
        Activity filter = menu(main, R.id.action_filter);
        ((RangeBar) filter.findViewById(R.id.hoursSeekBar).findViewById(R.id.rangeBar)).setThumbIndices(20, 32);
        assertTrue(texts(filter).containsAll(List.of("10:00", "16:00")));
        main = done(filter);

        // Golf clinic 10:00-12:00 lies within; the treasure hunt 15:00-16:30 and the all-day Wellness day do not
        assertEquals(List.of("Golf clinic"), shown(main));
    }

    @Test
    public void placesUntickedRightAfterCheckInTakeTheirActivitiesAndPagesAway() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Activities");
        Activity filter = menu(main, R.id.action_filter);
        for (String place : List.of("Pool", "Spa", "Golf course")) {
            // tapRow hands back the filter screen, so each place is unticked in turn on the same
            // screen.
            filter = tapRow(filter, place);
        }
        main = done(filter);

        // With Pool, Spa and Golf course unticked, only Wine tasting is left.
        assertEquals(List.of("Wine tasting"), shown(main));
        // the Spa page is at the Spa; the restaurant's page stays
        main = selectDrawerItem(main, "Directory");
        List<String> directory = rowTitles(shownFragment(main).getView());
        // Unticked places also remove their directory pages: the Spa entry must be gone while
        // Hotel information stays.
        assertTrue(directory.toString(), directory.contains("Hotel information") && !directory.contains("Spa"));
        assertTrue(rowTitles(shownFragment(tapRow(main, "Hotel information")).getView()).contains("Restaurant Seegarten"));
    }

    @Test
    public void interestsChosenFromTheFilterNarrowTheList() throws Exception {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Activities");
        Activity filter = menu(main, R.id.action_filter);
        driver.tap("My interests");
        Activity interests = settle();
        // one title bar: the screen's own, with its Done
        assertEquals(List.of("My interests", "Done"), texts(interests).subList(0, 2));
        assertFalse(texts(interests).contains("Fashionfair"));
        AppDriver.screenshot(interests, new File("target/screens/my-interests.png"));
        // Nine rows are listed, but after selecting all, the backend later holds six interests.
        assertEquals(List.of("Sport", "Golf", "Tennis", "Yoga", "Food", "Fine dining", "Vegan", "Family", "Kids club"),
                rows(interests.getWindow().getDecorView()));

        interests = tapRow(interests, "Yoga");
        menu(interests, R.id.action_done);
        filter = back();

        // Only the ticked Yoga interest, with id 3, may be stored.
        assertEquals("[{\"interest\":{\"id\":3,\"name\":\"Yoga\"}}]", api("GET", "v2/users/{t}/interests", null).get("interests").toString());
        // Back on the filter, the count of chosen interests, 1, is shown beside My interests.
        assertTrue(texts(filter).toString(), texts(filter).containsAll(List.of("My interests", "1")));
        main = done(filter);
        // Yoga narrows the list to the two activities it leaves.
        assertEquals(List.of("Wellness day", "Morning yoga"), shown(main));

        // all interests chosen filter nothing
        filter = menu(main, R.id.action_filter);
        driver.tap("My interests");
        // Selects every interest, then confirms with done on the same screen.
        menu(menu(settle(), R.id.action_select_all), R.id.action_done);
        filter = back();
        assertEquals(6, api("GET", "v2/users/{t}/interests", null).getAsJsonArray("interests").size());
        // Choosing every interest leaves the same five activities as no interest filter.
        assertEquals(ALL.subList(0, 5), shown(done(filter)));
    }

    @Test
    public void interestsThatCannotBeSavedAreDropped() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Activities");
        Activity filter = menu(main, R.id.action_filter);
        driver.tap("My interests");
        Activity interests = settle();
        // The backend is stopped before the choice is saved, so the save request fails.
        backend.stop();
        interests = menu(tapRow(interests, "Golf"), R.id.action_done);

        // A failed save keeps the interests screen open, offers Retry and unticks Golf again.
        assertFalse(interests.isFinishing());
        assertTrue(texts(interests).toString(), texts(interests).contains("Retry"));
        assertFalse(((android.widget.CheckBox) rowView(interests, "Golf").findViewById(R.id.checkBox)).isChecked());
    }
}
