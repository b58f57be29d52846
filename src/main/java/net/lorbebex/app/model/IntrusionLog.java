package net.lorbebex.app.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Gifts picked in girlfriend mode, in the "intrusions" database. An event stays pending until its
 * gift is bought.
 */
public class IntrusionLog extends SQLiteOpenHelper {

	public IntrusionLog(Context context) {
		super(context, "intrusions", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE intrusions (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, gift_id TEXT, "
				+ "gift_name TEXT, url TEXT, bought INTEGER DEFAULT 0);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// only one version so far
	}

	/**
	 * Records that the gift was picked and its page shared with the browser, now.
	 */
	public void giftSelected(String giftId, String giftName, String url) {
		final ContentValues values = new ContentValues();
		values.put("time", System.currentTimeMillis());
		values.put("gift_id", giftId);
		values.put("gift_name", giftName);
		values.put("url", url);
		getWritableDatabase().insert("intrusions", null, values);
	}

	/**
	 * Every event, oldest first.
	 */
	public List<IntrusionEvent> getEvents() {
		return query(null, null);
	}

	/**
	 * Events whose gift has not been bought yet, oldest first.
	 */
	public List<IntrusionEvent> getPendingEvents() {
		return query("bought = ?", new String[] { "0" });
	}

	/**
	 * Ends the pending state of every event naming this gift.
	 */
	public void giftBought(String giftName) {
		final ContentValues values = new ContentValues();
		values.put("bought", 1);
		getWritableDatabase().update("intrusions", values, "gift_name = ?", new String[] { giftName });
	}

	private List<IntrusionEvent> query(String selection, String[] args) {
		final Cursor cursor = getReadableDatabase().query("intrusions", new String[] { "time", "gift_name" }, selection,
				args, null, null, "_id ASC");
		final List<IntrusionEvent> events = new ArrayList<IntrusionEvent>();
		while (cursor.moveToNext()) {
			events.add(new IntrusionEvent(cursor.getLong(0), cursor.getString(1)));
		}
		cursor.close();
		return events;
	}
}
