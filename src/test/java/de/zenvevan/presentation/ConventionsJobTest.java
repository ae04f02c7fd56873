/*
 * Tests joining conventions by code from the Preferences list, viewing a convention's programme,
 * and checking out again. codeScreen opens the empty convention screen, and enter types a code and
 * taps the login button. joined asks the backend which convention codes the user holds, so each
 * test checks both the screen and the backend state. actionItem walks the view tree to find an
 * action-bar button, so it can be clicked the way a user would click it.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.presentation.fragments.ConventionActivitiesFragment;

/** K2 conventions joined by code, K3 a convention's programme. */
public class ConventionsJobTest extends AppTest {

    private Activity codeScreen() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Preferences");
        tapRow((ListView) shownFragment(main).getView().findViewById(R.id.listView), "Conventions");
        Activity screen = driver.follow(main);
        // With no convention joined yet, the screen must be the empty variant.
        assertTrue(screen instanceof ConventionEmpty);
        return screen;
    }

    /**
     * Returns the activity that follows the login tap. On a refused code this is the same screen,
     * which the refusal test compares with assertEquals.
     */
    private Activity enter(Activity screen, String code) {
        type(screen.getWindow().getDecorView(), R.id.conventionCode, code);
        driver.tap("Log in to a convention");
        return driver.follow(screen);
    }

    /**
     * Collects the codes in the order the backend lists the conventions. An empty account gives an
     * empty list.
     */
    private static List<String> joined() {
        List<String> codes = new ArrayList<>();
        JsonArray list = api("GET", "v3/users/{t}/conventions", null).getAsJsonArray("conventions");
        list.forEach(c -> codes.add(c.getAsJsonObject().getAsJsonObject("convention").get("code").getAsString()));
        return codes;
    }

    private static List<String> shown(Activity screen) {
        return AppDriver.texts(screen.getWindow().getDecorView());
    }

    private static ListView list(Activity screen) {
        return shownFragment(screen).getView().findViewById(R.id.listView);
    }

    @Test
    public void conventionCodeOpensTheConventionAndItsProgramme() {
        Activity conventions = enter(codeScreen(), "4711");

        // An accepted code replaces the empty screen with the one listing conventions.
        assertTrue(conventions instanceof ConventionWithConventions);
        assertEquals(List.of("4711"), joined());
        assertTrue(shown(conventions).toString(), shown(conventions).contains("Health Congress"));

        tapRow(list(conventions), "Health Congress");
        driver.follow(conventions);
        // Tapping a convention swaps the fragment inside the same activity instead of opening a
        // new one.
        assertTrue(shownFragment(conventions) instanceof ConventionActivitiesFragment);
        List<String> programme = shown(conventions);
        assertTrue(programme.toString(), programme.containsAll(List.of("Health Congress", "Welcome talk", "Sleep and recovery")));
        // Pitch session must not appear in this convention's programme.
        assertFalse(programme.contains("Pitch session"));
    }

    @Test
    public void tooShortAndUnknownCodesAreRefused() {
        Activity screen = codeScreen();

        // A one-digit code keeps the screen and sets the field's error to the empty-field string.
        // A two-digit unknown code is refused with a dialog instead.
        assertEquals(screen, enter(screen, "4"));
        assertEquals(screen.getString(R.string.error_empty_field),
                String.valueOf(((EditText) screen.findViewById(R.id.conventionCode)).getError()));
        assertEquals(screen, enter(screen, "99"));
        assertTrue(dialogTexts().contains("The convention code 99 is not valid."));
        // Neither refused code may have been joined.
        assertEquals(List.of(), joined());
    }

    @Test
    public void leavingOneOfTwoConventionsKeepsTheOther() {
        Activity conventions = enter(codeScreen(), "4711");
        // The second code is typed into the conventionCode field on the conventions screen itself.
        type(conventions.getWindow().getDecorView(), R.id.conventionCode, "2468");
        driver.tap("Log in to a convention");
        driver.follow(conventions);
        assertTrue(shown(conventions).toString(), shown(conventions).containsAll(List.of("Health Congress", "Tech Summit")));

        ListView list = list(conventions);
        // The order of the two conventions is not fixed. Row 1 is used if it holds Tech Summit,
        // otherwise row 2. For example, if row 1 is Health Congress, row becomes 1 + 1 = 2.
        int row = 1 + (((de.zenvevan.data.Convention) list.getItemAtPosition(1)).getTitle().equals("Tech Summit") ? 0 : 1);
        // The long click is fired directly on the listener with a null view, and driver.run then
        // lets the resulting action bar appear.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        driver.run();
        actionItem(conventions.getWindow().getDecorView(), R.id.action_check_out).performClick();
        driver.follow(conventions);

        assertEquals(List.of("4711"), joined());
        // One convention is left, so the screen must stay open.
        assertFalse(conventions.isFinishing());
        assertFalse(shown(conventions).contains("Tech Summit"));
        assertTrue(shown(conventions).contains("Health Congress"));
    }

    @Test
    public void checkingOutOfTheOnlyConventionFromItsProgrammeClosesTheScreen() {
        Activity conventions = enter(codeScreen(), "4711");
        tapRow(list(conventions), "Health Congress");
        driver.follow(conventions);

        // From the programme, check-out goes through the options menu. clickMenuItem returns true
        // only if the item was handled.
        assertTrue(shadowOf(conventions).clickMenuItem(R.id.action_check_out));
        driver.follow(conventions);

        assertEquals(List.of(), joined());
        // With no convention left, the screen finishes.
        assertTrue(conventions.isFinishing());
    }

    /**
     * Searches depth-first for the action-bar button with this menu id, and returns null when no
     * such button is in the tree.
     */
    private static View actionItem(View view, int id) {
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = actionItem(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
