/*
 * Runs the pinboard web calls and keeps local database copies of fetched posts. Each read method
 * (all posts, my posts, one post) starts a web request whose processor writes the result to the
 * database. It then queries the database with the same response callback. The write actions (new
 * post, answer, subscription, close, report) only call the web service. clearCache deletes stored
 * posts and the Volley entries of the three read requests.
 */
package de.zenvevan.managers;

import de.zenvevan.data.Post;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.database.managers.DBPinboard;
import de.zenvevan.services.webservice.managers.WSPinboard;
import de.zenvevan.services.webservice.response.PostRestResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.services.webservice.volley.VolleyManager;

import java.util.ArrayList;

public class PinboardManager extends BaseManager {

    private static PinboardManager sInstance = null;

    public static PinboardManager instance() {
        if (sInstance == null)
            sInstance = new PinboardManager();
        return sInstance;
    }

    public void loadAllPosts(ResponseCallback<?> response) {
        WSPinboard ws = new WSPinboard();
        ws.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<PostRestResponse>() {
            @Override
            public void processData(PostRestResponse response) {
                // Posts are copied into a new list before saving; the ArrayList copy constructor
                // throws on a null collection, so the response must carry a list.
                ArrayList<Post> posts = new ArrayList<>(response.getPosts());
                new DBPinboard().saveAllPosts(posts);
            }
        });
        ws.loadAllPosts(new RestCallback<>(response));


        final DBPinboard dbPinboard = new DBPinboard();
        // The override does nothing, and no manager field is set; any delivery of the stored posts
        // is up to DataBaseCallback and the caller's callback.
        dbPinboard.getAllPosts(new DataBaseCallback<PostRestResponse>(response) {
            @Override
            protected void processData(PostRestResponse baseRestResponse) {
            }
        });
    }

    public void loadMyPosts(ResponseCallback<?> response) {
        WSPinboard ws = new WSPinboard();
        ws.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<PostRestResponse>() {
            @Override
            public void processData(PostRestResponse response) {
                ArrayList<Post> posts = new ArrayList<>(response.getPosts());
                new DBPinboard().saveMyPosts(posts);
            }
        });
        ws.loadMyPosts(new RestCallback<>(response));

        // Stored "my posts" are read only for a registered pinboard profile; the web request above
        // is sent either way. The call chain needs a current user with a pinboard profile.
        if (UserManager.instance().getUser().getPinboardProfile().isRegistered()) {
            final DBPinboard dbPinboard = new DBPinboard();
            dbPinboard.getMyPosts(new DataBaseCallback<PostRestResponse>(response) {
                @Override
                protected void processData(PostRestResponse baseRestResponse) {
                }
            });
        }
    }

    public void showPost(int postId, ResponseCallback<?> response) {
        WSPinboard ws = new WSPinboard();
        ws.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<PostRestResponse>() {
            @Override
            public void processData(PostRestResponse response) {
                // The single fetched post is written back through updatePost, so a later database
                // read returns it.
                new DBPinboard().updatePost(response.getPost());
            }
        });
        ws.showPost(postId, new RestCallback<>(response));


        final DBPinboard dbPinboard = new DBPinboard();
        dbPinboard.getPostById(postId, new DataBaseCallback<PostRestResponse>(response) {
            @Override
            protected void processData(PostRestResponse baseRestResponse) {
            }
        });
    }

    /**
     * The write actions here store nothing locally; stored posts change only when one of the read
     * methods above runs again.
     */
    public void newPost(String subject, String content, ResponseCallback<?> response) {
        WSPinboard ws = new WSPinboard();
        ws.newPost(subject, content,new RestCallback<>(response));
    }

    public void newPostAnswer(int postId, String content, ResponseCallback<?> response) {
        WSPinboard ws = new WSPinboard();
        ws.newPostAnswer(postId, content,new RestCallback<>(response));

    }

    public void updateSubscription(boolean subscribe, int postId, ResponseCallback<?> response) {
        WSPinboard ws = new WSPinboard();
        ws.updateSubscription(subscribe, postId, new RestCallback<>(response));

    }

    public void closePost(boolean close, int postId, ResponseCallback<?> response) {
        WSPinboard ws = new WSPinboard();
        ws.closePost(close, postId, new RestCallback<>(response));
    }

    public void reportPost(int postId, ResponseCallback<?> response) {
        WSPinboard ws = new WSPinboard();
        ws.reportPost(postId, new RestCallback<>(response));
    }

    /**
     * Only the three read request keys are cleared, together with all stored posts.
     */
    public void clearCache() {
        new DBPinboard().deletePosts();
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.PINBOARD_GET_ALL_POSTS);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.PINBOARD_GET_MY_POSTS);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.PINBOARD_SHOW_POST);
    }

}
