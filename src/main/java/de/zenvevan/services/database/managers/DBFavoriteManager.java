/*
 * Static helpers that record favorites for one hotel. updateFavorite saves the object, then writes
 * or deletes a separate favorite record keyed by object_id. The query helpers read favorite rows
 * back, optionally per group.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.favorite.BaseFavorite;
import de.zenvevan.managers.HotelManager;

import java.util.List;

/**
 * Handles the retrieving, persistence and update of the favorite objects in our internal db.
 */
public class DBFavoriteManager {

    /**
     * The object is saved in both cases. When marking, the object id, title and checked hotel's id
     * go into the favorite record. When unmarking, every row of that favorite class with the
     * object's id is deleted.
     */
    public static void updateFavorite(boolean isFavorite,BaseObjects baseObjects,BaseFavorite baseFavorite) {
        baseObjects.save();
        if (isFavorite) {
            baseFavorite.setObjectId(baseObjects.getObjectId());
            baseFavorite.setTitle(baseObjects.getTitle());
            baseFavorite.setHotelId(HotelManager.instance().getCheckedHotel().getObjectId());
            baseFavorite.save();
        }else {
            new Delete().from(baseFavorite.getClass()).where("object_id = ? ", baseObjects.getObjectId()).execute();
        }
    }

    public static boolean isFavorite(Class<? extends BaseFavorite> baseFavoriteClass,long objectID) {

        // Presence of any row with that object id means favorited.
        BaseFavorite baseFavorite = new Select().from(baseFavoriteClass).where("object_id = ? ", objectID).executeSingle();
        if (baseFavorite != null) {
            return true;
        }
        return false;
    }

    public static <T extends BaseObjects> List<T> getFavoriteObjects(Class<? extends BaseObjects> table){
        return new Select().from(table).where("favorite = ? ", true).execute();
    }

    public static <T extends BaseObjects> List<T> getFavoriteObjectsByGroupId(Class<? extends BaseObjects> table,
                                                                              long groupId){
        return new Select().from(table)
                .where("favorite = ? ", true)
                .where("group_id = ? ", groupId)
                .execute();
    }
}
