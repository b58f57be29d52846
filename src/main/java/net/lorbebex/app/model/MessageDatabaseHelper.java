/*
 * Creates the version 1 "messages" SQLite database for SqliteMessageRepository, with one row per
 * message holding its enabled flag, text, day flags and time restriction; onUpgrade is empty, so
 * raising the version would leave the schema untouched.
 */
package net.lorbebex.app.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDatabaseHelper extends SQLiteOpenHelper {

	final SqliteMessageRepository repository;

	public MessageDatabaseHelper(SqliteMessageRepository repository, Context context) {
		super(context, "messages", null, 1);
		this.repository = repository;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE messages (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "enabled INTEGER, " + "message TEXT, " + "days TEXT, "
				+ "restriction TEXT, "
				+ "restriction_hour INTEGER, "
				+ "restriction_minute INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// do nothing here as we have only one version
	}
}
