package de.zenvevan.presentation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.account.login.AccountLoginActivity;

/** Logging in with a provider from the drawer header (L1) and logging out of it on the account screen (L3). */
public class AccountJobTest extends AppTest {

    private static List<String> shown(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    private static boolean loggedIn() {
        JsonObject user = api("GET", "v3/users/{t}/show", null).getAsJsonObject("user");
        for (JsonElement provider : user.getAsJsonArray("login_providers")) {
            if (provider.getAsJsonObject().get("logged_in").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The web view's part (a browser engine): the provider's page was loaded; the guest fills in its form and sends
     * it, and the page that answers finishes loading.
     */
    private static void signInOnTheProvidersPage(Activity login, String first, String last) {
        WebView web = login.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(login.isFinishing());
        String form = shadowOf(web).getLastLoadedUrl() + "&first_name=" + first + "&last_name=" + last;
        fetch(form);
        shadowOf(web).getWebViewClient().onPageFinished(web, form);
    }

    /** Taps the header's log-in prompt, picks the provider and signs in on its page; returns the next screen. */
    private Activity logInFromTheHeader(Activity main) {
        driver.tap("Log in");
        Activity login = driver.follow(main);
        assertTrue(login instanceof AccountLoginActivity);
        assertTrue(shown(login).toString(), shown(login).contains("Choose how to log in"));
        tapRow(login, "Guest card");
        settle();
        signInOnTheProvidersPage(login, "Lena", "Berg");
        return driver.follow(login);
    }

    @Test
    public void guestLogsInWithAProviderAndSeesTheAccount() {
        Activity main = checkIn("Seeblick Resort");

        Activity account = logInFromTheHeader(main);

        assertTrue(loggedIn());
        assertTrue(account instanceof AccountProfileActivity);
        assertTrue(shown(account).toString(), shown(account).containsAll(List.of("Lena", "Berg", "Guest card", "Log out")));
    }

    @Test
    public void loggedOutProviderEndsTheAccountScreen() {
        Activity account = logInFromTheHeader(checkIn("Seeblick Resort"));

        driver.tap("Guest card");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(confirm.getWindow().getDecorView()).contains("Log out of Guest card?"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        assertFalse(loggedIn());
        assertTrue(account.isFinishing());
        Activity main = back();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_not_logged).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_logged_profile).getVisibility());
    }

    @Test
    public void loggedInGuestGoesFromTheHeaderStraightToTheAccount() {
        Activity account = logInFromTheHeader(checkIn("Seeblick Resort"));
        account.onBackPressed();
        Activity main = back();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_logged_profile).getVisibility());

        driver.tap("Lena Berg");

        assertTrue(driver.follow(main) instanceof AccountProfileActivity);
    }
}
