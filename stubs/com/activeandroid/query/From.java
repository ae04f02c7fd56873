// Stands in for ActiveAndroid's com.activeandroid.query.From: a mutable query builder rendered in fixed clause order.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub keeps only an alias, inner and left joins, WHERE/AND, ORDER BY and the LIMIT 1 set by
 * executeSingle; ActiveAndroid's From also offers limit, offset, groupBy, having and count.
 */
public final class From implements Sqlable {
    private final TableInfo mTable;
    private final Sqlable mQueryBase;
    private final List<Join> mJoins = new ArrayList<>();
    private final List<String> mWheres = new ArrayList<>();
    private final List<Object> mArgs = new ArrayList<>();
    private String mAlias;
    private String mOrderBy;
    private boolean mLimitOne;

    public From(Class<? extends Model> table, Sqlable queryBase) {
        mTable = TableInfo.of(table);
        mQueryBase = queryBase;
    }

    public From as(String alias) {
        mAlias = alias;
        return this;
    }

    public Join innerJoin(Class<? extends Model> table) {
        return addJoin(new Join(this, table, "INNER"));
    }

    public Join leftJoin(Class<? extends Model> table) {
        return addJoin(new Join(this, table, "LEFT"));
    }

    private Join addJoin(Join join) {
        mJoins.add(join);
        return join;
    }

    /** Every where/and clause is ANDed into one WHERE; args fill the ?s in call order. */
    public From where(String clause, Object... args) {
        mWheres.add(clause);
        for (Object arg : args) {
            mArgs.add(arg);
        }
        return this;
    }

    /**
     * This stub's and() takes no arguments, unlike ActiveAndroid's and(), which also accepts
     * values for the clause's placeholders.
     */
    public From and(String clause) {
        return where(clause);
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    @Override
    public String toSql() {
        StringBuilder sql = new StringBuilder(mQueryBase.toSql()).append("FROM ").append(mTable.name).append(' ');
        if (mAlias != null) {
            sql.append("AS ").append(mAlias).append(' ');
        }
        for (Join join : mJoins) {
            sql.append(join.toSql()).append(' ');
        }
        if (!mWheres.isEmpty()) {
            sql.append("WHERE ").append(String.join(" AND ", mWheres)).append(' ');
        }
        if (mOrderBy != null) {
            sql.append("ORDER BY ").append(mOrderBy).append(' ');
        }
        if (mLimitOne) {
            sql.append("LIMIT 1");
        }
        return sql.toString().trim();
    }

    /** Rows of the from() class for a Select; null for a Delete. */
    public <T extends Model> List<T> execute() {
        String[] args = new String[mArgs.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = TableInfo.arg(mArgs.get(i));
        }
        if (mQueryBase instanceof Delete) {
            mTable.delete(toSql(), args);
            return null;
        }
        return mTable.query(toSql(), args);
    }

    /** Adds LIMIT 1 to this query; null when no row matches. */
    public <T extends Model> T executeSingle() {
        mLimitOne = true;
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
