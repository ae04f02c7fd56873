package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.host.UserSteps;
import de.zenvevan.managers.PreferencesManager;

/** The pinboard: post lists and search (I1), details with close/reopen and subscribe (I2), new post (I3), reply (I4). */
public class PinboardJobTest extends AppTest {

    /** Checks in, opens the pinboard and creates the pinboard profile from its register pane. */
    private Activity registeredPinboard() {
        Activity main = checkIn("Seeblick Resort");
        UserSteps.drawer(driver, main, "Pinboard");
        assertTrue(shown(main).toString(), shown(main).contains("Register"));
        driver.tap("Register");
        Activity profile = driver.follow(main);
        UserSteps.type(profile, R.id.profile_name_text, "Mia");
        UserSteps.type(profile, R.id.profile_email_text, "mia@example.org");
        UserSteps.menu(profile, R.id.action_done);
        UserSteps.settle(driver);
        return UserSteps.back(driver);
    }

    private static List<String> shown(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    private static String token() {
        return PreferencesManager.instance().getUserToken();
    }

    private static List<String> titles(JsonObject reply, String key) {
        List<String> titles = new ArrayList<>();
        for (JsonElement post : reply.getAsJsonArray(key)) {
            JsonObject o = post.getAsJsonObject();
            titles.add(o.has("title") ? o.get("title").getAsString() : o.get("text").getAsString());
        }
        return titles;
    }

    private JsonObject post(int id) {
        return UserSteps.api("GET posts/" + token() + "/show/" + id).getAsJsonObject("post");
    }

    private Dialog replyWith(Activity main, String text) {
        main.findViewById(R.id.answerButton).performClick();
        UserSteps.settle(driver);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.postAnswerEditText)).setText(text);
        dialog.findViewById(R.id.imageViewReply).performClick();
        UserSteps.settle(driver);
        return dialog;
    }

    @Test
    public void registeredGuestSeesAndSearchesThePosts() {
        Activity main = registeredPinboard();

        List<String> list = shown(main);
        assertTrue(list.toString(), list.indexOf("Lost sunglasses") < list.indexOf("Running group"));
        assertTrue(list.contains("by Anna"));
        MenuItem search = UserSteps.menuItem(main, R.id.action_local_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("RUNNING", false);
        UserSteps.settle(driver);
        assertTrue(shown(main).contains("Running group"));
        assertFalse(shown(main).contains("Lost sunglasses"));

        driver.tap("My posts");
        UserSteps.settle(driver);
        assertTrue(shown(main).toString(), shown(main).contains("Posts you have written"));
        assertFalse(shown(main).contains("Lost sunglasses"));
    }

    @Test
    public void newPostIsPublishedAndListedAsMine() {
        Activity main = registeredPinboard();
        UserSteps.menu(main, R.id.action_add_post);
        UserSteps.settle(driver);
        UserSteps.type(main, R.id.post_subject_edit_text, "Tennis partner");
        UserSteps.type(main, R.id.post_description_edit_text, "Who plays tomorrow?");
        UserSteps.menu(main, R.id.action_done);
        UserSteps.settle(driver);

        assertEquals("Your post was published.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Tennis partner"), titles(UserSteps.api("GET posts/" + token() + "/my"), "posts"));
        List<String> list = shown(main);
        assertTrue(list.toString(), list.indexOf("Tennis partner") >= 0 && list.indexOf("Tennis partner") < list.indexOf("Lost sunglasses"));
    }

    @Test
    public void postWithoutTextIsNotSent() {
        Activity main = registeredPinboard();
        UserSteps.menu(main, R.id.action_add_post);
        UserSteps.settle(driver);
        UserSteps.type(main, R.id.post_subject_edit_text, "Tennis partner");
        UserSteps.menu(main, R.id.action_done);
        UserSteps.settle(driver);

        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please fill in all fields."));
        assertEquals(List.of(), titles(UserSteps.api("GET posts/" + token() + "/my"), "posts"));
    }

    @Test
    public void ownPostCanBeClosedReopenedAndUnsubscribed() {
        Activity main = registeredPinboard();
        UserSteps.api("POST posts/" + token() + "/new?post[title]=Book%20swap&post[text]=Bring%20one,%20take%20one");
        driver.tap("My posts");
        UserSteps.settle(driver);
        UserSteps.tapRow(main, "Book swap");
        UserSteps.settle(driver);
        int id = post(0 + titlesIdOf("Book swap")).get("id").getAsInt();

        assertTrue(main.findViewById(R.id.closeButton).isSelected());
        main.findViewById(R.id.closeButton).performClick();
        UserSteps.settle(driver);
        assertFalse(post(id).get("is_open").getAsBoolean());
        assertFalse(main.findViewById(R.id.closeButton).isSelected());
        main.findViewById(R.id.closeButton).performClick();
        UserSteps.settle(driver);
        assertTrue(post(id).get("is_open").getAsBoolean());

        assertTrue(post(id).get("is_subscribed").getAsBoolean());
        UserSteps.menu(main, R.id.action_subscribe_post);
        UserSteps.settle(driver);
        assertFalse(post(id).get("is_subscribed").getAsBoolean());
    }

    private int titlesIdOf(String title) {
        for (JsonElement post : UserSteps.api("GET posts/" + token() + "/all").getAsJsonArray("posts")) {
            if (title.equals(post.getAsJsonObject().get("title").getAsString())) {
                return post.getAsJsonObject().get("id").getAsInt();
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void replyAppearsUnderThePost() {
        Activity main = registeredPinboard();
        UserSteps.tapRow(main, "Running group");
        UserSteps.settle(driver);
        assertTrue(shown(main).contains("Anyone up for a morning run around the lake?"));

        replyWith(main, "I will join on Sunday");

        assertEquals(List.of("Count me in, 7 am at the lobby?", "I will join on Sunday"), titles(post(1), "answers"));
        assertTrue(shown(main).toString(), shown(main).contains("I will join on Sunday"));
    }

    @Test
    public void replyToAClosedTopicShowsTheBackendsRefusal() {
        Activity main = registeredPinboard();
        UserSteps.tapRow(main, "Lost sunglasses");
        UserSteps.settle(driver);

        replyWith(main, "Found them?");

        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This topic is closed."));
        assertEquals(0, post(4).getAsJsonArray("answers").size());
    }

    @Test
    public void offlineListShowsTheStoredTopLevelPostsOnly() throws Exception {
        Activity main = registeredPinboard();
        UserSteps.tapRow(main, "Running group");
        UserSteps.settle(driver);
        main.onBackPressed();
        backend.stop();

        UserSteps.drawer(driver, main, "Home");
        UserSteps.drawer(driver, main, "Pinboard");

        List<String> list = shown(main);
        assertTrue(list.toString(), list.contains("Lost sunglasses") && list.contains("Running group"));
        assertFalse(list.contains("Count me in, 7 am at the lobby?"));
    }
}
