/*
 * Tests that a phone number is dialled only after the guest confirms it, from the Call screen and
 * from an activity's details. The first test registers a dialer for exactly the reception number's
 * dial intent; the second uses installApp for any tel dial. Dialog buttons are pressed through
 * press, and started intents are read from the application's shadow or outsideScreen.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;

/** J1: calling one of the venue's numbers; M1: calling the number of a details screen. */
public class CallJobTest extends AppTest {

    @Test
    public void venueNumberIsDialledAfterConfirmation() {
        // The package manager is told a dialer handles the dial intent for the reception number.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.DialtactsActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+49 30 5550100")), dialer);
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Call");
        assertTrue(shownFragment(main) instanceof CallFragment);
        // The Call screen lists its title and the venue's two numbers, by name.
        assertEquals(List.of("Call", "Reception", "Spa"), AppDriver.texts(shownFragment(main).getView()));

        driver.tap("Spa");
        // Tapping a number asks for confirmation, naming the number itself.
        assertEquals(List.of("Call", "Call +49 30 5550120?", "Cancel", "OK"), dialogTexts());
        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancel starts nothing at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        driver.tap("Reception");
        // OK on the reception dialog starts a dial intent for its number.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+49 30 5550100", call.getDataString());
    }

    @Test
    public void numberOfADetailsScreenIsDialledAfterConfirmation() {
        installApp("com.example.dialer", filter(Intent.ACTION_DIAL, "tel"));
        tapRow(selectDrawerItem(checkIn("Seeblick Resort"), "Activities"), "Golf clinic");

        driver.tap("Call");
        assertEquals(List.of("Call", "Call +49 30 5550140?", "Cancel", "OK"), dialogTexts());
        press(DialogInterface.BUTTON_POSITIVE);

        // outsideScreen returns the intent that left the app.
        Intent call = outsideScreen();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+49 30 5550140", call.getDataString());
    }
}
