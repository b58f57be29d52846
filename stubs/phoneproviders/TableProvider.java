/*
 * Stand-in for the phone's contacts, call-log and SMS providers, which Robolectric lacks: an
 * in-memory SQLite database that a test or run registers under the provider's authority and fills
 * with insert. A URI's first path segment names the table (the authority where there is none), and
 * a numeric last segment selects the row with that _id.
 */
package phoneproviders;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableProvider extends ContentProvider {
    private final SQLiteDatabase db = SQLiteDatabase.create(null);
    /** MIME types by a URI's last path segment, as the phone's provider answers getType. */
    private final Map<String, String> types = new HashMap<String, String>();

    public TableProvider(String... createStatements) {
        for (String statement : createStatements) {
            db.execSQL(statement);
        }
    }

    /** content://call_log/calls */
    public static TableProvider callLog() {
        return new TableProvider("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, "
                + "duration INTEGER, type INTEGER)");
    }

    /** content://sms */
    public static TableProvider sms() {
        return new TableProvider("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, date INTEGER, "
                + "status INTEGER, type INTEGER, body TEXT)");
    }

    /** content://com.android.contacts/contacts and /data */
    public static TableProvider contacts() {
        TableProvider contacts = new TableProvider("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, photo_uri TEXT)",
                "CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id TEXT, raw_contact_id TEXT, mimetype TEXT, "
                        + "data1 TEXT, data2 TEXT, data4 TEXT, display_name TEXT)");
        contacts.types.put("phones", "vnd.android.cursor.dir/phone_v2");
        return contacts;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.isEmpty() ? uri.getAuthority() : segments.get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String last = uri.getLastPathSegment();
        if (uri.getPathSegments().size() > 1 && TextUtils.isDigitsOnly(last)) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { last });
        }
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return types.get(uri.getLastPathSegment());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }
}
