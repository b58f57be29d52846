/*
 * Records each send decision as a row in the SQLite table log and reads the rows back.
 * EventLogHelper creates that table and opens the database. appendLog stores the trigger, any
 * extras and the decision text with a formatted timestamp.
 */
package net.lorbebex.app.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.text.DateFormat;
import java.util.Date;

import net.lorbebex.app.service.decision.SendDecision;
import net.lorbebex.app.service.decision.SendTrigger;

public class EventLog {
	private final EventLogHelper dbHelper;
	
	public EventLog(Context context) {
		dbHelper = new EventLogHelper(this, context);
	}

	/**
	 * Orders on the autoincrement _id so the newest rows come first, since the time column is
	 * locale-formatted text that need not sort chronologically.
	 */
	public Cursor getLogEntries() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return db.query("log", new String[] {"_id", "time", "event", "event_extras", "result"}, null, null, null, null, "_id DESC");
	}

	public void appendLog(SendTrigger trigger, Bundle extras, SendDecision decision) {
		ContentValues values = new ContentValues();
		values.put("time", DateFormat.getDateTimeInstance().format(new Date()));
		values.put("event", trigger.toString());
		// With null extras the column is left out, so that row's event_extras stays NULL.
		if (extras != null) {
			values.put("event_extras", extras.toString());
		}
		values.put("result", describeResult(decision));
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.insert("log", null, values);
	}
	
	private String describeResult(SendDecision decision) {
		return decision.toString();
	}
}
