/*
 * Holds the user's current Filter in one shared object backed by the database through DBFilters.
 * The constructor loads a stored filter or falls back to a default. Saving writes to both memory
 * and the database, and deleting clears both. A null argument to applyFiltering means delete. The
 * class also stores place selections and builds the list of day and week option labels from app
 * resources.
 */
package de.zenvevan.managers;

import android.content.res.Resources;

import de.zenvevan.R;
import de.zenvevan.data.Filter;
import de.zenvevan.data.Place;
import de.zenvevan.services.database.managers.DBFilters;
import de.zenvevan.services.database.managers.DBPlaces;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.LogPrinter;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterManager extends BaseManager {
    
    private static FilterManager sInstance = null;
    private       Filter         mFilter   = null;
    
    private FilterManager() {
        // When the database holds no filter, getFilter returns a new default, so after
        // construction mFilter is that unsaved default rather than null.
        mFilter = getFilter();
    }
    
    public static FilterManager instance() {
        if (sInstance == null) {
            sInstance = new FilterManager();
        }
        return sInstance;
    }
    
    public void savePlacesFilter(ArrayList<Place> checkedPlaces) {
        DBPlaces dbPlaces = new DBPlaces();
        dbPlaces.setPlaceFilterChecked(checkedPlaces);
        // The checked places are marked in the database and set on HotelManager's checked hotel,
        // which must be non-null here.
        HotelManager.instance().getCheckedHotel().setPlaces(checkedPlaces);
    }
    
    public void saveFilter(Filter filter) {
        mFilter = filter;
        (new DBFilters()).saveFilter(filter);
        // The filter and both its dates must be non-null, because toString is called on each after
        // the save.
        LogPrinter.print("START ", ": " + filter.getStartDate().toString());
        LogPrinter.print("END ", ": " + filter.getEndDate().toString());
        LogPrinter.print("FILTER", "USER FILTER : " + filter.toString());
    }
    
    public void deleteFilter() {
        mFilter = null;
        (new DBFilters()).deleteAllFilters();
    }
    
    public void applyFiltering(Filter filter) {
        mFilter = filter;
        if (mFilter == null) {
            deleteFilter();
        } else {
            saveFilter(filter);
        }
    }
    
    public Filter getFilter() {
        // A default returned from this line is neither stored in the database nor kept in mFilter,
        // so each such call yields a new object.
        return loadFilterIfNeeded() ? mFilter : new Filter(1L);
    }
    
    /**
     * Runs synchronously. It returns true only when a filter is in memory or was
     * found in the database.
     */
    public boolean loadFilterIfNeeded() {
        if (mFilter == null) {
            mFilter = (new DBFilters()).getFilter();
            if (mFilter == null) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Same end state as deleteFilter: no filter in the database or in memory.
     */
    public void clearFiltersCache() {
        (new DBFilters()).deleteAllFilters();
        mFilter = null;
    }
    
	
	   /**
	    * Starts with the day names, then adds labels until the count reaches max_days_filter. A
	    * multiple of the week length gets a week label and any other count gets a day label.
	    * Example: 7 names and a maximum of 14 add day labels for 8 to 13, then a week label
	    * formatted with 2, and finally the "more than" entry, giving 15 entries. If the maximum
	    * does not exceed the week length, only the names and the final entry are returned.
	    */
	   public ArrayList<String> createDaysArray() {
        ArrayList<String> days = new ArrayList<>();
        Resources resources = ApplicationProvider.context().getResources();
        String[] daysArray = resources.getStringArray(R.array.days_of_week);
        days.addAll(Arrays.asList(daysArray));
        int     configDaysFilterOption = resources.getInteger(R.integer.max_days_filter);
        int     daysOnWeek             = daysArray.length;
        if (configDaysFilterOption > daysOnWeek) {
            int daysLength  = days.size();
            int weeksNumber = 0;
            while (daysLength < configDaysFilterOption) {
                daysLength += 1;
                // every full week is shown as a week entry instead of a day count
                int dayWeeks = daysLength % daysOnWeek;
                if (dayWeeks == 0) {
                    weeksNumber = daysLength / daysOnWeek;
                    days.add(String.format(resources.getString(R.string.filter_by_weeks), weeksNumber));
                } else {
                    days.add(String.format(resources.getString(R.string.filter_by_days), daysLength));
                }
            }
        }
        // The closing "more than" entry is added in every case, after any generated day or week
        // labels.
        days.add(String.format(resources.getString(R.string.filter_more_than), resources.getString(R.string.max_days_filter_text)));
        return days;
    }
	

}
