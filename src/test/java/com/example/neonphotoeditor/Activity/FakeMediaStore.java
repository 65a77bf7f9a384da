/*
 * Serves image rows to the app through a ContentProvider backed by one in-memory list. Tests seed
 * the list with addImage, and the app reads it back through query. The app's inserts go into the
 * same list, so tests can check what the app wrote. Delete and update change nothing.
 */
package com.example.neonphotoeditor.Activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The host's MediaStore: the images' rows that a test makes, and those the app inserts. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Public and kept in insertion order, so a test can read the app's inserts by index after the
     * rows it seeded.
     */
    public final List<ContentValues> rows = new ArrayList<>();

    public void addImage(String album, String path, long dateAdded) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        row.put(MediaStore.Images.Media.DATA, path);
        row.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        rows.add(row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Understands the one selection that the app makes, "album =?", and a sort by DATE_ADDED DESC. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows) {
            // The selection text is never parsed. Any non-null selection filters on album name
            // equal to selectionArgs[0], so the args must then be non-null and non-empty.
            if (selection == null || selectionArgs[0].equals(row.getAsString(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))) {
                found.add(row);
            }
        }
        // Any non-null sort order, whatever its text, sorts newest first: dates 5, 1, 2 come out
        // 5, 2, 1. Every matching row needs DATE_ADDED, since a null key makes the comparison
        // throw.
        if (sortOrder != null) {
            found.sort(Comparator.comparing((ContentValues row) -> row.getAsLong(MediaStore.Images.Media.DATE_ADDED)).reversed());
        }
        // Only projected columns are copied, looked up by name, and a column a row lacks comes out
        // null. A null projection fails at its length.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : found) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // The id is the list size after the append, so one seeded row plus the app's first insert
        // gives ".../2".
        return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
    }

    @Override
    public String getType(Uri uri) {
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
