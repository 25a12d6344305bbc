// Stand-in for the phone's MediaStore and Contacts providers, which Robolectric, this app's host
// here, does not have: a ContentProvider over SQLite, registered for the authorities "media" and
// "com.android.contacts" by the start (host/StartApp) and the tests. It answers the calls the app
// makes, with the selections, arguments and sort orders it passes, on the rows inserted into it.
package com.mr.ringcutter.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class DeviceProvider extends ContentProvider {
    private static final int AUDIO = 1, AUDIO_ID = 2, CONTACTS = 3, CONTACT_ID = 4, PHOTO = 5, PHONES = 6;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "*/audio/media", AUDIO);
        MATCHER.addURI("media", "*/audio/media/#", AUDIO_ID);
        MATCHER.addURI("com.android.contacts", "contacts", CONTACTS);
        MATCHER.addURI("com.android.contacts", "contacts/#", CONTACT_ID);
        MATCHER.addURI("com.android.contacts", "contacts/#/photo", PHOTO);
        MATCHER.addURI("com.android.contacts", "data/phones", PHONES);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    /**
     * The table behind a URI. The audio rows of every volume ("external", and "internal", which
     * getContentUriForPath gives under the host) share one table, as songs on one phone's storage.
     */
    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case AUDIO:
            case AUDIO_ID:
                return "audio";
            case CONTACTS:
            case CONTACT_ID:
                return "contacts";
            case PHONES:
                return "phones";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return db.query("contacts_view", projection, selection, selectionArgs, null, null, sortOrder);
            case PHOTO:
                return db.query("contacts", projection, "_id=? AND data15 IS NOT NULL",
                        new String[]{uri.getPathSegments().get(1)}, null, null, null);
            case AUDIO_ID:
                // Only the id in the URI filters here, and the selection passed is dropped; the
                // platform provider combines that selection with the id.
                return db.query(table(uri), projection, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
            default:
                return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (MATCHER.match(uri) == AUDIO_ID) {
            // In the same way, a song's URI deletes by id alone, whatever selection the caller
            // gives.
            selection = "_id=?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (MATCHER.match(uri) == CONTACT_ID) {
            // A contact's URI updates by id alone, and any selection passed is dropped.
            selection = "_id=?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No URI gets a MIME type here, whereas the platform providers return one for their URIs.
        return null;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "device_providers.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " title TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER,"
                    + " _data TEXT, _size INTEGER, mime_type TEXT, is_ringtone INTEGER DEFAULT 0,"
                    + " is_alarm INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
                    + " custom_ringtone TEXT, data15 BLOB)");
            db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, data1 TEXT)");
            // As on a phone, has_phone_number follows from the contact's phone rows.
            db.execSQL("CREATE VIEW contacts_view AS SELECT _id, display_name, custom_ringtone,"
                    + " EXISTS (SELECT 1 FROM phones WHERE phones.contact_id = contacts._id) AS has_phone_number"
                    + " FROM contacts");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
