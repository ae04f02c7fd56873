/*
 * Holds a hotel reply: a single hotel under "event" or "venue", and a venues object whose "near"
 * and "other" groups become a display list with localized names.
 */
package de.zenvevan.services.webservice.response;

import com.google.gson.annotations.SerializedName;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.utils.ApplicationProvider;

import java.util.ArrayList;

public class HotelRestResponse extends BaseRestResponse {

  @SerializedName("event")
  private Hotel hotelAnnounce;

  @SerializedName("venue")
  private Hotel hotel;

  private HotelsGroupsObject venues;

  private ArrayList<HotelsGroup> hotelsGroups;

  public HotelRestResponse(Hotel hotel) {
    this.hotel = hotel;
  }

  public HotelRestResponse() {
  }

  public HotelsGroupsObject getVenues() {
    return venues;
  }

  public void setVenues(HotelsGroupsObject venues) {
    this.venues = venues;
  }

  public Hotel getHotel() {
    // The "event" hotel takes precedence; the "venue" one is returned only when "event" is absent.
    return hotelAnnounce != null ? hotelAnnounce : hotel;
  }

  public void setHotelsGroups(ArrayList<HotelsGroup> hotelsGroups) {
    this.hotelsGroups = hotelsGroups;
  }

  /**
   * A list set through setHotelsGroups is returned as is. Otherwise near comes first, named with
   * hotels_nearby, then other, named with all_hotels, and absent groups are skipped. A reply with
   * only other therefore gives one group. setName renames the group objects themselves on each
   * call.
   */
  public ArrayList<HotelsGroup> getHotelsGroups() {
    if (hotelsGroups != null) return hotelsGroups;
    ArrayList<HotelsGroup> groups = new ArrayList<>();

    if (venues.near != null) {
      venues.near.setName(ApplicationProvider.context().getString(R.string.hotels_nearby));
      groups.add(venues.near);
    }

    if (venues.other != null) {
      venues.other.setName(ApplicationProvider.context().getString(R.string.all_hotels));
      groups.add(venues.other);
    }

    return groups;
  }

  public static class HotelsGroupsObject {
    HotelsGroup near;
    HotelsGroup other;
  }
}
