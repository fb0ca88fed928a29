// Stand-in for the device's media store, which Robolectric lacks: each inserted image is a file in the app's files dir.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/** Answers what MediaStore.Images.Media.insertImage and a "_data" query ask of authority "media". */
public class MediaProvider extends ContentProvider {
    /**
     * Rows live only in memory and vanish with the provider, unlike the device store's database.
     */
    private final Map<Long, ContentValues> rows = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        ContentValues row = new ContentValues(values);
        File dir = new File(getContext().getFilesDir(), "media");
        dir.mkdirs();
        row.put("_id", id);
        row.put("_data", new File(dir, id + ".jpg").getAbsolutePath());
        rows.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = row(uri);
        if (row == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(row.getAsString("_data")), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = row(uri);
        if (row == null) {
            return 0;
        }
        row.putAll(values);
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentValues row = row(uri);
        String[] columns = projection != null ? projection
                : row != null ? row.keySet().toArray(new String[0]) : new String[]{"_id", "_data"};
        MatrixCursor cursor = new MatrixCursor(columns);
        if (row != null) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ContentValues row = row(uri);
        if (row == null) {
            return 0;
        }
        rows.remove(row.getAsLong("_id"));
        new File(row.getAsString("_data")).delete();
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        ContentValues row = row(uri);
        return row != null ? row.getAsString("mime_type") : "vnd.android.cursor.dir/image";
    }

    private ContentValues row(Uri uri) {
        String id = uri.getLastPathSegment();
        return id != null && id.matches("\\d+") ? rows.get(Long.parseLong(id)) : null;
    }
}
