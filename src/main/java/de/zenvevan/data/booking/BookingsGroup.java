/*
 * Groups bookings under one date. The list uses BookableContent itself as the type argument, so
 * any booking kind fits, but each item comes back only as the interface.
 */
package de.zenvevan.data.booking;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class BookingsGroup {

    private DateTime date;
    private ArrayList<Booking<BookableContent>> bookings;

    public ArrayList<Booking<BookableContent>> getBookings() {
        return bookings;
    }

    public void setBookings(ArrayList<Booking<BookableContent>> bookings) {
        this.bookings = bookings;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }
}
