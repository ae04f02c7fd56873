// Stands in for ActiveAndroid's com.activeandroid.content.ContentProvider: the change-notification URIs of model tables.
package com.activeandroid.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.activeandroid.Model;

/** Declared in the manifest; rows are never read or written through it, only its URIs are observed. */
public class ContentProvider extends android.content.ContentProvider {
    /**
     * The authority is fixed here, while ActiveAndroid uses the app's package name.
     */
    private static final String AUTHORITY = "com.activeandroid";

    /** content://com.activeandroid/&lt;table lower case&gt;[/&lt;id&gt;]; saves and deletes notify these URIs. */
    public static Uri createUri(Class<? extends Model> type, Long id) {
        Uri.Builder uri = new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath(type.getSimpleName().toLowerCase());
        if (id != null) {
            uri.appendPath(id.toString());
        }
        return uri.build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
