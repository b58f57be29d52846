package net.lorbebex.app.model;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Reads rows of the messages table by column name.
 */
public class MessageCursor extends CursorWrapper {
	public MessageCursor(Cursor cursor) {
		super(cursor);
	}

	public long getId() {
		return getLong(getColumnIndexOrThrow("_id"));
	}

	public boolean isEnabled() {
		return getInt(getColumnIndexOrThrow("enabled")) == 1;
	}

	public String getMessage() {
		return getString(getColumnIndexOrThrow("message"));
	}

	/**
	 * The inverse of the repository's days string: '1' at position i marks day i active.
	 */
	public boolean[] getDays() {
		final String days = getString(getColumnIndexOrThrow("days"));
		final boolean[] result = new boolean[7];
		for (int i = 0; i < result.length && i < days.length(); i++) {
			result[i] = days.charAt(i) == '1';
		}
		return result;
	}

	public MessageTimeOption getRestriction() {
		return MessageTimeOption.valueOf(getString(getColumnIndexOrThrow("restriction")));
	}
}
