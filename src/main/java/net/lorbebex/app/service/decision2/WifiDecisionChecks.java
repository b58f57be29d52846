package net.lorbebex.app.service.decision2;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import net.lorbebex.app.model.CallEntry;
import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.MessageTrigger;
import net.lorbebex.app.model.OutgoingMessage;
import net.lorbebex.app.model.RecentCallContact;
import net.lorbebex.app.model.WifiLocation;
import net.lorbebex.app.model.WifiLocationSetting;
import net.lorbebex.app.service.decision.AlarmTimes;
import net.lorbebex.app.service.decision.DecisionLog;
import net.lorbebex.app.service.decision.SendCriteria;
import net.lorbebex.app.service.decision.SendTrigger;
import net.lorbebex.app.service.receivers.AlarmReason;

/**
 * Decides whether to send using Wifi state, trigger time, active days and recent contacts. Log
 * output goes to the DecisionLog from attachLog; with none attached, nothing is logged.
 */
public class WifiDecisionChecks implements SendCriteria {
	
	private DecisionLog log;

	// Maps the index of the model's active days array to Calendar.DAY_OF_WEEK values.
	private static final int[] DAY_INDEXES = { Calendar.MONDAY, Calendar.TUESDAY,
			Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY,
			Calendar.SUNDAY };

	/**
	 * Does nothing until attachLog supplies a log, so the checks can run without one.
	 */
	private void logDebug(String format, Object... args) {
		if (log != null) {
			log.append(format, args);
		}
	}

	

	/**
	 * True only when ssid is non-null, the state equals the trigger's network state, the trigger
	 * location's setting requires Wifi, and ssid equals that location's SSID exactly
	 * (case-sensitive).
	 */
	public boolean isTriggeredByWifiState(DataModel model, NetworkInfo.State networkState,
			String ssid) {
		boolean trigger = false;
		MessageTrigger messageTrigger = model.getMessageTrigger();
		WifiLocation location = messageTrigger.getLocation();

		if (Log.isLoggable("LorbeBexDecisionChecks", Log.DEBUG)) {
			Log.d("LorbeBexDecisionChecks", "Processing Wifi State Change "
					+ networkState + " " + ssid + ". Message Trigger " + messageTrigger + ".");
		}

		// A DISCONNECTED event from WifiStateReceiver has no "wifi_ssid", so ssid is null here and
		// never triggers.
		if (ssid == null) {
			logDebug("Wifi SSID is null.");
		} else {
			logDebug("Trigger network state is %s, this state %s.",
					messageTrigger.getNetworkState(), networkState);

			// We evaluate the trigger only if the current state has changed to the desired
			// trigger state.
			if (networkState == messageTrigger.getNetworkState()) {

				WifiLocationSetting setting = model.getSettingForWifiLocation(location);

				if (setting.isWifiRequired()) {
					logDebug("Location %s setting %s requires Wifi.", location, setting);
					String locationSSID = model.getSSIDForWifiLocation(location);

					// If we're connected to the desired SSID we should send the message.
					if (ssid.equals(locationSSID)) {
						logDebug("Triggered SSID %s matches location %s SSID %s.", ssid,
								location, locationSSID);
						trigger = true;
					} else {
						logDebug("Triggered SSID %s does not match location %s SSID %s.", ssid,
								location, locationSSID);
					}
				} else {
					logDebug("Location %s setting %s does not require Wifi.", location,
							setting);
				}
			}
		}

		return trigger;
	}

	/**
	 * Checks if we need to check girlfriend state.
	 * 
	 * @param model
	 *            the decision making data
	 * @return true if the girlfriend location setting is SSID, false otherwise.
	 */
	@Override
	public boolean isGirlfriendEnabled(DataModel model) {
		// Girlfriend wifi is enabled only if setting is SSID
		logDebug("Girlfriend Wifi check is required SSID (%s).",
				model.getSSIDForWifiLocation(WifiLocation.WIFI_LOCATION_GF));

		return model.getSettingForWifiLocation(WifiLocation.WIFI_LOCATION_GF) == WifiLocationSetting.WIFI_LOCATION_SETTING_SSID;
	}

	@Override
	public boolean isOnGirlfriendWifi(DataModel model, String ssid) {
		boolean onGF = false;

		if (ssid != null) {
			logDebug("Checking girlfriend wifi %s == %s.",
					model.getSSIDForWifiLocation(WifiLocation.WIFI_LOCATION_GF), ssid);
			onGF = ssid.equals(model.getSSIDForWifiLocation(WifiLocation.WIFI_LOCATION_GF));
		} else {
			logDebug("Not checking girlfriend Wifi because no current SSID.");
		}

		return onGF;
	}

	@Override
	public boolean isWifiStateTrigger(SendTrigger trigger, Bundle data, DataModel model) {
		boolean triggerEvent = false;

		// Need to check if the trigger was because of wifi state change or an alarm.
		// If trigger type was Alarm, we don't care if current SSID changes.
		if (trigger == SendTrigger.WIFI_STATE_CHANGED) {
			// These keys must match the extras WifiStateReceiver puts on its service intent.
			NetworkInfo.State networkState = (NetworkInfo.State) data
					.getSerializable("wifi_state");

			String ssid = data.getString("wifi_ssid");

			triggerEvent = isTriggeredByWifiState(model, networkState, ssid);
		} else {
			logDebug("Not checking Wifi state changed because not Wifi event.");
		}

		return triggerEvent;
	}

	/**
	 * Finds if the last successfully send event happened in last 12 hours.
	 * 
	 * @return true if last event is less than 12 hours ago. False if there are no events or last
	 *         event happened 12 hours ago or more.
	 */
	@Override
	public boolean alreadySent(List<OutgoingMessage> msgs, long curTime) {
		boolean already = false;

		if (msgs.isEmpty() == false) {
			// Only the first entry is read, so msgs must be ordered newest first.
			long lastMsg = msgs.get(0).getTimestamp();

			long elapsedSinceLastMsg = curTime - lastMsg;

			// 12 hours in milliseconds
			if (elapsedSinceLastMsg < 43200000L) {
				already = true;
			}

			if (already) {
				logDebug("Message already sent %d seconds ago.", elapsedSinceLastMsg / 1000);
			} else {
				logDebug("Message not sent within last %d seconds.",
						43200000L / 1000);
			}
		}

		return already;
	}

	/**
	 * Checks if the specified current time is within 30 minutes from user's opted message
	 * trigger time.
	 * 
	 * @param curTime
	 *            the time to check, in millis.
	 * @return true if this time is within +/-30 minutes, false otherwise.
	 */
	@Override
	public boolean isNearTriggerTime(SendTrigger trigger, Bundle data, long curTime,
			DataModel model) {
		long nearestTriggerTime_MS = AlarmTimes.nearestTriggerTime(curTime,
				model.getMessageTriggerHour(), model.getMessageTriggerMinute());

		// The distance is absolute, so times before and after the trigger are treated alike.
		// 1800000 = 30 × 60 × 1000: with a trigger at 08:00, 08:29:59 passes but 08:30:00 does
		// not.
		long deltaFromTrigger_MS = Math.abs(curTime - nearestTriggerTime_MS);

		// 30 minutes in milliseconds
		boolean closeEnough = deltaFromTrigger_MS < 1800000L;

		// With failsafe enabled, any trigger and reason passes when close enough. Without it, only
		// a TRIGGER alarm can pass, and Wifi events always return false.
		if (isFailsafeEnabled(model)) {
			if (closeEnough) {
				logDebug("%d seconds from trigger time, close enough.", deltaFromTrigger_MS / 1000);
				return true;
			}

			logDebug("%d seconds from trigger time, too far away.", deltaFromTrigger_MS / 1000);
		} else {
			// Not checking for Failsafe, but also checking for trigger so we keep from sending
			// at the wrong times when using the old alarm system.
			// Only do this when the alarm scheduled was a trigger. When there was a Wifi state
			// change event, we don't care about trigger time.
			if (trigger == SendTrigger.ALARM &&
					data.getSerializable("reason") ==
					AlarmReason.TRIGGER) {
				return closeEnough;
			}
		}

		return false;
	}

	/**
	 * @return True if we need to check failsafe status.
	 */
	@Override
	public boolean isFailsafeEnabled(DataModel model) {
		// Get the location that is opted for the trigger, that should be used for failsafe.
		WifiLocation location = model.getMessageTrigger().getLocation();
		WifiLocationSetting locationSetting = model.getSettingForWifiLocation(location);

		// WIFI_LOCATION_NA never enables failsafe, even when its setting is SSID.
		boolean check = location != WifiLocation.WIFI_LOCATION_NA
				&& locationSetting == WifiLocationSetting.WIFI_LOCATION_SETTING_SSID;

		if (check) {
			logDebug("Wifi required for determining trigger at location %s.", location);
		} else {
			logDebug("Wifi NOT required for determining trigger at location %s.", location);
		}

		return check;
	}

	@Override
	public boolean isMessageScheduledToday(long curTime, DataModel model) {
		boolean scheduled = false;

		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeInMillis(curTime);
		// DAY_OF_WEEK uses the default time zone and numbers Sunday as 1.
		int curDay = cal.get(Calendar.DAY_OF_WEEK);

		boolean[] activeDays = model.getActiveDays();

		// Finds curDay's position in DAY_INDEXES. activeDays index 0 is Monday and index 6 is
		// Sunday. Days past the end of a shorter array stay unscheduled.
		for (int i = 0; i < activeDays.length; i++) {
			if (curDay == DAY_INDEXES[i]) {
				scheduled = activeDays[i];

				if (scheduled) {
					logDebug("Today %d is an active day.", curDay);
				} else {
					logDebug("Today %d is not active day.", curDay);
				}
				break;
			}
		}

		return scheduled;
	}

	@Override
	public boolean hasRecentSmsContact(List<RecentCallContact> recentSmsContacts) {
		boolean hasRecentSmsContact = false;

		// Any non-empty list counts, however old its entries are. The first entry's age is only
		// logged.
		if (recentSmsContacts.size() > 0) {
			logDebug("Most recent SMS message %d seconds ago",
					(System.currentTimeMillis() - recentSmsContacts.get(0).getTimestamp()) / 1000);
			hasRecentSmsContact = true;
		} else {
			logDebug("No recent SMS messages");
		}

		return hasRecentSmsContact;
	}

	@Override
	public boolean hasRecentCallContact(List<CallEntry> recentCalls) {
		boolean hasRecentCallContact = false;

		if (recentCalls.size() > 0) {
			logDebug("Most recent call %d seconds ago",
					(System.currentTimeMillis() - recentCalls.get(0).getTimestamp()) / 1000);
			hasRecentCallContact = true;
		} else {
			logDebug("No recent calls");
		}

		return hasRecentCallContact;
	}

	@Override
	public boolean isOnWeekend(long curTime, DataModel model) {
		// Find the trigger time closest to current time, this is the time we use for checks.
		long triggerTime = AlarmTimes.nearestTriggerTime(curTime,
				model.getMessageTriggerHour(), model.getMessageTriggerMinute());

		GregorianCalendar triggerCal = new GregorianCalendar();

		triggerCal.setTimeInMillis(triggerTime);

		int day = triggerCal.get(Calendar.DAY_OF_WEEK);

		return day == Calendar.SUNDAY || day == Calendar.SATURDAY;
	}

	/**
	 * Checks if the given trigger data is a Failsafe operation. Only returns true if failsafe is
	 * enabled, trigger is an alarm event and reason is Failsafe.
	 * 
	 * @return True if this is a failsafe event, false otherwise.
	 */
	@Override
	public boolean isWifiFailsafe(SendTrigger trigger, Bundle data, DataModel model) {
		// Failsafe must be enabled before the trigger type or reason matters.
		if (isFailsafeEnabled(model) == false) {
			return false;
		}

		if (trigger != SendTrigger.ALARM) {
			return false;
		}

		return data.getSerializable("reason") ==
				AlarmReason.FAILSAFE;
	}

	@Override
	public void attachLog(DecisionLog log) {
		// Passing null stops logging.
		this.log = log;
	}
}
