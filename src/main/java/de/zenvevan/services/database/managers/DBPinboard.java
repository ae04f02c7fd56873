/*
 * Caches pinboard posts in the local database. Top-level posts have parent_id 0 and are split by
 * is_mine into "all" and "mine", and each set has its own order column. Answers are posts whose
 * parent_id is the post id of the post they answer, nested to any depth. The save methods replace
 * one top-level set inside a transaction. updatePost merges a single post into its stored row and
 * replaces the stored answers. Reads are passed to a DataBaseCallback, which delivers them on the
 * main thread.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.data.Post;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.webservice.response.PostRestResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Save and load Pinboard elements from the database
 */
public class DBPinboard extends DBBaseManager {

    /**
     * Copies only the list-level fields. Columns such as is_mine and the two order indexes are
     * left as stored.
     */
    private void updatePostDefaultValues(Post post, Post postToUpdate) {
        postToUpdate.setTitle(post.getTitle());
        postToUpdate.setSubscribed(post.isSubscribed());
        postToUpdate.setImageUrl(post.getImageUrl());
        postToUpdate.setAnswersCount(post.getAnswersCount());
        postToUpdate.setProfileName(post.getProfileName());
        postToUpdate.setPostUpdated(post.getPostUpdatedDate());
    }

    /**
     * Upserts by post_id. An existing row is updated in place, so fields not copied here survive.
     * Otherwise the incoming post is saved as a new row.
     */
    private void updatePostDetails(Post post) {

        Post postToUpdate = new Select()
                .from(Post.class)
                .where("post_id=" + post.getPostId()).executeSingle();

        if (postToUpdate != null) {
            updatePostDefaultValues(post, postToUpdate);
            postToUpdate.setText(post.getText());
            postToUpdate.setIsOpen(post.isOpen());
            postToUpdate.setIsReportable(post.isReportable());
            postToUpdate.setIsClosable(post.isClosable());
            postToUpdate.setParentId(post.getParentId());
        } else {
            postToUpdate = post;
        }

        postToUpdate.save();
    }

    /**
     * Get {@link Post} by id
     *
     * @param postID
     * @return
     */
    public Post getPostById(long postID) {
        return new Select().from(Post.class).where("post_id=" + postID).executeSingle();
    }

    public void updatePost(Post post) {

        ActiveAndroid.beginTransaction();
        try {
            // The post's own row is updated before the answer rows are deleted and rewritten, all
            // in the same transaction.
            updatePostDetails(post);

            // all stored answers are replaced by the answers of this post
            deleteAnswersPosts();
            savePostAnswers(post.getAnswers(), post.getPostId());
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Walks the answer tree depth first. Each answer's parent id is set before its upsert. A null
     * list means there are no answers at that level.
     */
    private void savePostAnswers(ArrayList<Post> posts, long parentId) {

        if (posts != null) {

            for (Post answer : posts) {

                answer.setParentId(parentId);
                updatePostDetails(answer);

                savePostAnswers(answer.getAnswers(), answer.getPostId());
            }
        }
    }

    /**
     * Replace all top-level posts that are not mine
     *
     * @param posts posts
     */
    public void saveAllPosts(ArrayList<Post> posts) {

        ActiveAndroid.beginTransaction();

        try {

            // Only top-level posts with is_mine=0 are removed. Answers and "mine" posts stay.
            deleteAllPosts();

            int index = 0;

            for (Post post : posts) {
                // The index is incremented before use, so order values start at 1: the first post
                // gets 1 and the second gets 2.
                index++;
                post.setIsMine(false);
                post.setIndexOrderAll(index);
                // parent_id 0 marks a top-level post, which is what getAllPosts and getMyPosts
                // select.
                post.setParentId(0);

                post.save();
            }

            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Save posts
     *
     * @param posts
     */
    public void saveMyPosts(ArrayList<Post> posts) {

        ActiveAndroid.beginTransaction();

        try {

            deleteMyPosts();

            int index = 0;

            for (Post post : posts) {
                index++;
                // Uses index_order_mine, so this ordering does not touch the order of the "all"
                // list.
                post.setIndexOrderMine(index);
                post.setIsMine(true);
                post.setParentId(0);

                post.save();
            }

            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Get all posts
     *
     * @param postRestResponseDataBaseCallback
     */
    public void getAllPosts(final DataBaseCallback<PostRestResponse>
                                    postRestResponseDataBaseCallback) {

        // Selects top-level posts that are not flagged as mine, in the order given by
        // saveAllPosts.
        List<Post> allPosts = new Select()
                .from(Post.class)
                .where("parent_id=0")
                .where("is_mine=0")
                .orderBy("index_order_all")
                .execute();

        deliverPostsOnDatabaseCallback(allPosts, postRestResponseDataBaseCallback);
    }


    public void getMyPosts(final DataBaseCallback<PostRestResponse> postRestResponseDataBaseCallback) {

        List<Post> myPosts = new Select()
                .from(Post.class)
                .where("is_mine=1")
                .where("parent_id=0")
                .orderBy("index_order_mine")
                .execute();

        deliverPostsOnDatabaseCallback(myPosts, postRestResponseDataBaseCallback);
    }

    public void deleteMyPosts() {

        // The cached show-post request is cleared before the rows go, so the post views are
        // fetched again later.
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.PINBOARD_SHOW_POST);
        new Delete().from(Post.class).where("is_mine=1").where("parent_id=0").execute();
    }

    public void deleteAllPosts() {

        VolleyManager.instance().clearRequestCacheForKey(CallbackType.PINBOARD_SHOW_POST);
        new Delete().from(Post.class).where("is_mine=0").where("parent_id=0").execute();
    }

    public void getPostById(long postID, final DataBaseCallback<PostRestResponse> postRestResponse) {

        Post post = getPostById(postID);
        // Rebuilds the full answer tree of the stored post through getPostsForParentId.
        post.setAnswers(getPostsForParentId(post.getPostId()));

        deliverPostOnDatabaseCallback(post, postRestResponse);
    }

    /**
     * Recurses once per stored answer, so the returned posts carry their answers to any depth.
     */
    public List<Post> getPostsForParentId(int parentId) {

        List<Post> posts = new Select().from(Post.class).where("parent_id=" + parentId).execute();

        for (Post post : posts) {
            post.setAnswers(getPostsForParentId(post.getPostId()));
        }

        return posts;
    }


    public void deleteAnswersPosts() {
        // Removes every non-top-level row, which means the answers of all posts, not only those of
        // one post.
        new Delete().from(Post.class).where("parent_id!=0").execute();
    }

    public void deletePosts() {
        // Removes every post row, top-level and answers alike.
        new Delete().from(Post.class).execute();

    }

    /**
     * Wraps the list in a PostRestResponse so the list and the single-post reads are delivered
     * through the same callback type.
     */
    private void deliverPostsOnDatabaseCallback(List<Post> posts, final DataBaseCallback<PostRestResponse>
            postRestResponseDataBaseCallback) {

        PostRestResponse postRestResponse = new PostRestResponse();
        postRestResponse.setPosts(posts);

        postRestResponseDataBaseCallback.deliverResponseOnMainThread(postRestResponse);
    }

    private void deliverPostOnDatabaseCallback(Post post, final DataBaseCallback<PostRestResponse>
            postRestResponseDataBaseCallback) {

        PostRestResponse postRestResponse = new PostRestResponse();
        postRestResponse.setPost(post);

        postRestResponseDataBaseCallback.deliverResponseOnMainThread(postRestResponse);
    }

}
