package de.zenvevan.data;

import com.activeandroid.Model;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base of every stored model. Serializable, so models held by a Booking or Convention can travel in
 * a Bundle; the row id is not carried over.
 */
public abstract class BaseModel extends Model implements Serializable {

    public BaseModel() {
        super();
    }

    /**
     * Rows of the given type whose foreignKey column holds this row's id; never null.
     */
    public <T extends Model> ArrayList<T> getManyFrom(Class<T> type, String foreignKey) {
        // Copies the result into a fresh ArrayList, so callers get a list they can change.
        return new ArrayList<>(getMany(type, foreignKey));
    }

    /**
     * First stored row of this object's own class whose object_id equals the given id, or null.
     */
    public BaseModel loadById(Object objectId) {
        // getClass() is the runtime class, so each subclass searches its own table. That table
        // needs an object_id column.
        return new Select().from(getClass()).where("object_id = ?", objectId).executeSingle();
    }
}
