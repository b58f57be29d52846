/*
 * Turns a picked phone-data URI into a ContactInfo through three chained loader queries. The
 * phone-row result stores number, contact ID and raw contact ID in fields and starts the details
 * query; its display name starts the given-name query, which builds the ContactInfo for the
 * callback. Each later query reads the contactId left by the first, so the order is fixed, and a
 * step returning no rows ends the chain without onContactInfoLoaded.
 */
package net.lorbebex.app.model;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

public class ContactInfoLoader implements LoaderManager.LoaderCallbacks<Cursor> {
	static final String TAG = ContactInfoLoader.class.getName();

	/**
	 * Loader IDs, also used to choose the branch in onCreateLoader and onQueryFinished.
	 */
	private static final int LOADER_CONTACT = 0;
	private static final int LOADER_CONTACT_DETAILS = 1;
	private static final int LOADER_CONTACT_NAME = 2;

	private final Activity activity;
	/**
	 * Filled in step by step as results arrive and read by the next query; they hold the most
	 * recent contact loaded.
	 */
	private String phoneNumber;
	private String contactId;
	private String rawContactId;
	private String displayName;
	private final ContactInfoCallback callback;

	public ContactInfoLoader(Activity activity, ContactInfoCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void loadContact(Uri phoneNumberUri) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("PHONE_URI", phoneNumberUri);
		// restartLoader drops any earlier load under this ID, so a new pick restarts the chain
		// with the new URI.
		activity.getLoaderManager().restartLoader(LOADER_CONTACT, bundle, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String[] projection;
		String where;
		String[] whereArgs;
		CursorLoader cursorLoader = null;
		switch (id) {
			case LOADER_CONTACT:
				projection = new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
						ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER };
				// Only this query has args: the URI that loadContact stored under PHONE_URI.
				Uri contentUri = args.getParcelable("PHONE_URI");
				cursorLoader = new CursorLoader(activity, contentUri, projection, null, null, null);
				break;
			case LOADER_CONTACT_DETAILS:
				String[] projectionDetails = new String[] { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI };
				cursorLoader = new CursorLoader(activity, ContactsContract.Contacts.CONTENT_URI, projectionDetails,
						ContactsContract.Contacts._ID + " = ?", new String[] { contactId }, null);
				break;
			case LOADER_CONTACT_NAME:
				projection = new String[] { ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME };
				where = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE
						+ " = ?";
				// Limits data rows to this contact's structured-name row, which holds the given
				// name.
				whereArgs = new String[] { contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE };
				cursorLoader = new CursorLoader(activity, ContactsContract.Data.CONTENT_URI, projection, where, whereArgs, null);
				break;
		}
		return cursorLoader;
	}

	/**
	 * Asks for a fallback only when the os.version property contains the checked build string and
	 * a callback exists; otherwise the empty result is simply dropped.
	 */
	private void fallbackForCyanogenmod() {
		String os = System.getProperty("os.version");
		if (os != null && os.contains("cyanogenmod") && callback != null) {
			callback.onFallbackRequested();
		}
	}

	public void onQueryFinished(Loader<Cursor> loader, Cursor data) {
		int loaderId = loader.getId();
		switch (loaderId) {
			case LOADER_CONTACT:
				// With zero rows moveToNext fails below, so after any fallback no further query
				// runs.
				if (data.getCount() == 0) {
					fallbackForCyanogenmod();
				}
				// Only the first row is read; any other rows for the URI are ignored.
				if (data.moveToNext()) {
					phoneNumber = data.getString(data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					contactId = data.getString(data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
					rawContactId = data.getString(data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));
					startContactDetailQuery();
				}
				break;
			case LOADER_CONTACT_DETAILS:
				if (data.moveToNext()) {
					displayName = data.getString(data.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					startNameQuery();
				}
				break;
			case LOADER_CONTACT_NAME:
				// Last step: joins the given name with the fields kept by the earlier steps.
				if (data.moveToNext()) {
					String givenName = data.getString(data.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
					ContactInfo contactInfo = new ContactInfo(displayName, givenName, phoneNumber, contactId, rawContactId);
					callback.onContactInfoLoaded(contactInfo);
				}
				break;
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		onQueryFinished(loader, data);
	}

	private void startNameQuery() {
		activity.getLoaderManager().restartLoader(LOADER_CONTACT_NAME, null, this);

	}

	private void startContactDetailQuery() {
		activity.getLoaderManager().restartLoader(LOADER_CONTACT_DETAILS, null, this);
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
