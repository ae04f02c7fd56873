/*
 * Holds a booking list reply as groups of bookings; setBookings writes the same groups list that
 * getBookingsGroups returns.
 */
package de.zenvevan.services.webservice.response;

import de.zenvevan.data.booking.BookingsGroup;

import java.util.ArrayList;

public class BookingsListResponse extends BaseRestResponse {
  private ArrayList<BookingsGroup> groups;

  public ArrayList<BookingsGroup> getBookingsGroups() {
    return groups;
  }

  public void setBookings(ArrayList<BookingsGroup> bookings) {
    groups = bookings;
  }
}
