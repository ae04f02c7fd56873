/*
 * Tests push registration, a received push message, and inbound links, all after checking in at
 * Seeblick Resort. runRegistrationService and openLink act as the system: the first runs the
 * registration service the app asked for, and the second resolves a browsable link through the
 * manifest filters and starts the screen it finds. The push test feeds a receive intent to the
 * listener service, then checks the notification and the snackbar whose Show action opens the
 * content. The link tests check both link formats, the fallback for unreadable links, and a switch
 * of venue that persists into a new process.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.fragments.ActivitiesFragment;
import de.zenvevan.presentation.fragments.ActivityDetailsFragment;
import de.zenvevan.presentation.fragments.DirectoryPageDetailsFragment;
import de.zenvevan.services.notifications.ApplicationGcmListenerService;
import de.zenvevan.services.notifications.GcmRegistrationIntentService;

/** O1 push registration, O2 a received push, O3 opening its content, O4 inbound deep links. */
public class PushAndLinksJobTest extends AppTest {

    /** The system runs the registration service the app started (an IntentService does its work off the main thread). */
    private void runRegistrationService() {
        // Takes started services one at a time until the registration service is found. Any
        // services started before it are skipped and dropped from the queue.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(GcmRegistrationIntentService.class.getName())) {
                // The intent is handled directly on the test thread, so the registration is done
                // when this returns.
                Robolectric.buildIntentService(GcmRegistrationIntentService.class, started).create().handleIntent();
                return;
            }
        }
        throw new AssertionError("the registration service was not started");
    }

    /** The guest opens a link in another app: the system picks the app's screen by its manifest filters and starts it. */
    private Activity openLink(String url) {
        // The BROWSABLE category is what a browser adds, so only filters open to links can match.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ComponentName target = view.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertEquals(DeepLinksActivity.class.getName(), target.getClassName());
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
        RuntimeEnvironment.getApplication().startActivity(view.setComponent(target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return driver.follow(driver.current());
    }

    @Test
    public void pushTokenIsRegisteredWithTheBackend() {
        Activity main = checkIn("Seeblick Resort");

        runRegistrationService();
        driver.follow(main);

        String pushToken = PreferencesManager.instance().getPreferenceGcmRegistrationId();
        assertFalse(pushToken.isEmpty());
        // The activate request must carry the user's token in its path and the stored push token
        // as gcm_registration_id.
        String activate = "GET /en/users/" + PreferencesManager.instance().getUserToken() + "/activate/";
        assertTrue(backend.requests().toString(), backend.requests().stream()
                .anyMatch(r -> r.startsWith(activate) && r.contains("gcm_registration_id=" + pushToken)));
    }

    @Test
    public void pushShowsANotificationAndASnackbarThatOpensItsContent() {
        Activity main = checkIn("Seeblick Resort");

        // A raw receive intent: its payload names activity 104 in the activities section, and
        // alert is the text to show.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "123456789012")
                .putExtra("payload", "{\"id\": \"104\", \"type\": \"activities\", \"section\": \"activities\"}")
                .putExtra("alert", "Wine tasting tonight: two seats left");
        // Starts the listener service with flags 0 and start id 1, then driver.run lets the work
        // it posts finish.
        Robolectric.buildService(ApplicationGcmListenerService.class, push).create().startCommand(0, 1);
        driver.run();

        List<Notification> shown = shownNotifications();
        // Exactly one notification, whose text is the push's alert.
        assertEquals(1, shown.size());
        assertEquals("Wine tasting tonight: two seats left", String.valueOf(shown.get(0).extras.get(Notification.EXTRA_TEXT)));
        // The open screen also shows the alert in a snackbar with a Show action.
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("Wine tasting tonight: two seats left", "Show")));
        driver.tap("Show");
        Activity opened = driver.follow(main);
        assertTrue(details(opened) instanceof ActivityDetailsFragment);
        assertTrue(AppDriver.texts(details(opened).getView()).contains("Wine tasting"));
    }

    @Test
    public void linksOfBothFormatsOpenTheirContentAndAnUnreadableOneTheVenue() {
        checkIn("Seeblick Resort");

        // /venues/<venue>/<type>/<id>
        Activity opened = openLink(base() + "/venues/1-seeblick-resort/activities/104-wine-tasting");
        assertTrue(details(opened) instanceof ActivityDetailsFragment);
        assertTrue(AppDriver.texts(details(opened).getView()).contains("Wine tasting"));
        // /link/<version>/<brand>/<venue>/<section>/<type>/<id>
        opened = openLink(base() + "/link/v1/seeblick/1-seeblick-resort/directory/pages/241-spa");
        assertTrue(details(opened) instanceof DirectoryPageDetailsFragment);
        assertTrue(AppDriver.texts(details(opened).getView()).contains("Spa"));
        // neither venue nor section can be read: the venue's activities
        opened = openLink(base() + "/venues/x/y/z/w");
        // An unreadable link still lands on the navigation screen, showing the venue's activities
        // with no details open.
        assertTrue(opened instanceof BaseNavigationActivity);
        assertTrue(shownFragment(opened) instanceof ActivitiesFragment);
        assertNull(details(opened));
    }

    @Test
    public void linkToAnotherVenueChecksInThereAndAnUnknownVenueKeepsTheStay() {
        checkIn("Seeblick Resort");
        String token = PreferencesManager.instance().getUserToken();

        Activity opened = openLink(base() + "/venues/2-messe-nord/activities");
        // Following a link to another venue checks the user in there on the backend.
        assertEquals(Long.valueOf(2), backend.checkedInVenueId(token));
        assertEquals("Messe Nord", drawer(opened).get(0));
        // the weather of the new venue, not of the old one
        assertEquals(List.of("17°", "Cloudy"), AppDriver.texts(opened.findViewById(R.id.small_weather_view)));

        Activity refused = openLink(base() + "/venues/99/activities");
        // An unknown venue id is refused with a dialog that names it.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Unknown venue 99."));
        press(DialogInterface.BUTTON_POSITIVE);
        // Dismissing the refusal keeps the stay at venue 2.
        assertEquals(Long.valueOf(2), backend.checkedInVenueId(token));
        // A fresh process started from StartScreen must come back at Messe Nord, so the switch was
        // kept beyond this process.
        driver.newProcess();
        Activity main = driver.start(StartScreen.class);
        assertTrue(main instanceof BaseNavigationActivity);
        assertEquals("Messe Nord", drawer(main).get(0));
    }
}
