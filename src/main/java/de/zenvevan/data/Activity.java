package de.zenvevan.data;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;

import de.zenvevan.data.booking.Availability;
import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.favorite.FavoriteContent;
import de.zenvevan.data.tags.Tags;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * A scheduled activity of the venue. The constructor sets the ACTIVITY type, because the type is
 * not read from storage.
 */
public class Activity extends BaseActivityContent implements BookableContent, FavoriteContent {

    /**
     * Stored on the activity row itself, unlike page and website details, which
     * BaseActivityContent holds.
     */
    @Column(name = "email")
    protected String email;

    @Column(name = "show_start_time")
    protected boolean showStartTime;

    @Column(name = "show_end_time")
    protected boolean showEndTime;

    @Column(name = "place")
    protected String place;

    @Column(name = "place_name")
    protected String placeName;

    /**
     * The JSON key is not settled by the code; "ext_id" is the spelling of the DB column and of
     * WSConstants.API_EXTERNAL_ID.
     */
    @Column(name = "ext_id")
    @SerializedName("ext_id")
    protected String externalId;

    /**
     * "convention_activity" marks an activity of a convention.
     */
    @Column(name = "type")
    protected String type;

    @Column(name = "convention_code")
    protected String conventionCode;

    /**
     * Id of the series a recurring activity belongs to; null for single activities.
     */
    @Column(name = "base_id")
    protected String baseId;

    /**
     * Kept on the activity row; setFavorite only changes this field, and nothing is written until
     * the activity is saved.
     */
    @Column(name = "favorite")
    protected boolean isFavorite;

    /**
     * Deleting the referenced Tags row also deletes this activity, because the action is CASCADE.
     */
    @Column(name = "tags", index = true, onDelete = Column.ForeignKeyAction.CASCADE)
    protected Tags tags;

    /**
     * Set to null when another object's availability with the same object id replaces the row.
     */
    @Column(name = "availability", onDelete = Column.ForeignKeyAction.SET_NULL)
    protected Availability availability;

    /**
     * Not columns; DBActivities stores them as ActivityPlace and ActivityInterest rows. The JSON keys
     * are not settled by the code; "places" and "interests" are the spellings of Hotel and
     * WSConstants.
     */
    @SerializedName("places")
    protected ArrayList<Place> placeIds;

    @SerializedName("interests")
    protected ArrayList<Interest> interestIds;

    /**
     * super() runs first, and then the type is fixed to ACTIVITY. Both lists start empty, so
     * callers can add places and interests without a null check.
     */
    public Activity() {
        super();
        mObjectType = OBJECT_TYPE.ACTIVITY;
        placeIds = new ArrayList<>();
        interestIds = new ArrayList<>();
    }

    public String getEmail() {
        return email;
    }

    public boolean isShowStartTime() {
        return showStartTime;
    }

    public boolean isShowEndTime() {
        return showEndTime;
    }

    public String getPlace() {
        return place;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getType() {
        return type;
    }

    @Nullable
    @Override
    public String getBaseId() {
        return baseId;
    }

    @Override
    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public Tags getTags() {
        return tags;
    }

    public void setTags(Tags tags) {
        this.tags = tags;
    }

    @Override
    public Availability getAvailability() {
        return availability;
    }

    public void setAvailability(Availability availability) {
        this.availability = availability;
    }

    /**
     * Returns the live list, not a copy. Changes made through it change this activity.
     */
    public ArrayList<Place> getPlaceIds() {
        return placeIds;
    }

    public ArrayList<Interest> getInterestIds() {
        return interestIds;
    }
}
