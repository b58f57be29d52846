/*
 * Holds the parsed content URI of the SMS provider, used by CallHistoryQuery.querySms.
 */
package net.lorbebex.app.model;

import android.net.Uri;

public class SmsUris {
    public static final Uri smsUri;
    static {
        smsUri = Uri.parse("content://sms");
    }
}
