/*
 * Holds one process-wide display offset in milliseconds, built on the first instance() call from
 * the hotel read synchronously from the database and replaced by updateDisplayTimeZoneFromHotel. A
 * non-null hotel's offset also becomes Joda's default zone and the weather manager's offset, while
 * a null hotel only yields 0 and changes neither.
 */
package de.zenvevan.utils;

import de.zenvevan.data.Hotel;
import de.zenvevan.services.database.managers.DBHotels;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTimeZone;

import ro.dralato.weather.managers.WeatherManager;

public class TimeZoneManager {
	
	private static TimeZoneManager sInstance = null;
	private long displayTimeZoneOffset;
	
	private TimeZoneManager() {
		final Hotel checkedHotel = new DBHotels().getCheckedHotelSync();
		this.displayTimeZoneOffset = setupDisplayTimeZoneForHotel(checkedHotel);
	}
	
	public static TimeZoneManager instance() {
		if(sInstance==null)
			sInstance = new TimeZoneManager();
		return sInstance;
	}
	
	public void updateDisplayTimeZoneFromHotel(final Hotel hotel) {
		this.displayTimeZoneOffset = setupDisplayTimeZoneForHotel(hotel);
	}

	public long getDisplayedTimeZoneOffset() {
		return displayTimeZoneOffset;
	}
	
	private long setupDisplayTimeZoneForHotel(final Hotel checkedHotel) {
		final long displayTimeZoneOffset;
		if(checkedHotel==null) {
			// no hotel: use UTC time
			displayTimeZoneOffset = 0;
		} else {
			// The hotel offset is in seconds, so 3600 becomes 3600000 ms, which the int cast on
			// the next line keeps intact for any offset within a day.
			displayTimeZoneOffset = TimeUnit.SECONDS.toMillis(checkedHotel.getTimezoneUtcOffset());
			DateTimeZone.setDefault(DateTimeZone.forOffsetMillis((int) displayTimeZoneOffset));
			
			WeatherManager.setTimeZoneOffset(displayTimeZoneOffset);
		}
		return displayTimeZoneOffset;
	}

}
