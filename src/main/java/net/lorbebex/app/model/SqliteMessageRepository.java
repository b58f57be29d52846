/*
 * Stores Contact message records in the SQLite "messages" table created by MessageDatabaseHelper
 * and reads them back through MessageCursor. On write, a Contact becomes ContentValues: the day
 * flags are stored as a string of '0'/'1' characters, and the restriction as its enum name plus
 * hour and minute. On read, a Contact is rebuilt from the current cursor row. The send-related
 * queries keep only rows with enabled=1 and non-empty text, and getMessagesForDay further keeps
 * only messages whose flag is set for the given date's weekday.
 */
package net.lorbebex.app.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class SqliteMessageRepository implements MessageRepository {

	private MessageDatabaseHelper databaseHelper;

    /**
     * Maps Calendar.DAY_OF_WEEK values to positions in a Monday-first day array: Monday is 0 and
     * Sunday is 6.
     */
    private final static List<Integer> weekdayOrder =
            Arrays.asList(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                    Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY);

	public SqliteMessageRepository(Context context) {
		databaseHelper = new MessageDatabaseHelper(this, context);
	}
	
	@Override
	public Contact getMessageById(long id) {
		// Only the first matching row is read, and the cursor is closed in finally, so it is
		// released even if reading the row throws.
		final MessageCursor cursor = queryMessages(null, "_id=?", new String[] { String.valueOf(id) }, null, null, null);
		try {
			if (cursor.moveToNext()) {
				return readMessage(cursor);
			} else {
				return null;
			}
		} finally {
			cursor.close();
		}
	}

    @Override
    public List<Contact> getMessagesForDay(long millis) {
        final GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);
        // Example: a Sunday gives DAY_OF_WEEK 1 (Calendar.SUNDAY), which is at index 6 of
        // weekdayOrder, so days[6] decides whether a message qualifies.
        int weekdayId = weekdayOrder.indexOf(calendar.get(Calendar.DAY_OF_WEEK));
        // The query filters only on enabled and text; the weekday check is done in Java on each
        // loaded row.
        final MessageCursor cursor = queryMessages(null, "enabled=1 AND message <> ''", null, null, null, null);
        final List<Contact> eligibleMessages = new ArrayList<Contact>(cursor.getCount());
        while (cursor.moveToNext()) {
            final Contact message = readMessage(cursor);
            if (message.getDays()[weekdayId]) {
                eligibleMessages.add(message);
            }
        }
        cursor.close();
        return eligibleMessages;
    }

    /**
     * Builds a Contact from the row the cursor is already on, without moving it, so callers must
     * position the cursor first.
     */
    private Contact readMessage(MessageCursor cursor) {
		Contact message = new Contact();
		message.setId(cursor.getId());
		message.setEnabled(cursor.isEnabled());
		message.setMessage(cursor.getMessage());
		message.setDays(cursor.getDays());
		message.setRestriction(cursor.getRestriction());
		return message;
	}

	@Override
	public void setEnabled(long id, boolean enabled) {
		final SQLiteDatabase db = databaseHelper.getWritableDatabase();
		final ContentValues cv = new ContentValues();
		// ContentValues stores the boolean as 1 or 0 in the INTEGER column, which is what the
		// enabled=1 filters match.
		cv.put("enabled", enabled);
		db.update("messages", cv, "_id = ?", new String[] { String.valueOf(id) });
	}

	@Override
	public Contact insertMessage(Contact message) {
		final SQLiteDatabase db = databaseHelper.getWritableDatabase();
		long messageId = db.insert("messages", null, toContentValues(message));
		// SQLiteDatabase.insert returns -1 on failure, so null signals a failed insert; on success
		// the same Contact is returned carrying its new row id.
		if (messageId != -1) {
			message.setId(messageId);
			return message;
		} else {
			return null;
		}
	}
	
	@Override
	public void updateMessage(Contact message) {
		final SQLiteDatabase db = databaseHelper.getWritableDatabase();
		final ContentValues values = toContentValues(message);
		db.update("messages", values, "_id=?", new String[] { String.valueOf(message.getId()) });
	}

	private ContentValues toContentValues(Contact message) {
		ContentValues values = new ContentValues();
		values.put("enabled", message.isEnabled());
		values.put("message", message.getMessage());
		values.put("days", daysToString(message.getDays()));
		final MessageTimeOption restriction = message.getRestriction();
		// The restriction must be non-null, because name() and its hour and minute are read from
		// it.
		values.put("restriction", restriction.name());
		values.put("restriction_hour", restriction.getHours());
		values.put("restriction_minute", restriction.getMinutes());
		return values;
	}

	private MessageCursor queryMessages(String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		final SQLiteDatabase db = databaseHelper.getReadableDatabase();
		final Cursor c = db.query("messages", columns, selection, selectionArgs, groupBy, having, orderBy);
		return new MessageCursor(c);
	}

	private String daysToString(boolean[] days) {
		final StringBuilder sb = new StringBuilder();
		for (boolean b : days) {
			// One character per day in array order, for example {true,false,true} becomes "101".
			sb.append(b ? "1" : "0");
		}
		return sb.toString();
	}

    @Override
    public MessageCursor getMessagesWithText() {
        // The cursor is returned open, and the caller must close it.
        return queryMessages(null, "message <> ''", null, null, null, null);
    }

    @Override
    public long countActiveMessages() {
        final SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // Counts the same rows getMessagesForDay starts from (enabled with non-empty text),
        // regardless of their day flags.
        final Cursor c = db.query("messages", new String[] { "COUNT(*)" }, "enabled=1 AND message <> ''", null, null, null, null);
        try {
            if (c.moveToNext()) {
                return c.getLong(0);
            } else {
                return 0;
            }
        } finally {
            c.close();
        }
    }
}
