// Stand-in for the system media store provider (authority "media"): keeps image rows in memory
// and their bytes in files under the cache dir, supporting the calls that
// MediaStore.Images.Media.insertImage and openInputStream make (insert, openFile, update,
// delete) plus query by item Uri, or of all rows by the collection Uri.
package landelor.oli_colory.ourpics.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MediaStoreProvider extends ContentProvider {
    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        File file = fileFor(id);
        try {
            // A file left by an earlier run under the same id is replaced by an empty one.
            file.delete();
            if (!file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        rows.put(id, values == null ? new ContentValues() : new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = idOf(uri);
        if (!rows.containsKey(id)) {
            throw new FileNotFoundException("No media row for " + uri);
        }
        return ParcelFileDescriptor.open(fileFor(id), ParcelFileDescriptor.parseMode(mode));
    }

    /** Selection and sort order are ignored; an item Uri gives its row, any other Uri all rows. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {
        long id = idOf(uri);
        Map<Long, ContentValues> chosen = new LinkedHashMap<>();
        for (Map.Entry<Long, ContentValues> row : rows.entrySet()) {
            if (id < 0 || row.getKey() == id) {
                chosen.put(row.getKey(), row.getValue());
            }
        }
        Set<String> columns = new LinkedHashSet<>();
        if (projection != null) {
            columns.addAll(Arrays.asList(projection));
        } else {
            columns.add("_id");
            columns.add("_data");
            for (ContentValues values : chosen.values()) {
                columns.addAll(values.keySet());
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (Map.Entry<Long, ContentValues> row : chosen.entrySet()) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : columns) {
                if (column.equals("_id")) {
                    builder.add(row.getKey());
                } else if (column.equals("_data")) {
                    builder.add(fileFor(row.getKey()).getAbsolutePath());
                } else {
                    builder.add(row.getValue().get(column));
                }
            }
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Selection is ignored and a collection Uri updates nothing; the system provider updates
        // the rows the selection matches.
        ContentValues row = rows.get(idOf(uri));
        if (row == null) {
            return 0;
        }
        if (values != null) {
            row.putAll(values);
        }
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // A collection Uri deletes nothing here, unlike the system provider.
        long id = idOf(uri);
        if (rows.remove(id) == null) {
            return 0;
        }
        fileFor(id).delete();
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        // Every Uri, even a collection, gives image/jpeg, unlike the system provider.
        return "image/jpeg";
    }

    private File fileFor(long id) {
        File dir = new File(getContext().getCacheDir(), "media-store");
        dir.mkdirs();
        return new File(dir, id + ".jpg");
    }

    /** The numeric last path segment of an item Uri, or -1 for a collection Uri. */
    private static long idOf(Uri uri) {
        try {
            return Long.parseLong(uri.getLastPathSegment());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
