/*
 * An activity that can appear among offer contents and be booked. It reports itself as an OFFER,
 * uses its inherited icon and title as the offer image and name, and exposes the inherited
 * availability for booking.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.booking.Availability;
import de.zenvevan.data.booking.BookableContent;

import java.io.Serializable;

public class Offer extends Activity implements OfferContent, BookableContent, Serializable {


    /**
     * Only this id is stored. The banderole object below is not a column, and setBanderole does
     * not update this id, so callers set the two separately.
     */
    @Column(name = "banderole")
    private long banderoleID;

    @Column(name = "group_id")
    private long groupId;
    private Banderole banderole;

    /**
     * Takes the object type from getOfferContentType, so the two always agree on OFFER.
     */
    public Offer (){
        super();
        this.mObjectType = getOfferContentType();
    }

    public void setBanderole(Banderole banderole) {
        this.banderole = banderole;
    }

    @Override
    public OBJECT_TYPE getOfferContentType() {
        return OBJECT_TYPE.OFFER;

    }

    @Override
    public ImageSet getOfferContentImage() {
        return this.icon;
    }

    @Override
    public String getOfferContentName() {
        return this.title;
    }


    @Override
    public Banderole getBanderole() {
        return this.banderole;
    }




    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getBanderoleID() {
        return banderoleID;
    }

    public void setBanderoleID(long banderoleID) {
        this.banderoleID = banderoleID;
    }

    @Override
    public Availability getAvailability() {
        return this.availability;
    }

    @Override
    public void setAvailability(Availability availability) {
        this.availability = availability;
    }


}
