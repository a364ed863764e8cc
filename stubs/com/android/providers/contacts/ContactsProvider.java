// Stand-in for the device's contacts provider, which Robolectric lacks: contacts and their
// phones in an in-memory SQLite database. It answers the contact and phone queries and the
// custom-ringtone update that SetTone makes, and inserts that give it contacts. The start and the
// tests register it under ContactsContract.AUTHORITY; the app does not.
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

public class ContactsProvider extends ContentProvider {

    private static final int CONTACTS = 1;
    private static final int CONTACT_ID = 2;
    private static final int PHONES = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT_ID);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (" + Contacts._ID + " INTEGER PRIMARY KEY, "
                + Contacts.DISPLAY_NAME + " TEXT, " + Contacts.CUSTOM_RINGTONE + " TEXT)");
        db.execSQL("CREATE TABLE phones (" + Phone._ID + " INTEGER PRIMARY KEY, "
                + Phone.CONTACT_ID + " INTEGER, " + Phone.NUMBER + " TEXT, " + Phone.TYPE
                + " INTEGER)");
        // A contact has a phone number when a phone row names it.
        db.execSQL("CREATE VIEW contacts_view AS SELECT *, (SELECT COUNT(*) FROM phones WHERE "
                + Phone.CONTACT_ID + " = contacts." + Contacts._ID + ") > 0 AS "
                + Contacts.HAS_PHONE_NUMBER + " FROM contacts");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return db.query("contacts_view", projection, selection, selectionArgs, null, null,
                        sortOrder);
            case CONTACT_ID:
                return db.query("contacts_view", projection, Contacts._ID + " = ?",
                        new String[] {uri.getLastPathSegment()}, null, null, sortOrder);
            case PHONES:
                // Phones in the order they were added: the first is the contact's first phone.
                return db.query("phones", projection, selection, selectionArgs, null, null,
                        sortOrder == null ? Phone._ID : sortOrder);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return ContentUris.withAppendedId(Contacts.CONTENT_URI,
                        db.insertOrThrow("contacts", null, values));
            case PHONES:
                return ContentUris.withAppendedId(uri, db.insertOrThrow("phones", null, values));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** A contact's update keeps its custom ringtone; other columns it is sent are not stored. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (MATCHER.match(uri) != CONTACT_ID) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        ContentValues kept = new ContentValues();
        kept.put(Contacts.CUSTOM_RINGTONE, values.getAsString(Contacts.CUSTOM_RINGTONE));
        return db.update("contacts", kept, Contacts._ID + " = ?",
                new String[] {uri.getLastPathSegment()});
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not used");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
