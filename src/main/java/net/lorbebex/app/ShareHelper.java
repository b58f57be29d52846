/*
 * Static helpers that share the app, either by SMS to a picked contact or through a chooser of
 * every text-sharing app. Both paths use buildShareMessage, which puts a random default message
 * into the share template. The static tables decide what text each target package receives in
 * shareApp.
 */
package net.lorbebex.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.widget.ShareActionProvider;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.lorbebex.app.service.receivers.SmsReceiver;
import net.lorbebex.app.tracking.AnalyticsTracker;
import net.lorbebex.app.tracking.TrackerHolder;

public final class ShareHelper {

    /**
     * Packages listed here receive fixed text instead of the generated share message.
     */
    private static final Map<String,String> customMessages;
    /**
     * Packages listed here receive the same randomly generated message as an SMS share.
     */
    private static final Set<String> smsPackages;
    static {
        customMessages = new HashMap<String,String>();
        customMessages.put("com.facebook.katana", "http://get.app.example");
        customMessages.put("com.twitter.android", "I've got 99 problems, but messaging my girlfriend ain't one. http://get.app.example #lorbebex #lifehack");

        smsPackages = new HashSet<String>();
        smsPackages.add("com.viber.voip");
        smsPackages.add("com.android.mms");
        smsPackages.add("com.google.android.talk");
    }

    /**
     * Reads the number and the display name from the contact data URI, in that column order, and
     * uses only the first row. An empty cursor sends nothing, but the cursor is still closed.
     */
    public static void shareWithContact(Context context, Uri contactUri) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(contactUri, new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
        if (cursor.moveToNext()) {
            String phone = cursor.getString(0);
            String name = cursor.getString(1);
            String message = buildShareMessage(context);
            AnalyticsTracker tracker = TrackerHolder.get(context);
            // The toast text comes from the share_message_toast string with the contact's name
            // filled in.
            Toast.makeText(context, context.getString(R.string.share_message_toast, name), Toast.LENGTH_LONG).show();
            SmsReceiver.sendSms(context, phone, message);
            tracker.smsShared(name, phone, message);
        }
        cursor.close();
    }

    /**
     * Builds one ACTION_SEND text intent for each activity able to share plain text, and sets each
     * intent's package to that activity's package so it opens there. The message depends on the
     * package: a fixed text from customMessages, a generated message for SMS-like packages, or the
     * download link for any other package.
     */
    public static void shareApp(Context context, ShareActionProvider shareActionProvider) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> availableActivityList = packageManager.queryIntentActivities(shareIntent, 0);

        List<Intent> targetIntents = new ArrayList<Intent>();
        for(ResolveInfo resInfo : availableActivityList){
            Intent targetIntent = new Intent(Intent.ACTION_SEND);
            targetIntent.setType("text/plain");
            targetIntent.putExtra(Intent.EXTRA_SUBJECT, "You should check out LorbeBex");
            String packageName = resInfo.activityInfo.packageName;
            if (customMessages.containsKey(packageName)) {
                targetIntent.putExtra(Intent.EXTRA_TEXT, customMessages.get(packageName));
            } else if (smsPackages.contains(packageName)) {
                targetIntent.putExtra(Intent.EXTRA_TEXT, buildShareMessage(context));
            } else {
                 targetIntent.putExtra(Intent.EXTRA_TEXT, "http://get.app.example/");
            }
            targetIntent.setPackage(resInfo.activityInfo.packageName);
            targetIntents.add(targetIntent);
        }

        // The first intent becomes the chooser's main target and the rest are added as initial
        // intents, so every app still appears in the chooser. With no matching activities,
        // remove(0) throws IndexOutOfBoundsException.
        Intent chooserIntent = Intent.createChooser(targetIntents.remove(0), "Share LorbeBex with your Bros");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[]{}));
        context.startActivity(chooserIntent);
    }

    /**
     * Fills the share_message_template string with one randomly chosen default message.
     */
    private static String buildShareMessage(Context context) {
        return context.getString(R.string.share_message_template, pickRandomMessage(context));
    }

    private static String pickRandomMessage(Context context) {
        Random random = new Random();
        String[] messages = context.getResources().getStringArray(R.array.default_messages);
        assert messages.length > 0;
        // nextInt(length) returns a value from 0 to length minus 1, so with five messages the
        // index is 0 to 4. An empty array makes nextInt throw IllegalArgumentException.
        return messages[random.nextInt(messages.length)];
    }
}
