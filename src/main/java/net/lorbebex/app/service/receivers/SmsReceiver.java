package net.lorbebex.app.service.receivers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.SmsManager;
import android.util.Log;

public class SmsReceiver extends BroadcastReceiver {
	private static final Uri SENT_URI = Uri.parse("content://sms/sent");
	private static final String TAG = SmsReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Handles only the sent-status broadcasts created by sendSms.
		if ((action != null) && action.equals("net.lorbebex.app.SMS_SENT")) {

			switch (getResultCode()) {
				case Activity.RESULT_OK:
					// Only a successful send is recorded, and only before KitKat. Failure
					// result codes are ignored.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						String address = intent.getStringExtra("address");
						String message = intent.getStringExtra("message");

						Log.w(TAG, "Inserting SMS message " + address + " " + message);

						ContentValues record = new ContentValues();
						record.put("address", address);
						record.put("body", message);

						context.getContentResolver().insert(SENT_URI, record);
					}
					break;
				default:
					break;
			}
		}
	}

	public static void sendSms(Context context, String address, String message) {
		// Address and message ride in the sent intent so onReceive can write them to the sent box.
		// The request code comes from them, so each message keeps a PendingIntent with its own extras.
		Intent intent = new Intent(context, SmsReceiver.class);

		intent.setAction("net.lorbebex.app.SMS_SENT");
		intent.putExtra("address", address);
		intent.putExtra("message", message);

		PendingIntent pIntent = PendingIntent.getBroadcast(context, (address + message).hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		SmsManager.getDefault().sendTextMessage(address, null, message, pIntent, null);
	}
}
