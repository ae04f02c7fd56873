// Stands in for ActiveAndroid's com.activeandroid.Model: a row of the table named after the subclass.
package com.activeandroid;

import com.activeandroid.query.Select;

import java.util.List;

/**
 * Instances compare by identity here, while ActiveAndroid's Model is equal by table and Id.
 */
public abstract class Model {
    /** Row id (column Id); null until the first save. Transient so Gson skips it. */
    transient Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /** Inserts when the row does not exist (yet), otherwise updates it by Id. */
    public final Long save() {
        TableInfo.of(getClass()).save(this);
        return mId;
    }

    public final void delete() {
        TableInfo.of(getClass()).delete(this);
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where("Id=?", id).executeSingle();
    }

    /** Rows of type whose foreignKey column holds this row's Id. */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(TableInfo.of(type).name + "." + foreignKey + "=?", mId).execute();
    }
}
