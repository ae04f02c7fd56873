/*
 * Tests the pinboard profile opened from Preferences: registration with a camera photo, deletion
 * together with its posts, and names and email addresses the backend accepts or refuses.
 * saveProfile fills in the name and email and taps done, and profile reads the stored result back
 * from the backend. takePhoto stands in for the camera app. The first test then hands the crop
 * screen's result back to the profile screen, so the uploaded picture can be decoded and measured.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;

/** The pinboard profile (I5): create with a photo from the camera, edit, delete; the backend's refusals. */
public class PinboardProfileJobTest extends AppTest {

    /**
     * Selecting the drawer item keeps the main activity. The profile screen is whatever tapping
     * the row opens.
     */
    private Activity profileFromPreferences(Activity main) {
        selectDrawerItem(main, "Preferences");
        return tapRow(main, "Pinboard profile");
    }

    /** The guest fills in the profile form and taps done. */
    private void saveProfile(Activity screen, String name, String email) {
        type(screen, R.id.profile_name_text, name);
        type(screen, R.id.profile_email_text, email);
        menu(screen, R.id.action_done);
    }

    /**
     * The profile is read from the user record. is_registered shows whether the guest currently
     * has one.
     */
    private JsonObject profile() {
        return api("GET", "v3/users/{t}/show", null)
                .getAsJsonObject("user").getAsJsonObject("pinboard_profile");
    }

    /**
     * Only the latest dialog is inspected, so an earlier alert with the same text does not count.
     */
    private static boolean alertShows(String text) {
        return AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }

    /** The system's part: a camera app writes a photo to the output the app asked for and returns. */
    private static void takePhoto(Activity activity) throws Exception {
        // The app must have started an image capture for a result. Its EXTRA_OUTPUT Uri is where
        // the photo has to be written.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A solid-colour 400 by 300 bitmap stored as a JPEG at quality 90.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        try (OutputStream out = activity.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent because the photo already sits at the output Uri.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    @Test
    public void guestCreatesTheProfileWithACameraPhoto() throws Exception {
        Activity main = checkIn("Seeblick Resort");
        answerPermission(main, false); // the guest keeps the location to themselves
        Activity screen = profileFromPreferences(main);
        // Without a profile, the screen offers Register.
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("Register"));
        publicFoldersOnExternalStorage();

        driver.tap("Choose a picture");
        // The permission is granted only after the picture is chosen. Chooser item 1 must start
        // the image capture that takePhoto asserts.
        answerPermission(screen, true);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(1);
        takePhoto(screen);
        Activity crop = driver.follow(screen);
        // The crop screen's result code and intent are handed back as the result of the activity
        // the profile screen started for result.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        saveProfile(screen, "Mia", "mia@example.org");
        settle();

        // A successful save closes the profile screen.
        assertTrue(screen.isFinishing());
        JsonObject profile = profile();
        assertEquals("Mia", profile.get("name").getAsString());
        assertTrue(profile.get("is_registered").getAsBoolean());
        Bitmap uploaded;
        try (InputStream in = new URL(profile.get("image").getAsString()).openStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        int side = screen.getResources().getDimensionPixelSize(R.dimen.pinboard_profile_view_height);
        // The 400 by 300 photo arrives square, with each side equal to the profile view height.
        assertEquals(side, uploaded.getWidth());
        assertEquals(side, uploaded.getHeight());
    }

    /**
     * Registers Mia with a valid address and returns to the main activity for the next steps.
     */
    private Activity registered() {
        Activity main = checkIn("Seeblick Resort");
        Activity screen = profileFromPreferences(main);
        saveProfile(screen, "Mia", "mia@example.org");
        driver.follow(screen);
        return back();
    }

    @Test
    public void deletedProfileTakesThePostsAlongAndAsksToRegisterAgain() {
        Activity main = registered();
        // The post is created directly through the backend so that deleting the profile has
        // something to take along.
        api("POST", "posts/{t}/new?post[title]=Book%20swap&post[text]=Bring%20one,%20take%20one", null);
        assertTrue(api("GET", "posts/{t}/all", null).toString().contains("Book swap"));
        Activity screen = profileFromPreferences(main);
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("Pinboard profile"));
        assertEquals("Mia", ((EditText) screen.findViewById(R.id.profile_name_text)).getText().toString());

        // Cancelling on a registered profile asks for confirmation. Its positive button deletes
        // the profile.
        menu(screen, R.id.action_cancel);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.follow(screen);

        assertTrue(screen.isFinishing());
        assertFalse(profile().get("is_registered").getAsBoolean());
        main = back();
        selectDrawerItem(main, "Pinboard");
        // The pinboard asks to register again once the profile is gone.
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("Register"));
        // registered anew, the guest finds the old profile's posts gone
        api("PUT", "users/{t}/update", "user[name]=Mia&user[email]=mia@example.org");
        assertFalse(api("GET", "posts/{t}/all", null).toString().contains("Book swap"));
    }

    @Test
    public void aNameInCyrillicLettersReachesTheBackendAsTyped() {
        Activity screen = profileFromPreferences(checkIn("Seeblick Resort"));
        saveProfile(screen, "Ольга", "olga@example.org");
        settle();

        // The stored name must match the Cyrillic input exactly, with no change in encoding.
        assertEquals("Ольга", profile().get("name").getAsString());
    }

    @Test
    public void anAddressTheBackendRefusesKeepsTheFormOpen() {
        Activity screen = profileFromPreferences(checkIn("Seeblick Resort"));
        // An address the backend refuses. The alert text checked below is the backend's message.
        saveProfile(screen, "Mia", "mia@localhost");
        settle();

        assertTrue(alertShows("Please enter a valid email address."));
        assertFalse(screen.isFinishing());
        // A refused save leaves the form open and the guest unregistered.
        assertFalse(profile().get("is_registered").getAsBoolean());
    }
}
