/*
 * Runs in the background and, on each start command, decides whether to schedule an alarm, send an
 * SMS to the configured contact, or post a not-sent notification and queue a message for manual
 * sending. onStartCommand turns the intent action into a SendTrigger plus a payload Bundle. It
 * passes them to SendDecider, records the outcome in EventLog, and then acts on the flags of the
 * returned SendDecision. The service is itself the SendDataSource passed to SendDecider. It
 * supplies the data model, the current Wi-Fi SSID, the clock, the last alarm time, random jitter,
 * and recent call and SMS history for the contact's number. The dataModel field is loaded in
 * onCreate and reloaded whenever a DATA_MODEL_UPDATED command arrives.
 */
package net.lorbebex.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import net.lorbebex.app.model.CallEntry;
import net.lorbebex.app.model.CallHistoryQuery;
import net.lorbebex.app.model.Contact;
import net.lorbebex.app.model.ContactInfo;
import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.DataModelStore;
import net.lorbebex.app.model.LabelFormatter;
import net.lorbebex.app.model.MessageHistory;
import net.lorbebex.app.model.MessageLog;
import net.lorbebex.app.model.MessageRepository;
import net.lorbebex.app.model.MessageTrigger;
import net.lorbebex.app.model.MessageType;
import net.lorbebex.app.model.OutgoingMessage;
import net.lorbebex.app.model.RecentCallContact;
import net.lorbebex.app.model.SqliteMessageRepository;
import net.lorbebex.app.model.StorableDataModel;
import net.lorbebex.app.model.WifiLocation;
import net.lorbebex.app.service.decision.AlarmTimes;
import net.lorbebex.app.service.decision.RecipientPicker;
import net.lorbebex.app.service.decision.SendDataSource;
import net.lorbebex.app.service.decision.SendDecider;
import net.lorbebex.app.service.decision.SendDecision;
import net.lorbebex.app.service.decision.SendTrigger;
import net.lorbebex.app.service.decision.ValueHolder;
import net.lorbebex.app.service.decision2.WifiStatePrefs;
import net.lorbebex.app.service.receivers.AlarmReason;
import net.lorbebex.app.service.receivers.AlarmReceiver;
import net.lorbebex.app.service.receivers.DataModelUpdatedReceiver;
import net.lorbebex.app.service.receivers.SmsReceiver;
import net.lorbebex.app.tracking.AnalyticsTracker;
import net.lorbebex.app.tracking.TrackerHolder;

import org.apache.commons.lang3.StringUtils;

public class LorbeBexService extends Service implements SendDataSource {

	/**
	 * Created lazily by getSendHistory, so code should use that getter; the field stays null until
	 * the first call.
	 */
	private MessageLog sendHistory;
	private SendDecider sendDecider;
	/**
	 * Created lazily by getWifiMonitor; it remembers the last connected SSID so that a disconnect
	 * event can report which network was left.
	 */
	private ValueHolder wifiMonitor;
	/**
	 * Loaded in onCreate and replaced on DATA_MODEL_UPDATED commands; the send, notification and
	 * history-query paths read the contact and trigger settings from it.
	 */
	private StorableDataModel dataModel;
	private EventLog eventRecorder;
	private static final String logTag = LorbeBexService.class.getSimpleName();
    private AnalyticsTracker tracker;
    private MessageRepository messageStore;
    private DataModelUpdatedReceiver dataModelUpdatedReceiver;

    @Override
    public DataModel getDataModel() {
		return getStorableDataModel();
	}

    @Override
    public void onCreate() {
        Crashlytics.start(this);
        // sendDecider and dataModel must exist before the first onStartCommand, which Android
        // delivers only after onCreate returns.
        sendDecider = new SendDecider(this);
        dataModel = DataModelStore.loadDataModel(this);
        GoogleAnalytics.getInstance(this).getTracker(getString(StringIds.ga_trackingId))
                .send(MapBuilder.createEvent("Service", "Created", null, null).build());
        final IntentFilter dataModelChangedFilter = new IntentFilter("net.lorbebex.app.model.DATA_MODEL_UPDATED");
        dataModelUpdatedReceiver = new DataModelUpdatedReceiver();
        // Registered here and unregistered in onDestroy with the same receiver object, which is
        // why it is kept in a field.
        registerReceiver(dataModelUpdatedReceiver, dataModelChangedFilter);
        tracker = TrackerHolder.get(this);
        eventRecorder = new EventLog(this);
        messageStore = new SqliteMessageRepository(this);
        AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when Android restarts this sticky service; with no action, it
        // becomes SERVICE_STARTED below.
        String action = intent != null ? intent.getAction() : null;
        // The model is reloaded before the configuration check, so a setup that has just been
        // completed counts on this same command.
        if (action != null && action.equals("net.lorbebex.app.model.DATA_MODEL_UPDATED")) {
            dataModel = DataModelStore.loadDataModel(this);
        }
        // Until the model is fully configured, the command returns before any decision is made,
        // alarms included; START_STICKY keeps the service alive in the meantime.
        if (!dataModel.isFullyConfigured()) {
            return Service.START_STICKY;
        }
        if (Log.isLoggable(logTag, Log.DEBUG) && intent != null) {
            Log.d(logTag, "Command Received " + intent.toString());
        }
        // For an action not matched below, trigger and payload stay null and are passed to the
        // decider that way.
        SendTrigger trigger = null;
        Bundle payload = null;
        if (action == null) {
            trigger = SendTrigger.SERVICE_STARTED;
        } else if (action.equals("net.lorbebex.app.service.WIFI_STATE_CHANGED")) {
            // If the extra is missing, wifiState is null, neither branch below runs, and the SSID
            // extra passes through unchanged.
            final NetworkInfo.State wifiState = (NetworkInfo.State) intent.getSerializableExtra("wifi_state");
            String wifiSsid = intent.getStringExtra("wifi_ssid");
            // On connect the SSID is remembered; on disconnect the remembered SSID replaces the
            // extra, so the payload names the network that was left.
            if (wifiState == NetworkInfo.State.CONNECTED) {
                getWifiMonitor().setValue(wifiSsid);
            } else if (wifiState == NetworkInfo.State.DISCONNECTED) {
                wifiSsid = getWifiMonitor().getValue();
            }
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                Log.d(logTag, "Wifi State Changed " + wifiState + " " + wifiSsid);
            }
            payload = new Bundle();
            payload.putSerializable("wifi_state", wifiState);
            payload.putString("wifi_ssid", wifiSsid);
            trigger = SendTrigger.WIFI_STATE_CHANGED;
        } else if (action.equals("net.lorbebex.app.FORCE_MESSAGE_SEND")) {
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                Log.d(logTag, "Force Message Send");
            }
            trigger = SendTrigger.FORCE_MESSAGE_SEND;
        } else if (action.equals("net.lorbebex.app.service.ALARM")) {
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                final AlarmReason alarmReason = (AlarmReason)intent.getSerializableExtra("reason");
                Log.d(logTag, "Alarm Action " + alarmReason);
            }
            trigger = SendTrigger.ALARM;
            // The whole extras Bundle, including the AlarmReason under "reason", is forwarded to
            // the decider.
            payload = intent.getExtras();
        } else if (action.equals("net.lorbebex.app.model.DATA_MODEL_UPDATED")) {
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                Log.d(logTag, "Data Model Updated");
            }
            trigger = SendTrigger.DATA_MODEL_UPDATED;
            // After a settings change, the currently connected SSID is stored as the last known
            // network, but only when Wi-Fi is on; getGirlfriendWifi returns null otherwise.
            final String ssid = getGirlfriendWifi();
            if (ssid != null) {
                getWifiMonitor().setValue(ssid);
            }
        }
        final SendDecision result = sendDecider.decide(trigger, payload);
        // The decision is logged before the enabled check, so the event log also records what was
        // decided while the user switch is off.
        eventRecorder.appendLog(trigger, payload, result);
        // With the user switch off, no alarm, notification or SMS follows the decision.
        if (!isServiceEnabled()) {
            return Service.START_STICKY;
        }
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, "Logic Result " + result);
        }
        if (result.isAlarmSetRequired()) {
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                Log.d(logTag, "Setting Alarm for " + result.getAlarmReason() + " at " + new Date(result.getAlarmTriggerMillis()).toString());
            }
            // The alarm time is stored before scheduling, so getLastWakeupTime returns it during
            // the next decision.
            setAlarmTrigger(result.getAlarmTriggerMillis());
            AlarmReceiver.scheduleAlarm(this, result.getAlarmTriggerMillis(), result.getAlarmReason());
        }
        // The flags are checked independently, so one decision may lead to more than one of these
        // actions.
        if (result.isManualSendRequired()) {
            notifyNotSent(result);
        }
        if (result.isAutomaticSendRequired()) {
            sendScheduledMessage(result);
        }
        // A forced send delivers the message queued earlier in send history, not a freshly picked
        // one.
        if (action != null && action.equals("net.lorbebex.app.FORCE_MESSAGE_SEND")) {
            sendManualMessage(result);
        }

        return Service.START_STICKY;
    }

    private void notifyNotSent(SendDecision decision) {
        String messageAndNumber = null;
        String notSentReason = null;
        // Only these SendDecision cases produce a notice; any other value leaves messageAndNumber
        // null, and nothing is tracked.
        switch (decision) {
            case WIFI_FAILSAFE:
                messageAndNumber = buildWifiFailsafeMessage(decision);
                break;
            case RECENT_SMS_CONTACT:
            case RECENT_CALL_CONTACT:
                notSentReason = getString(StringIds.not_sent_recent_contact);
                messageAndNumber = showNotSentNotification(notSentReason);
                break;
            case ON_WEEKEND:
                notSentReason = getString(StringIds.not_sent_on_weekend);
                messageAndNumber = showNotSentNotification(notSentReason);
                break;
            case ON_GIRLFRIEND_WIFI:
                notSentReason = getString(StringIds.not_sent_gf_wifi);
                messageAndNumber = showNotSentNotification(notSentReason);
                break;
        }
        // Tracking happens only when text was actually queued, which showNotSentNotification
        // signals by returning the picked message.
        if (messageAndNumber != null) {
            tracker.manualMessageQueued(messageAndNumber, decision);
        }
    }

    private List<Contact> getMessagesForToday() {
        // The weekday for message selection comes from AlarmTimes.nearestTriggerTime for the
        // configured hour and minute, not directly from the current time.
        final long todayTriggerTime = AlarmTimes.nearestTriggerTime(System.currentTimeMillis(), dataModel.getMessageTriggerHour(), dataModel.getMessageTriggerMinute());
        return messageStore.getMessagesForDay(todayTriggerTime);
    }

    private void handleNoMessages() {
        // Intentionally left empty
    }


    private String showNotSentNotification(String notSentReason) {
        String messageAndNumber = null;
        final List<Contact> messagesForToday = getMessagesForToday();
        // With no eligible messages for the day, nothing is shown or recorded, and null is
        // returned.
        if (messagesForToday.size() == 0) {
            handleNoMessages();
        } else {
            // Today's candidates and the five most recent history entries go to RecipientPicker,
            // which returns the message text to queue.
            final String nextMessage = RecipientPicker.pickRecipient(messagesForToday, getSendHistory().getRecentMessages(5));
            if (canSendNotifications()) {
                final Notification notification = new NotificationCompat.Builder(this)
                        .setTicker(getString(StringIds.not_sent_notification_ticker))
                        .setContentTitle(getString(StringIds.not_sent_notification_title))
                        .setSmallIcon(DrawableIds.ic_lorbebex_notification_failed)
                        .setContentText(notSentReason)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(createMainActivityIntent())
                        .setAutoCancel(true)
                        .build();
                final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Notification id 0 is also used by sendScheduledMessage and cancelled by
                // sendManualMessage, so each new notice replaces the previous one.
                notificationManager.notify(0, notification);
            }
            // The history entry is written even when notifications are off, so the queued text
            // remains available to sendManualMessage.
            getSendHistory().addMessage(System.currentTimeMillis(), nextMessage, true, notSentReason);
            messageAndNumber = nextMessage;
        }
        return messageAndNumber;
    }

    private String buildWifiFailsafeMessage(SendDecision decision) {
		final MessageTrigger trigger = dataModel.getMessageTrigger();
        final WifiLocation location = trigger.getLocation();
        final String locationStr = LabelFormatter.getLocationLabel(location, this);
        final String automaticState = LabelFormatter.getNetworkStateLabel(trigger.getNetworkState(), this);
		final String gfWifi = dataModel.getSSIDForWifiLocation(location);
        // The failsafe reason combines the network state label, the location label and the SSID
        // stored for that location, and is then shown like any other not-sent reason.
        final String failSafeReason = getString(StringIds.not_sent_wifi_failsafe, automaticState, locationStr, gfWifi);
        return showNotSentNotification(failSafeReason);
	}

	private void sendScheduledMessage(SendDecision decision) {
        final List<Contact> messagesForToday = getMessagesForToday();
        if (messagesForToday.size() == 0) {
            handleNoMessages();
        } else {
            final String nextMessage = RecipientPicker.pickRecipient(messagesForToday, getSendHistory().getRecentMessages(5));
            if (canSendNotifications()) {
                final String gfName = dataModel.getContactInfo().getGivenName();
                final String title = getString(StringIds.sent_notification_title, gfName);
                final Notification notification = new NotificationCompat.Builder(this)
                        .setTicker(getString(StringIds.sent_notification_ticker))
                        .setContentTitle(title)
                        .setSmallIcon(DrawableIds.ic_lorbebex_notification)
                        .setContentText(nextMessage)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(createMainActivityIntent())
                        .setAutoCancel(true)
                        .build();
                final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(0, notification);
            }
            // Checked again here: the notification above also needs the notifications preference,
            // while the SMS needs only the service switch.
            if (isServiceEnabled()) {
                if (Log.isLoggable(logTag, Log.INFO)) {
                    Log.d(logTag, "Sending SMS Message " + nextMessage);
                }
                SmsReceiver.sendSms(this, dataModel.getContactInfo().getPhoneNumber(), nextMessage);
                tracker.messageSent(nextMessage, decision);
            }
            // History is updated whether or not the SMS went out.
            getSendHistory().addMessage(System.currentTimeMillis(), nextMessage);
        }
	}

	private void sendManualMessage(SendDecision decision) {
		final OutgoingMessage message = getSendHistory().getLastMessage();
		// Only the latest history entry is considered, and only when its type is MANUAL; otherwise
		// a forced send does nothing.
		if (isServiceEnabled() && message != null && message.getType() == MessageType.MANUAL) {
			SmsReceiver.sendSms(this, dataModel.getContactInfo().getPhoneNumber(),
					message.getText());
            tracker.messageSent(message.getText(), decision);
            getSendHistory().markSent(message);
			Toast.makeText(this, "Sent manual message to " + dataModel.getContactInfo().getGivenName(),
					Toast.LENGTH_LONG).show();
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Removes the id 0 notice that announced the queued message.
			notificationManager.cancel(0);
			tracker.pendingMessageSent(message.getText());
		}
	}

	private PendingIntent createMainActivityIntent() {
		final Intent intent = new Intent();
		intent.setComponent(new ComponentName("net.lorbebex.app", "net.lorbebex.app.MainActivity"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 and flags 0 with the same explicit component make repeated calls return a
		// matching PendingIntent for MainActivity.
		return PendingIntent.getActivity(this, 0, intent, 0);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service, so binding returns null.
		return null;
	}

	private boolean isServiceEnabled() {
        return LorbeBexPrefs.isLorbeBexEnabled(this);
	}

    private boolean canSendNotifications() {
        // Notifications need both the notifications preference and the service switch to be on.
        return LorbeBexPrefs.areNotificationsEnabled(this) && isServiceEnabled();
    }

    public StorableDataModel getStorableDataModel() {
		return dataModel;
	}

	public ValueHolder getWifiMonitor() {
		if (wifiMonitor == null) {
			wifiMonitor = new WifiStatePrefs(this);
		}
		return wifiMonitor;
	}

	@Override
	public MessageLog getSendHistory() {
		if (sendHistory == null) {
			sendHistory = new MessageHistory(this);
		}
		return sendHistory;
	}

    @Override
    public String getGirlfriendWifi() {
            WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			if (wifi.isWifiEnabled()) {
				final String ssid = wifi.getConnectionInfo().getSSID();
                // getSSID may return the name with or without surrounding double quotes;
                // wrapIfMissing adds them when absent, so stored and compared SSIDs share the
                // quoted form.
                return StringUtils.wrapIfMissing(ssid, "\"");
			} else {
				return null;
			}
	}

	@Override
	public long getCurrentTime() {
		return System.currentTimeMillis();
	}

	@Override
	public long getLastWakeupTime() {
		// Returns the alarm time saved by the last setAlarmTrigger call, or -1 if none was ever
		// saved.
		return AlarmTriggerStore.getAlarmTrigger(this);
	}

	private void setAlarmTrigger(long millis) {
		AlarmTriggerStore.setAlarmTrigger(this, millis);
	}

	@Override
	public long randomJitter(long min, long max) {
		final Random random = new Random();
		// Result lies in [min, max): for example, min 1000 and max 4000 give 1000 plus 0 to 2999.
		// max - min is cast to int and must be positive for nextInt.
		return min + random.nextInt((int) (max - min));
	}

	@Override
	public List<CallEntry> getRecentCalls(long since) {
        final ContactInfo contactInfo = dataModel.getContactInfo();
        final List<String> addressList = new ArrayList<String>();
        addressList.add(contactInfo.getPhoneNumber());
        // since is a duration, so the call log is queried from now minus since, for the contact's
        // single phone number.
        return CallHistoryQuery.queryCallLog(this, addressList, System.currentTimeMillis() - since);
    }

	@Override
	public List<RecentCallContact> getRecentSms(long since) {
        final ContactInfo contactInfo = dataModel.getContactInfo();
        final List<String> addressList = new ArrayList<String>();
        addressList.add(contactInfo.getPhoneNumber());
        // Same window and single-number list as getRecentCalls, but the SMS records are queried.
        return CallHistoryQuery.querySms(this, addressList, System.currentTimeMillis() - since);
    }

    @Override
    public void onDestroy() {
        tracker.flush();
        // Pairs with registerReceiver in onCreate; the tracker is flushed first, before the
        // service is torn down.
        unregisterReceiver(dataModelUpdatedReceiver);
        super.onDestroy();
    }
}
