/*
 * Shared set-up for the tests: it builds a fully configured StorableDataModel, moves the clock
 * through SystemClock, and registers in-memory call log, SMS and contacts providers. The clock
 * helpers return the time they set, so a test can move the clock and use the same value in its
 * assertions. registerProviders keeps the providers in static fields and replaces them on each
 * call.
 */
package net.lorbebex.app;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import net.lorbebex.app.model.ContactInfo;
import net.lorbebex.app.model.MessageTrigger;
import net.lorbebex.app.model.StorableDataModel;
import net.lorbebex.app.model.WifiLocation;
import net.lorbebex.app.model.WifiLocationSetting;

import org.robolectric.shadows.ShadowContentResolver;

import phoneproviders.TableProvider;

/**
 * Shared test set-up: a fully configured model, the phone's providers and the clock.
 */
final class Fixtures {
    /**
     * The same number is the contact's number in the model and data1 of the phone row, so a
     * look-up by number finds the registered contact.
     */
    static final String NUMBER = "+15555550101";

    /** Configured: Anna, every day, no Wi-Fi anywhere, the given trigger time. */
    static StorableDataModel model(MessageTrigger trigger, int hour, int minute) {
        StorableDataModel model = new StorableDataModel();
        model.setContactInfo(new ContactInfo("Anna Smith", "Anna", NUMBER, "7", "70"));
        // Every location is answered DONT_HAVE, so no Wi-Fi rule applies until a test sets one
        // with ssid().
        for (WifiLocation location : WifiLocation.locations()) {
            model.setSettingForWifiLocation(location, WifiLocationSetting.WIFI_LOCATION_SETTING_DONT_HAVE);
        }
        model.setMessageTrigger(trigger, hour, minute);
        // Seven entries, one per weekday, all active.
        boolean[] days = new boolean[7];
        Arrays.fill(days, true);
        model.setActiveDays(days);
        return model;
    }

    /** Gives the location a chosen network. */
    static void ssid(StorableDataModel model, WifiLocation location, String ssid) {
        // The setting goes first; the SSID is only meaningful once the location requires Wi-Fi.
        model.setSettingForWifiLocation(location, WifiLocationSetting.WIFI_LOCATION_SETTING_SSID);
        model.setSSIDForWifiLocation(location, ssid);
    }

    /** Sets the app's clock (net.lorbebex.app instrumented) to the given local time. */
    static long setTime(int year, int month, int day, int hour, int minute) {
        // GregorianCalendar uses zero-based months and the default time zone, so the arguments are
        // local wall-clock time.
        long millis = new GregorianCalendar(year, month, day, hour, minute).getTimeInMillis();
        SystemClock.setCurrentTimeMillis(millis);
        return millis;
    }

    /** A Monday and a Saturday, for the weekday rules. */
    static long monday(int hour, int minute) {
        // Calendar.DECEMBER avoids the zero-based month that callers passing raw ints to setTime
        // must account for.
        return setTime(2026, Calendar.DECEMBER, 14, hour, minute);
    }

    static long saturday(int hour, int minute) {
        return setTime(2026, Calendar.DECEMBER, 19, hour, minute);
    }

    static TableProvider callLog;
    static TableProvider sms;
    static TableProvider contacts;

    /** Registers the phone's call log, SMS and contacts providers, empty but for one contact. */
    static void registerProviders(Context context) {
        callLog = TableProvider.callLog();
        sms = TableProvider.sms();
        contacts = TableProvider.contacts();
        // Registered under the authorities the app queries, so content URIs for those authorities
        // reach these tables.
        ShadowContentResolver.registerProviderInternal("call_log", callLog);
        ShadowContentResolver.registerProviderInternal("sms", sms);
        ShadowContentResolver.registerProviderInternal("com.android.contacts", contacts);
        ContentValues contact = new ContentValues();
        // Ids 7 and 70 match the ContactInfo ids in model(), and phone row 5648 is the data row
        // MainTest picks by URI.
        contact.put("_id", 7);
        contact.put("display_name", "Anna Smith");
        contacts.insert(Uri.parse("content://com.android.contacts/contacts"), contact);
        ContentValues phone = new ContentValues();
        phone.put("_id", 5648);
        phone.put("contact_id", "7");
        phone.put("raw_contact_id", "70");
        phone.put("mimetype", "vnd.android.cursor.item/phone_v2");
        phone.put("data1", NUMBER);
        phone.put("display_name", "Anna Smith");
        contacts.insert(Uri.parse("content://com.android.contacts/data"), phone);
        ContentValues name = new ContentValues();
        name.put("contact_id", "7");
        name.put("mimetype", "vnd.android.cursor.item/name");
        // data2 of the name row holds the given name, the same one model() stores.
        name.put("data2", "Anna");
        contacts.insert(Uri.parse("content://com.android.contacts/data"), name);
    }
}
