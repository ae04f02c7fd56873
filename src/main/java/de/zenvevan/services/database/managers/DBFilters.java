/*
 * Persists one filter record and reads it back by the fixed object id 1.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.data.Filter;

public class DBFilters extends DBBaseManager{

    public void saveFilter(Filter filter) {
        ActiveAndroid.beginTransaction();
        try {
            filter.save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public Filter getFilter(){
        // Returns null when no filter with object id 1 has been saved yet.
        return new Select().from(Filter.class).where("object_id=1").executeSingle();
    }

    public void deleteAllFilters(){
        new Delete().from(Filter.class).execute();
    }
}
