/*
 * Keeps favourite ringtones in one SQLite table of name, ring and flag columns. Each public method
 * opens the writable database itself, runs one insert, delete or query, and closes it again. The
 * two list readers fill shared lists in Variables, and isFavorite looks a name up.
 */
package apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.Variables;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

	// -------------------fav table---------------------------//

	public static final String KEY_TABLE_NAME = "ringtone";
	public static final String KEY_NAME = "ring_name";
	public static final String KEY_RING = "ring_ring";
	public static final String KEY_FAV = "ring_fav";

	// ------------------- all data---------------------------//

	public static final String DB_NAME = "ring_data";
	public static final int DB_VERSION = 2;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All three columns are declared TEXT, although addFavorite writes an int and a boolean
		// into two of them.
		db.execSQL("CREATE TABLE " + KEY_TABLE_NAME + "(" +KEY_RING+" TEXT,"
				+ KEY_NAME + " TEXT," + KEY_FAV + " TEXT)");

	}

	/**
	 * Inserts without checking for an existing row, so adding a name twice leaves two rows.
	 */
	public void addFavorite(String name, int ring, boolean isFav) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_RING, ring);
		values.put(KEY_FAV, isFav);
		db.insert(KEY_TABLE_NAME, null, values);

		if (db.isOpen()) {
			db.close();
		}

	}

	public ArrayList<String> getNameData() {
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT " + KEY_NAME + " FROM " + KEY_TABLE_NAME;
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {

			if (cursor.moveToFirst()) {
				do {
					// Rows are appended to Variables.FavName without clearing it first, so the
					// result is its earlier contents plus one entry per row.
					Variables.FavName.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (db.isOpen()) {
			db.close();
		}
		return Variables.FavName;

	}
	
	public ArrayList<Integer> getRingData() {
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT " + KEY_RING + " FROM " + KEY_TABLE_NAME;
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {

			if (cursor.moveToFirst()) {
				do {
					// Fills Variables.FavRing the same way getNameData fills FavName.
					Variables.FavRing.add(cursor.getInt(0));
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (db.isOpen()) {
			db.close();
		}
		return Variables.FavRing;

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, discarding every stored favourite.
		db.execSQL("DROP TABLE IF EXISTS " + KEY_TABLE_NAME);
		onCreate(db);

	}

	public void deleteFavorite(String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row whose name matches exactly.
		db.delete(KEY_TABLE_NAME, KEY_NAME + "=? ", new String[] { name });
		if (db.isOpen()) {
			db.close();
		}
	}

	public boolean isFavorite(String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		boolean fav = false;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT " + KEY_FAV + " FROM " + KEY_TABLE_NAME
					+ " WHERE " + KEY_NAME + " =? " ,
					new String[] { name });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Only the first match is read; any non-null flag, including one written for isFav
				// false, returns true, and an unknown name returns false.
				if (cursor.getString(cursor.getColumnIndex(KEY_FAV)) != null) {
					fav = true;
				} else {
					fav = false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (db.isOpen()) {
			db.close();
		}
		return fav;

	}

}
