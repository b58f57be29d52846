/*
 * Opens the servicelog SQLite database for EventLog and creates its single log table on first use.
 */
package net.lorbebex.app.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class EventLogHelper extends SQLiteOpenHelper {
	final EventLog logger;

	private static final int DATABASE_VERSION = 1;

	public EventLogHelper(EventLog eventLog, Context context) {
		super(context, "servicelog", null, DATABASE_VERSION);
		logger = eventLog;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE log(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"time TEXT, " +
				"event TEXT, " +
				"event_extras TEXT, " +
				"result TEXT);");
	}

	/**
	 * Because this does nothing, raising DATABASE_VERSION leaves an existing table as it was, so a
	 * newly added column would be missing on upgraded installs.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version upgrades are ignored
	}

}
