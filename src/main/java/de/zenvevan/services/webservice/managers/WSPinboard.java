/*
 * Issues the pinboard requests: listing all posts or only the user's own, showing one post,
 * creating posts and answers, and closing, reopening, subscribing to or reporting a post. Every
 * path has the form "posts/{token}/{action}", with the token read from PreferencesManager on each
 * call, and every request carries format=json in its parameters. Reads use GET and changes use
 * POST; all replies are parsed as PostRestResponse.
 */
package de.zenvevan.services.webservice.managers;

import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.response.PostRestResponse;
import de.zenvevan.services.webservice.volley.VolleyParams;

import java.util.HashMap;
import java.util.Map;

public class WSPinboard extends WSBaseManager {

  public WSPinboard() {
    super();
  }

  public void loadAllPosts(RestCallback<?> postRestResponseRestCallback) {
    Map<String, String> params = new HashMap<>();
    params.put("format", "json");

    // With token "abc" the path is "posts/abc/all"; loadMyPosts differs only in its final "my"
    // segment.
    String restApiUrl =
        String.format("%s/%s/%s", "posts", PreferencesManager.instance().getUserToken(),
            "all");

    GET(restApiUrl, new VolleyParams(params), PostRestResponse.class, postRestResponseRestCallback);
  }

  public void loadMyPosts(RestCallback<?> postRestResponseRestCallback) {
    Map<String, String> params = new HashMap<>();
    params.put("format", "json");

    String restApiUrl =
        String.format("%s/%s/%s", "posts", PreferencesManager.instance().getUserToken(),
            "my");

    GET(restApiUrl, new VolleyParams(params), PostRestResponse.class, postRestResponseRestCallback);
  }

  public void showPost(int postId, RestCallback<?> postRestCallback) {
    Map<String, String> params = new HashMap<>();
    params.put("format", "json");

    // Here the post id is a fourth path segment, e.g. "posts/abc/show/42", whereas close,
    // subscription and report send it as an "id" parameter.
    String restApiUrl =
        String.format("%s/%s/%s/%s", "posts", PreferencesManager.instance().getUserToken(),
            "show", postId);

    GET(restApiUrl, new VolleyParams(params), PostRestResponse.class, postRestCallback);
  }

  public void newPost(String title, String content, RestCallback<?> postRestCallback) {
    Map<String, String> params = new HashMap<>();
    params.put("format", "json");
    params.put("post[title]", title);
    params.put("post[text]", content);

    String restApiUrl =
        String.format("%s/%s/%s", "posts", PreferencesManager.instance().getUserToken(),
            "new");

    POST(restApiUrl, new VolleyParams(params), PostRestResponse.class, postRestCallback);
  }

  public void newPostAnswer(int parentId, String content, RestCallback<?> postRestCallback) {
    Map<String, String> params = new HashMap<>();
    params.put("format", "json");
    // An answer goes to the same "new" path as a top-level post and is told apart by
    // "post[parent_id]" in place of "post[title]".
    params.put("post[parent_id]", String.valueOf(parentId));
    params.put("post[text]", content);

    String restApiUrl =
        String.format("%s/%s/%s", "posts", PreferencesManager.instance().getUserToken(),
            "new");

    POST(restApiUrl, new VolleyParams(params), PostRestResponse.class, postRestCallback);
  }

  public void closePost(boolean close, int postId, RestCallback<?> postRestCallback) {
    Map<String, String> params = new HashMap<>();
    params.put("format", "json");
    params.put("id", String.valueOf(postId));

    // true targets ".../close" and false ".../reopen"; e.g. closePost(false, 7, cb) posts id=7 to
    // "posts/abc/reopen".
    String action = close ? "close" : "reopen";
    String restApiUrl =
        String.format("%s/%s/%s", "posts", PreferencesManager.instance().getUserToken(),
            action);

    POST(restApiUrl, new VolleyParams(params), PostRestResponse.class, postRestCallback);
  }

  public void updateSubscription(boolean isSubscribed, int postId,
      RestCallback<?> postRestCallback) {
    Map<String, String> params = new HashMap<>();
    params.put("format", "json");
    params.put("id", String.valueOf(postId));

    // The action is the opposite of the flag: isSubscribed true sends "unsubscribe" and false
    // sends "subscribe", so callers pass the current state, not the wanted one.
    params.put("action",
        isSubscribed ? "unsubscribe" : "subscribe");

    String restApiUrl =
        String.format("%s/%s/%s", "posts", PreferencesManager.instance().getUserToken(),
            "subscription");

    POST(restApiUrl, new VolleyParams(params), PostRestResponse.class, postRestCallback);
  }

  public void reportPost(int postId, RestCallback<?> postRestCallback) {

    Map<String, String> params = new HashMap<>();
    params.put("format", "json");
    // Only the post id and format are sent; no reason text is part of the request.
    params.put("id", String.valueOf(postId));

    String restApiUrl =
        String.format("%s/%s/%s", "posts", PreferencesManager.instance().getUserToken(),
            "report");

    POST(restApiUrl, new VolleyParams(params), PostRestResponse.class, postRestCallback);
  }
}
