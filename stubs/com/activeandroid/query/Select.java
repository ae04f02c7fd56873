// Stands in for ActiveAndroid's com.activeandroid.query.Select: the SELECT head of a From query.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select implements Sqlable {
    private final String[] mColumns;
    private boolean mDistinct;

    /** No columns selects "*". */
    public Select(String... columns) {
        mColumns = columns;
    }

    public Select distinct() {
        mDistinct = true;
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, this);
    }

    @Override
    public String toSql() {
        return "SELECT " + (mDistinct ? "DISTINCT " : "") + (mColumns.length == 0 ? "*" : String.join(", ", mColumns)) + " ";
    }
}
