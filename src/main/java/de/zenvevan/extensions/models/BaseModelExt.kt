package de.zenvevan.extensions.models

import com.activeandroid.query.Select

import de.zenvevan.data.BaseModel

/**
 * First stored row of the receiver's class whose [columnName] equals [value], or null.
 */
fun <T : BaseModel> T.loadByPrimaryKey(value: String, columnName: String): T? {
    // Only the value is bound as a query argument. columnName goes into the SQL text as given.
    return Select().from(javaClass).where("$columnName = ?", value).executeSingle<T>()
}
