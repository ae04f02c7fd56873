/*
 * Maps a post to database columns through ActiveAndroid annotations and to JSON through Gson,
 * where the JSON key id fills postId. Its answers are other Post objects held in a list that has
 * no column. getAnswers, getPostAnswerAt and getIndexOfLastAnswer treat a never-set list as empty
 * instead of failing, while setAnswers keeps the caller's list itself.
 */
package de.zenvevan.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class Post extends Model implements Serializable {
    public static final String COLUMN_PARENT_ID = "parent_id";
    public static final String COLUMN_IS_MINE = "is_mine";
    public static final String COLUMN_POST_ID = "post_id";
    public static final String COLUMN_INDEX_ORDER_ALL = "index_order_all";
    public static final String COLUMN_INDEX_ORDER_MINE = "index_order_mine";
    public static final String COLUMN_PROFILE_NAME = "profile_name";
    public static final String COLUMN_POST_UPDATED = "post_updated";

    @Column(name = COLUMN_POST_ID)
    @SerializedName("id")
    private int postId;


    @Column(name = "is_open")
    private boolean isOpen;

    @Column(name = "title")
    private String title;

    @Column(name = "is_subscribed")
    private boolean isSubscribed;

    @Column(name = "answer_count")
    private int answerCount;

    @Column(name = "image_url")
    private String imageUrl;

    @Column(name = "text")
    private String text;

    @Column(name = COLUMN_PROFILE_NAME)
    private String profileName;

    @Column(name = COLUMN_PARENT_ID)
    private long parentId;

    @Column(name = COLUMN_IS_MINE)
    private boolean isMine;

    @Column(name = "is_closable")
    private boolean isClosable;

    @Column(name = "is_reportable")
    private boolean isReportable;

    /**
     * Two separate ordering values, each in its own column, so one post can carry a different
     * order value in each.
     */
    @Column(name = COLUMN_INDEX_ORDER_ALL)
    private int indexOrderAll;

    @Column(name = COLUMN_INDEX_ORDER_MINE)
    private int indexOrderMine;

    @Column(name = COLUMN_POST_UPDATED)
    private DateTime postUpdated;

    private List<Post> answers;

    public Post() {
        super();
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setIsMine(boolean isMine) {
        this.isMine = isMine;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAnswersCount() {
        return answerCount;
    }

    public void setAnswersCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Creates the list on the first call when none was set, then returns a copy. Adding to or
     * removing from the result leaves the stored answers unchanged, though the Post objects inside
     * are the same instances.
     */
    public ArrayList<Post> getAnswers() {
        if (answers == null) {
            answers = new ArrayList<>();
        }
        return new ArrayList<>(answers);
    }

    /**
     * Stores the caller's list itself, not a copy, so the caller's later changes show up here;
     * null restores the never-set state.
     */
    public void setAnswers(List<Post> postAnswers) {
        this.answers = postAnswers;
    }

    /**
     * Returns null instead of throwing when no answers were set or the position is outside 0 to
     * size-1. With 3 answers, positions 0, 1 and 2 return posts, and 3 or -1 return null.
     */
    public Post getPostAnswerAt(int position) {
        if (answers != null && position < answers.size() && position > -1) {
            return answers.get(position);
        }
        return null;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isReportable() {
        return isReportable;
    }

    public void setIsReportable(boolean isReportable) {
        this.isReportable = isReportable;
    }

    public boolean isClosable() {
        return isClosable;
    }

    public void setIsClosable(boolean isClosable) {
        this.isClosable = isClosable;
    }

    /**
     * Gives size minus one, so 3 answers give 2; an empty list and a never-set list both give -1.
     */
    public int getIndexOfLastAnswer() {
        if (answers == null) {
            return -1;
        }
        return answers.size() - 1;
    }

    /**
     * Joins the title and the mine flag with one space, so a title of Hello on your own post gives
     * Hello true; a null title prints as null.
     */
    @Override
    public String toString() {
        return title+" "+isMine;
    }

    public int getIndexOrderAll() {
        return indexOrderAll;
    }

    public void setIndexOrderAll(int indexOrderAll) {
        this.indexOrderAll = indexOrderAll;
    }

    public int getIndexOrderMine() {
        return indexOrderMine;
    }

    public void setIndexOrderMine(int indexOrderMine) {
        this.indexOrderMine = indexOrderMine;
    }

    public DateTime getPostUpdatedDate() {
        return postUpdated;
    }

    public void setPostUpdated(DateTime postUpdated) {
        this.postUpdated = postUpdated;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }
}
