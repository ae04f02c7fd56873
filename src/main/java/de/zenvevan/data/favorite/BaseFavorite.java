package de.zenvevan.data.favorite;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;

/**
 * Marker row that an object is a favorite. Each subclass is its own table, so object ids of
 * different kinds do not collide.
 */
public abstract class BaseFavorite extends BaseModel {

    /**
     * Not unique, so adding the same object twice stores two marker rows unless the caller checks
     * first.
     */
    @Column(name = "object_id")
    private long objectId;

    @Column(name = "title")
    private String title;

    /**
     * Object id of the hotel that was checked when the favorite was added.
     */
    @Column(name = "hotel_id")
    private long hotelId;

    /**
     * Takes the object's server id, not its row id.
     */
    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHotelId(long hotelId) {
        this.hotelId = hotelId;
    }
}
