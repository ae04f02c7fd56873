package de.zenvevan.data;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;

import de.zenvevan.data.booking.Availability;
import de.zenvevan.data.booking.BookableContent;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;

/**
 * A directory page with contact details; it can be booked when it has an availability.
 */
public class Page extends DirectoryContent implements BookableContent {

    @Column(name = "place")
    protected String place;

    @Column(name = "place_name")
    protected String placeName;

    /**
     * Page declares its own phone, email and website columns because it does not extend
     * BaseActivityContent.
     */
    @Column(name = "phone")
    protected String phone;

    @Column(name = "email")
    protected String email;

    @Column(name = "website")
    protected String website;

    /**
     * Optional; when it is null a booking request sends only the availability id.
     */
    @Column(name = "start")
    protected DateTime start;

    /**
     * Set to null when another object's availability with the same object id replaces the row.
     */
    @Column(name = "availability", onDelete = Column.ForeignKeyAction.SET_NULL)
    protected Availability availability;

    /**
     * Not columns; DBDirectoryFolder stores them as PagePlace and PageInterest rows. The JSON keys
     * are not settled by the code; "places" and "interests" are the spellings of Hotel and
     * WSConstants.
     */
    @SerializedName("places")
    protected ArrayList<Place> placeIds;

    @SerializedName("interests")
    protected ArrayList<Interest> interestIds;

    /**
     * super() runs first, and then the type is fixed to PAGE. Both lists start empty, so callers
     * can add places and interests without a null check.
     */
    public Page() {
        super();
        this.mObjectType = OBJECT_TYPE.PAGE;
        placeIds = new ArrayList<>();
        interestIds = new ArrayList<>();
    }

    public String getPlace() {
        return place;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    @Nullable
    @Override
    public DateTime getStart() {
        return start;
    }

    @Override
    public Availability getAvailability() {
        return availability;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Place> getPlaceIds() {
        return placeIds;
    }

    public ArrayList<Interest> getInterestIds() {
        return interestIds;
    }
}
