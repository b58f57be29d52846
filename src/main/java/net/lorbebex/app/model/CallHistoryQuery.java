/*
 * Reads call-log and SMS rows for a list of phone numbers since a start time and returns them as
 * lists of value objects. Both queries build one PHONE_NUMBERS_EQUAL test per number joined by OR,
 * then add a date bound, with every value passed as a bound argument.
 */
package net.lorbebex.app.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class CallHistoryQuery {
	public static List<CallEntry> queryCallLog(Context context, List<String> phoneNumbers, long startDate) {
		// Arguments go in placeholder order: the numbers first, then the start date last, matching
		// n number tests followed by the date test.
		List<String> allSelectionArgs = new ArrayList<String>(phoneNumbers.size() + 1);
		allSelectionArgs.addAll(phoneNumbers);
		allSelectionArgs.add(String.valueOf(startDate));

		String queryFragment = "PHONE_NUMBERS_EQUAL(" + CallLog.Calls.NUMBER + ", ?)";
		// For two numbers this gives (PHONE_NUMBERS_EQUAL(number, ?) OR
		// PHONE_NUMBERS_EQUAL(number, ?)).
		String phoneQuerySelection = "(" + StringUtils.repeat(queryFragment, " OR ", phoneNumbers.size()) + ")";
		// Keeps only calls with a positive duration, dated after the start, whose type is not the
		// missed type.
		String selection = phoneQuerySelection + " AND " + CallLog.Calls.DURATION + " > 0" + " AND " + CallLog.Calls.DATE
				+ " > ? AND " + CallLog.Calls.TYPE + " != " + CallLog.Calls.MISSED_TYPE;

		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE },
				selection, allSelectionArgs.toArray(new String[allSelectionArgs.size()]), CallLog.Calls.DEFAULT_SORT_ORDER);

		ArrayList<CallEntry> entries = new ArrayList<CallEntry>();
		while (cursor.moveToNext()) {
			// Column indexes follow the projection order: number, date, duration, type.
			entries.add(new CallEntry(cursor.getString(0), cursor.getLong(1), cursor.getLong(2), cursor.getInt(3)));
		}
		cursor.close();
		return entries;
	}

	public static List<RecentCallContact> querySms(Context context, List<String> phoneNumbers, long startDate) {
		List<String> allSelectionArgs = new ArrayList<String>(phoneNumbers.size() + 1);
		allSelectionArgs.addAll(phoneNumbers);
		allSelectionArgs.add(String.valueOf(startDate));

		// Same shape as the call query, matched on the SMS address column; rows come back newest
		// first.
		String queryFragment = "PHONE_NUMBERS_EQUAL(" + "address" + ", ?)";
		String phoneQuerySelection = "(" + StringUtils.repeat(queryFragment, " OR ", phoneNumbers.size()) + ")";
		String selection = phoneQuerySelection + " AND " + "date" + " > ?";

		Cursor cursor = context.getContentResolver().query(SmsUris.smsUri,
				new String[] { "address", "date", "status", "type" }, selection,
				allSelectionArgs.toArray(new String[allSelectionArgs.size()]), "date DESC");

		ArrayList<RecentCallContact> entries = new ArrayList<RecentCallContact>();
		while (cursor.moveToNext()) {
			entries.add(new RecentCallContact(cursor.getString(0), cursor.getLong(1), cursor.getInt(2), cursor.getInt(3)));
		}
		cursor.close();
		return entries;
	}
}
