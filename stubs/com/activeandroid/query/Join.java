// Stands in for ActiveAndroid's com.activeandroid.query.Join: one JOIN clause of a From query.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

public final class Join implements Sqlable {
    private final From mFrom;
    private final String mKind;
    private final String mTable;
    private String mAlias;
    private String mOn;

    Join(From from, Class<? extends Model> table, String kind) {
        mFrom = from;
        mKind = kind;
        mTable = TableInfo.of(table).name;
    }

    public Join as(String alias) {
        mAlias = alias;
        return this;
    }

    /** Returns the From this join belongs to, so the chain goes on there. */
    public From on(String on) {
        mOn = on;
        return mFrom;
    }

    /** Always the same text for the same arguments, e.g. "LEFT JOIN Tags AS Tags ON Page.tags=Tags.id". */
    @Override
    public String toSql() {
        return mKind + " JOIN " + mTable + (mAlias != null ? " AS " + mAlias : "") + (mOn != null ? " ON " + mOn : "");
    }
}
