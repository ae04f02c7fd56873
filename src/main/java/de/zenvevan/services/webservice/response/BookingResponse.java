/*
 * Holds the single booking of a booking reply, typed as Booking<BookableContent>, with a plain
 * getter and setter.
 */
package de.zenvevan.services.webservice.response;

import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.booking.Booking;

public class BookingResponse extends BaseRestResponse {

  Booking<BookableContent> booking;

  public Booking<BookableContent> getBooking() {
    return booking;
  }

  public void setBooking(Booking<BookableContent> booking) {
    this.booking = booking;
  }
}
