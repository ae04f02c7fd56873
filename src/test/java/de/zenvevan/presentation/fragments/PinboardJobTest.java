/*
 * Runs the pinboard flows against the test backend. Each test first calls registeredPinboard,
 * which fills in and saves the pinboard profile from the register pane, and then drives the list,
 * post and reply screens. Assertions cover both the screen texts and the backend's state, which is
 * read back through api calls on posts/{t} paths. settle is called after UI actions so their
 * results are on screen before the checks run. The offline test opens one post's details, stops
 * the backend, reloads the list and checks which posts the stored copy shows.
 */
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
import de.zenvevan.managers.PreferencesManager;

/** The pinboard: post lists and search (I1), details with close/reopen and subscribe (I2), new post (I3), reply (I4). */
public class PinboardJobTest extends AppTest {

    /** Checks in, opens the pinboard and creates the pinboard profile from its register pane. */
    private Activity registeredPinboard() {
        Activity main = checkIn("Seeblick Resort");
        selectDrawerItem(main, "Pinboard");
        // The Register entry only shows while no pinboard profile exists, so its presence confirms
        // a fresh guest.
        assertTrue(shown(main).toString(), shown(main).contains("Register"));
        driver.tap("Register");
        Activity profile = driver.follow(main);
        type(profile, R.id.profile_name_text, "Mia");
        type(profile, R.id.profile_email_text, "mia@example.org");
        menu(profile, R.id.action_done);
        // Follows the profile screen after Done, so the save has taken effect before back()
        // returns to the pinboard.
        driver.follow(profile);
        return back();
    }

    private static List<String> shown(Activity activity) {
        // Reads the whole activity window, toolbar included, rather than one fragment; dialogs
        // live in their own windows and are read separately.
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    private static String token() {
        return PreferencesManager.instance().getUserToken();
    }

    private static List<String> titles(JsonObject reply, String key) {
        List<String> titles = new ArrayList<>();
        for (JsonElement post : reply.getAsJsonArray(key)) {
            JsonObject o = post.getAsJsonObject();
            // Posts carry a title and answers only a text, so this helper reads the posts array
            // and a post's answers array alike.
            titles.add(o.has("title") ? o.get("title").getAsString() : o.get("text").getAsString());
        }
        return titles;
    }

    private JsonObject post(int id) {
        return api("GET", "posts/{t}/show/" + id, null).getAsJsonObject("post");
    }

    private Dialog replyWith(Activity main, String text) {
        // The answer button opens a dialog; after settle it is the latest dialog, which is then
        // filled in and sent with the reply icon.
        main.findViewById(R.id.answerButton).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.postAnswerEditText)).setText(text);
        dialog.findViewById(R.id.imageViewReply).performClick();
        settle();
        return dialog;
    }

    @Test
    public void registeredGuestSeesAndSearchesThePosts() {
        Activity main = registeredPinboard();

        List<String> list = shown(main);
        // The older posts in the list are expected in this order, Lost sunglasses above Running
        // group.
        assertTrue(list.toString(), list.indexOf("Lost sunglasses") < list.indexOf("Running group"));
        assertTrue(list.contains("by Anna"));
        MenuItem search = menuItem(main, R.id.action_local_search);
        // The query is set without submitting, and the upper-case text still matches Running
        // group, so filtering ignores case.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("RUNNING", false);
        settle();
        assertTrue(shown(main).contains("Running group"));
        assertFalse(shown(main).contains("Lost sunglasses"));

        // A newly registered guest has written nothing, so the My posts view shows its explanatory
        // text and none of the other guests' posts.
        driver.tap("My posts");
        settle();
        assertTrue(shown(main).toString(), shown(main).contains("Posts you have written"));
        assertFalse(shown(main).contains("Lost sunglasses"));
    }

    @Test
    public void newPostIsPublishedAndListedAsMine() {
        Activity main = registeredPinboard();
        menu(main, R.id.action_add_post);
        settle();
        type(main, R.id.post_subject_edit_text, "Tennis partner");
        type(main, R.id.post_description_edit_text, "Who plays tomorrow?");
        menu(main, R.id.action_done);
        settle();

        assertEquals("Your post was published.", ShadowToast.getTextOfLatestToast());
        // The backend's own list of the guest's posts must hold exactly the new post, not just the
        // screen.
        assertEquals(List.of("Tennis partner"), titles(api("GET", "posts/{t}/my", null), "posts"));
        List<String> list = shown(main);
        // The check requires the new post to be present and listed above the older Lost sunglasses
        // post.
        assertTrue(list.toString(), list.indexOf("Tennis partner") >= 0 && list.indexOf("Tennis partner") < list.indexOf("Lost sunglasses"));
    }

    @Test
    public void postWithoutTextIsNotSent() {
        Activity main = registeredPinboard();
        menu(main, R.id.action_add_post);
        settle();
        type(main, R.id.post_subject_edit_text, "Tennis partner");
        menu(main, R.id.action_done);
        settle();

        // A subject without a description raises the fill-in-all-fields dialog, and the backend's
        // list of own posts stays empty.
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please fill in all fields."));
        assertEquals(List.of(), titles(api("GET", "posts/{t}/my", null), "posts"));
    }

    @Test
    public void ownPostCanBeClosedReopenedAndUnsubscribed() {
        Activity main = registeredPinboard();
        // The post is created straight through the API with URL-encoded title and text, then
        // opened from the My posts list.
        api("POST", "posts/{t}/new?post[title]=Book%20swap&post[text]=Bring%20one,%20take%20one", null);
        driver.tap("My posts");
        settle();
        tapRow(main, "Book swap");
        settle();
        int id = idOf("Book swap");

        // A selected close button means the post is open; each click flips both the button and the
        // backend's is_open.
        assertTrue(main.findViewById(R.id.closeButton).isSelected());
        main.findViewById(R.id.closeButton).performClick();
        settle();
        assertFalse(post(id).get("is_open").getAsBoolean());
        assertFalse(main.findViewById(R.id.closeButton).isSelected());
        main.findViewById(R.id.closeButton).performClick();
        settle();
        assertTrue(post(id).get("is_open").getAsBoolean());

        // The author starts out subscribed, and the subscribe menu item turns that off on the
        // backend.
        assertTrue(post(id).get("is_subscribed").getAsBoolean());
        menu(main, R.id.action_subscribe_post);
        settle();
        assertFalse(post(id).get("is_subscribed").getAsBoolean());
    }

    private int idOf(String title) {
        for (JsonElement post : api("GET", "posts/{t}/all", null).getAsJsonArray("posts")) {
            if (title.equals(post.getAsJsonObject().get("title").getAsString())) {
                return post.getAsJsonObject().get("id").getAsInt();
            }
        }
        // Failing with the title makes a missing fixture post easy to identify.
        throw new AssertionError(title);
    }

    @Test
    public void replyAppearsUnderThePost() {
        Activity main = registeredPinboard();
        tapRow(main, "Running group");
        settle();
        assertTrue(shown(main).contains("Anyone up for a morning run around the lake?"));

        replyWith(main, "I will join on Sunday");

        // The backend keeps answers oldest first, so the new reply follows the existing answer.
        assertEquals(List.of("Count me in, 7 am at the lobby?", "I will join on Sunday"), titles(post(1), "answers"));
        assertTrue(shown(main).toString(), shown(main).contains("I will join on Sunday"));
    }

    @Test
    public void replyToAClosedTopicShowsTheBackendsRefusal() {
        Activity main = registeredPinboard();
        tapRow(main, "Lost sunglasses");
        settle();

        replyWith(main, "Found them?");

        // The backend refuses an answer to a closed topic; its message is shown in a dialog, and
        // no answer is stored.
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This topic is closed."));
        assertEquals(0, post(4).getAsJsonArray("answers").size());
    }

    @Test
    public void offlineListShowsTheStoredTopLevelPostsOnly() throws Exception {
        Activity main = registeredPinboard();
        tapRow(main, "Running group");
        settle();
        // Opening Running group loads its answer, so the later check shows that this answer is not
        // part of the stored list.
        main.onBackPressed();
        backend.stop();

        selectDrawerItem(main, "Home");
        // Leaving via Home and reopening the pinboard makes the list load again while the backend
        // is down.
        selectDrawerItem(main, "Pinboard");

        List<String> list = shown(main);
        assertTrue(list.toString(), list.contains("Lost sunglasses") && list.contains("Running group"));
        assertFalse(list.contains("Count me in, 7 am at the lobby?"));
    }
}
