/*
 * Starts LorbeBexService as Robolectric runs it, usually with a configured model saved first. Each
 * test checks what one command leads to: a text through the shadow SmsManager, a notification, a
 * MessageHistory entry, an EventLog row, and the next alarm. In the hold-back cases (weekend,
 * recent SMS or call, GF Wi-Fi, failsafe) no text goes out, and a manual message is queued with a
 * reason instead. Later tests check that boot, alarm and Wi-Fi broadcasts start the service with
 * their action and extras, and that saving the model reaches a service already running.
 */
package net.lorbebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.List;

import net.lorbebex.app.model.Contact;
import net.lorbebex.app.model.DataModelStore;
import net.lorbebex.app.model.MessageHistory;
import net.lorbebex.app.model.MessageTrigger;
import net.lorbebex.app.model.MessageType;
import net.lorbebex.app.model.OutgoingMessage;
import net.lorbebex.app.model.SqliteMessageRepository;
import net.lorbebex.app.model.StorableDataModel;
import net.lorbebex.app.model.WifiLocation;
import net.lorbebex.app.service.AlarmTriggerStore;
import net.lorbebex.app.service.EventLog;
import net.lorbebex.app.service.LorbeBexPrefs;
import net.lorbebex.app.service.LorbeBexService;
import net.lorbebex.app.service.receivers.AlarmReason;
import net.lorbebex.app.service.receivers.AlarmReceiver;
import net.lorbebex.app.service.receivers.SmsReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowWifiInfo;

import phoneproviders.TableProvider;

/**
 * LorbeBexService as the host starts it, on a configured model, with the phone's Wi-Fi, alarm,
 * notification and SMS services as Robolectric gives them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "net.lorbebex.app")
public class ServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The shadow's last sent-text params show whether a text went out and to whom.
     */
    private ShadowSmsManager sms;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // Registers the fixture content providers; the tests later write call log and SMS rows
        // through Fixtures.callLog and Fixtures.sms.
        Fixtures.registerProviders(context);
        // Every test starts with one enabled message, "Love you", with default days, so any text
        // sent carries that text.
        Contact message = new Contact();
        message.setMessage("Love you");
        message.setEnabled(true);
        new SqliteMessageRepository(context).insertMessage(message);
        sms = shadowOf(SmsManager.getDefault());
        // Cleared so that assertNull on the last params reflects only what this test sends.
        sms.clearLastSentTextMessageParams();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Intent alarm(AlarmReason reason) {
        // The ALARM command carries its AlarmReason under "reason", the same shape the receivers
        // test sees AlarmReceiver produce.
        return command("net.lorbebex.app.service.ALARM").putExtra("reason", reason);
    }

    private static Intent command(String action) {
        // An explicit intent to LorbeBexService; a null action gives a plain start, as the last
        // test uses.
        return new Intent(RuntimeEnvironment.getApplication(), LorbeBexService.class).setAction(action);
    }

    private static ServiceController<LorbeBexService> start(Intent intent) {
        // Creates the service and delivers the intent once through onStartCommand with flags 0 and
        // start id 1; the returned controller lets a later command reach the same instance.
        return Robolectric.buildService(LorbeBexService.class, intent).create().startCommand(0, 1);
    }

    private int logRows() {
        return new EventLog(context).getLogEntries().getCount();
    }

    private String notificationTitle() {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        // Title of the first notification posted, or null when none was posted.
        return all.isEmpty() ? null : shadowOf(all.get(0)).getContentTitle().toString();
    }

    @Test
    public void triggerAlarmSendsTodaysMessageAndSchedulesTheNext() {
        DataModelStore.saveDataModel(context, Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0));
        // Monday 08:05, five minutes after the 08:00 trigger; the returned time is used for the
        // next-alarm window.
        long now = Fixtures.monday(8, 5);
        start(alarm(AlarmReason.TRIGGER));

        // The text goes to the fixture contact's number.
        assertEquals(Fixtures.NUMBER, sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("Love you", sms.getLastSentTextMessageParams().getText());
        assertEquals("Message sent to Anna", notificationTitle());
        OutgoingMessage last = new MessageHistory(context).getLastMessage();
        assertEquals("Love you", last.getText());
        assertEquals(MessageType.AUTOMATIC, last.getType());
        // One log row for this single decision.
        assertEquals(1, logRows());
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        // The next trigger is tomorrow at 08:00: now is 08:05, so add 24 h and take off 5 min. The
        // check accepts 15 minutes before to 30 minutes after that time, so any alarm from 07:45
        // to 08:30 on Tuesday passes.
        long tomorrow = now + 24 * 3600 * 1000L - 5 * 60 * 1000L;
        assertTrue(next.getTriggerAtMs() >= tomorrow - 15 * 60 * 1000L && next.getTriggerAtMs() <= tomorrow + 30 * 60 * 1000L);
        // The service also stores the trigger time it scheduled, and that time must match the
        // alarm.
        assertEquals(next.getTriggerAtMs(), AlarmTriggerStore.getAlarmTrigger(context));
    }

    @Test
    public void matchingWifiChangeNearTheTriggerSends() {
        StorableDataModel model = Fixtures.model(MessageTrigger.ARRIVE_WORK, 9, 0);
        Fixtures.ssid(model, WifiLocation.WIFI_LOCATION_WORK, "\"WorkNet\"");
        DataModelStore.saveDataModel(context, model);
        // Only the clock change matters here; the returned time is not needed.
        Fixtures.monday(9, 5);
        // The Wi-Fi change reaches the service as a command with the state and the quoted SSID,
        // five minutes after the 09:00 trigger.
        start(command("net.lorbebex.app.service.WIFI_STATE_CHANGED")
                .putExtra("wifi_state", NetworkInfo.State.CONNECTED).putExtra("wifi_ssid", "\"WorkNet\""));

        assertEquals("Love you", sms.getLastSentTextMessageParams().getText());
        // After a send caused by Wi-Fi, the next alarm is a failsafe, read from the saved intent
        // behind the alarm's PendingIntent.
        assertEquals(AlarmReason.FAILSAFE,
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getSerializableExtra("reason"));
    }

    @Test
    public void weekendQueuesAManualMessageThatForceSendSends() {
        DataModelStore.saveDataModel(context, Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0));
        // A Saturday trigger is held back as a weekend: no text, a "Message not sent"
        // notification, and a manual message queued with the weekend reason.
        Fixtures.saturday(8, 5);
        start(alarm(AlarmReason.TRIGGER));

        assertNull(sms.getLastSentTextMessageParams());
        assertEquals("Message not sent", notificationTitle());
        OutgoingMessage queued = new MessageHistory(context).getLastMessage();
        assertEquals(MessageType.MANUAL, queued.getType());
        assertEquals(context.getString(R.string.not_sent_on_weekend), queued.getReason());

        // FORCE_MESSAGE_SEND sends the queued text and marks it sent, and afterwards no
        // notification is left.
        start(command("net.lorbebex.app.FORCE_MESSAGE_SEND"));
        assertEquals("Love you", sms.getLastSentTextMessageParams().getText());
        assertTrue(new MessageHistory(context).getLastMessage().getSentTime() > 0);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void recentSmsHoldsTheMessageBack() {
        DataModelStore.saveDataModel(context, Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0));
        long now = Fixtures.monday(8, 5);
        ContentValues text = new ContentValues();
        // The address has spaces and a dash, yet the test expects it to count as the contact. Type
        // 1 is an incoming SMS, and the date is ten minutes before now.
        text.put("address", "+1 555-555-0101");
        text.put("date", now - 10 * 60 * 1000L);
        text.put("type", 1);
        Fixtures.sms.insert(Uri.parse("content://sms"), text);
        start(alarm(AlarmReason.TRIGGER));
        assertNull(sms.getLastSentTextMessageParams());
        assertEquals(context.getString(R.string.not_sent_recent_contact), new MessageHistory(context).getLastMessage().getReason());
    }

    @Test
    public void recentCallHoldsTheMessageBack() {
        DataModelStore.saveDataModel(context, Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0));
        long now = Fixtures.monday(8, 5);
        ContentValues call = new ContentValues();
        // An incoming 60-second call from the contact 20 minutes before now also holds the message
        // back.
        call.put(CallLog.Calls.NUMBER, Fixtures.NUMBER);
        call.put(CallLog.Calls.DATE, now - 20 * 60 * 1000L);
        call.put(CallLog.Calls.DURATION, 60);
        call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
        Fixtures.callLog.insert(CallLog.Calls.CONTENT_URI, call);
        start(alarm(AlarmReason.TRIGGER));
        assertNull(sms.getLastSentTextMessageParams());
        assertEquals(MessageType.MANUAL, new MessageHistory(context).getLastMessage().getType());
    }

    /** The phone's call log and SMS in one provider that keeps every cursor it hands out. */
    static class RecordingProvider extends TableProvider {
        /**
         * Every cursor handed out, in query order, kept so the test can check after the command
         * whether each was closed.
         */
        final List<Cursor> cursors = new ArrayList<Cursor>();

        RecordingProvider() {
            // One table per authority, calls for the call log and sms for SMS, both in the same
            // provider.
            super("CREATE TABLE calls (number TEXT, date INTEGER, duration INTEGER, type INTEGER)",
                    "CREATE TABLE sms (address TEXT, date INTEGER, status INTEGER, type INTEGER)");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The caller gets this same cursor, so closing it in the service shows up in the list.
            cursors.add(super.query(uri, projection, selection, selectionArgs, sortOrder));
            return cursors.get(cursors.size() - 1);
        }
    }

    @Test
    public void callLogAndSmsCursorsAreClosed() {
        RecordingProvider phone = new RecordingProvider();
        // Routes both authorities to this one provider for this test.
        ShadowContentResolver.registerProviderInternal("call_log", phone);
        ShadowContentResolver.registerProviderInternal("sms", phone);
        DataModelStore.saveDataModel(context, Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0));
        Fixtures.monday(8, 5);
        start(alarm(AlarmReason.TRIGGER));
        // Exactly two queries must run for one trigger, and both of their cursors must be closed
        // once the command returns.
        assertEquals(2, phone.cursors.size());
        assertTrue(phone.cursors.get(0).isClosed() && phone.cursors.get(1).isClosed());
    }

    @Test
    public void girlfriendsWifiHoldsTheMessageBack() {
        StorableDataModel model = Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0);
        // The model stores the GF SSID with quotes, while the shadow's connection is set without
        // them; WifiInfo reports SSIDs quoted (as the receivers test shows), so at trigger time
        // the phone is on her Wi-Fi.
        Fixtures.ssid(model, WifiLocation.WIFI_LOCATION_GF, "\"GfNet\"");
        DataModelStore.saveDataModel(context, model);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("GfNet");
        shadowOf(wifi).setConnectionInfo(info);
        Fixtures.monday(8, 5);
        start(alarm(AlarmReason.TRIGGER));
        assertNull(sms.getLastSentTextMessageParams());
        assertEquals(context.getString(R.string.not_sent_gf_wifi), new MessageHistory(context).getLastMessage().getReason());
    }

    @Test
    public void failsafeAlarmQueuesWithTheFailsafeReason() {
        StorableDataModel model = Fixtures.model(MessageTrigger.LEAVE_HOME, 8, 0);
        Fixtures.ssid(model, WifiLocation.WIFI_LOCATION_HOME, "\"HomeNet\"");
        DataModelStore.saveDataModel(context, model);
        // A leave-home trigger at 08:00 with no disconnect by 08:30; the failsafe alarm queues the
        // message, and the reason names the location and the quoted SSID.
        Fixtures.monday(8, 30);
        start(alarm(AlarmReason.FAILSAFE));
        assertNull(sms.getLastSentTextMessageParams());
        assertEquals("Your phone did not disconnect from the home Wi-Fi \"HomeNet\" in time, so the message waits for you.",
                new MessageHistory(context).getLastMessage().getReason());
    }

    @Test
    public void disabledServiceDecidesAndLogsOnly() {
        DataModelStore.saveDataModel(context, Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0));
        // With the service switched off in prefs it still decides and writes one log row, but it
        // sends nothing, schedules no alarm and posts no notification.
        LorbeBexPrefs.setLorbeBexEnabled(context, false);
        Fixtures.monday(8, 5);
        start(alarm(AlarmReason.TRIGGER));
        assertEquals(1, logRows());
        assertNull(sms.getLastSentTextMessageParams());
        assertNull(alarms.getNextScheduledAlarm());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void unconfiguredModelDoesNothing() {
        // No model is saved, so the service is not configured: no log row and no alarm.
        Fixtures.monday(8, 5);
        start(alarm(AlarmReason.TRIGGER));
        assertEquals(0, logRows());
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void receiversStartTheServiceWithTheirCommand() {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The receiver runs when the main looper is idled, and only then is the started service
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(LorbeBexService.class.getName(), started.getComponent().getClassName());
        // The boot start carries no action.
        assertNull(started.getAction());

        // Schedules a failsafe alarm at time 1000 and fires it at once; the receiver passes it on
        // as the ALARM command with the same reason.
        AlarmReceiver.scheduleAlarm(context, 1000, AlarmReason.FAILSAFE);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(context).getNextStartedService();
        assertEquals("net.lorbebex.app.service.ALARM", started.getAction());
        assertEquals(AlarmReason.FAILSAFE, started.getSerializableExtra("reason"));

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        // A connect broadcast carries the WifiInfo, and the receiver passes its SSID on, quoted.
        context.sendBroadcast(wifiChange(NetworkInfo.State.CONNECTED).putExtra(WifiManager.EXTRA_WIFI_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(context).getNextStartedService();
        assertEquals("net.lorbebex.app.service.WIFI_STATE_CHANGED", started.getAction());
        assertEquals("\"HomeNet\"", started.getStringExtra("wifi_ssid"));

        // A disconnect broadcast has no WifiInfo, so the command has the state but no SSID extra.
        context.sendBroadcast(wifiChange(NetworkInfo.State.DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(context).getNextStartedService();
        assertEquals(NetworkInfo.State.DISCONNECTED, started.getSerializableExtra("wifi_state"));
        assertFalse(started.hasExtra("wifi_ssid"));

        // Two texts sent before the first one's status comes back keep their own details.
        SmsReceiver.sendSms(context, "+15555550102", "First");
        PendingIntent firstSent = sms.getLastSentTextMessageParams().getSentIntent();
        SmsReceiver.sendSms(context, "+15555550103", "Second");
        // The first send's PendingIntent still holds "First" under "message" after the second
        // send.
        assertEquals("First", shadowOf(firstSent).getSavedIntent().getStringExtra("message"));
    }

    private static Intent wifiChange(NetworkInfo.State state) {
        // DetailedState and State share the names CONNECTED and DISCONNECTED, so valueOf maps one
        // to the other; type 1 is ConnectivityManager.TYPE_WIFI.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), 1, 0, true, state);
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
    }

    @Test
    public void modelUpdateReachesTheRunningServiceAndReloads() {
        // A plain start with no saved model, so the running service's model is not fully
        // configured.
        ServiceController<LorbeBexService> service = start(command(null));
        assertFalse(service.get().getStorableDataModel().isFullyConfigured());
        // Once the looper runs, the update broadcast from this save leads to a service start with
        // the same action.
        DataModelStore.saveDataModel(context, Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent forwarded = shadowOf(context).getNextStartedService();
        assertEquals("net.lorbebex.app.model.DATA_MODEL_UPDATED", forwarded.getAction());
        // Delivering that intent to the same instance as start id 2 makes it reload the saved
        // model.
        service.withIntent(forwarded).startCommand(0, 2);
        assertTrue(service.get().getStorableDataModel().isFullyConfigured());
    }
}
