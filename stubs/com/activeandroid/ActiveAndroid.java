// Stands in for ActiveAndroid's com.activeandroid.ActiveAndroid: opens the one shared database and runs transactions.
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class ActiveAndroid {
    /** Must differ from every old file name DBUtils deletes at start. */
    private static final String DATABASE_NAME = "Application.db";
    /** Raising it drops all tables; they are made again from the model classes on first use. */
    private static final int DATABASE_VERSION = 1;

    static volatile Context sContext;
    static volatile boolean sLoggingEnabled;
    private static volatile SQLiteDatabase sDatabase;

    private ActiveAndroid() {
    }

    /**
     * Name and version are fixed here, while ActiveAndroid reads them from manifest meta-data.
     */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
        TableInfo.forgetCreatedTables();
        sDatabase = new SQLiteOpenHelper(sContext, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // ActiveAndroid runs migration scripts on upgrade, but this stub drops every table
            // instead.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                List<String> tables = new ArrayList<>();
                try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                        + " AND name NOT LIKE 'sqlite%' AND name<>'android_metadata'", null)) {
                    while (cursor.moveToNext()) {
                        tables.add(cursor.getString(0));
                    }
                }
                for (String table : tables) {
                    db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
                }
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                // After onUpgrade, so dropping tables is not held up by references between them.
                db.setForeignKeyConstraintsEnabled(true);
            }
        }.getWritableDatabase();
    }

    public static void setLoggingEnabled(boolean enabled) {
        sLoggingEnabled = enabled;
    }

    public static SQLiteDatabase getDatabase() {
        return sDatabase;
    }

    public static void beginTransaction() {
        sDatabase.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        sDatabase.setTransactionSuccessful();
    }

    public static void endTransaction() {
        sDatabase.endTransaction();
    }

    /** Rows are read fresh by every query; no entity cache is kept, so there is nothing to clear. */
    public static void clearCache() {
    }
}
