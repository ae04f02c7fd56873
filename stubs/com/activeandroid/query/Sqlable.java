// Stands in for ActiveAndroid's com.activeandroid.query.Sqlable.
package com.activeandroid.query;

public interface Sqlable {
    String toSql();
}
