package net.lorbebex.app.service.decision;

import android.os.Bundle;
import android.text.format.DateUtils;

import java.util.Date;
import java.util.List;

import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.OutgoingMessage;
import net.lorbebex.app.service.decision2.WifiDecisionChecks;
import net.lorbebex.app.service.receivers.AlarmReason;

/**
 * Takes information about the environment (a {@link SendDataSource}), an
 * incoming trigger (a {@link SendTrigger}), and a set of rules (a
 * {@link SendCriteria}) and decides if a message should be sent or not.
 */
public class SendDecider {

	private static final String LOG_TAG = SendDecider.class.getSimpleName();
	private final SendDataSource dataSource;
	private final SendCriteria criteria;

	public SendDecider(SendDataSource dataSource, SendCriteria criteria) {
		this.dataSource = dataSource;
		this.criteria = criteria;
	}

	public SendDecider(SendDataSource dataSource) {
		this(dataSource, new WifiDecisionChecks());
	}

	/**
	 * Decides what action to take based on the current trigger and the data
	 * source.
	 */
	public SendDecision decide(SendTrigger trigger, Bundle extras) {
		// The log is attached only while evaluate runs. scheduleAlarm writes through the
		// decision's own log afterwards.
		DecisionLog decisionLog = new DecisionLog();
		criteria.attachLog(decisionLog);
		SendDecision decision = evaluate(trigger, extras);
		criteria.attachLog(null);
		decision.setDecisionLog(decisionLog);
		return scheduleAlarm(decision);
	}

	/**
	 * Sets the next alarm on the decision. With the failsafe enabled, a
	 * failsafe alarm is set for the next occurrence of the trigger time plus
	 * 30 minutes. Otherwise a still valid last wakeup time is kept, unless we
	 * are within 15 minutes of the closest trigger time and a message was sent
	 * within the last 30 minutes; invalid wakeup times are rescheduled to a
	 * following trigger time plus random jitter.
	 * 
	 * @return decision with the alarm set
	 */
	public SendDecision scheduleAlarm(SendDecision decision) {
		DataModel dataModel = dataSource.getDataModel();
		long now = dataSource.getCurrentTime();
		int hour = dataModel.getMessageTriggerHour();
		int min = dataModel.getMessageTriggerMinute();
		OutgoingMessage m = dataSource.getSendHistory().getLastMessage();
		// -1 when nothing has been sent, which is far enough from now that the 30-minute test
		// below is false.
		long lastMessageTime = m != null ? m.getSentTime() : -1;
		if (decision.isAnySendRequired()) {
			// A send being decided now counts as a message sent now, so the "recently sent" branch
			// can apply.
			lastMessageTime = now;
		}
		if (criteria.isFailsafeEnabled(dataModel)) {
			// Example: trigger 08:00, now 08:10 gives today 08:30; now 08:45 gives tomorrow 08:30.
			long failsafeTime = AlarmTimes.nextAlarmTimeWithOffset(now,
					dataModel.getMessageTriggerHour(),
					dataModel.getMessageTriggerMinute(), 30);
			decision.setAlarmSetRequired(AlarmReason.FAILSAFE, failsafeTime);
		} else {
			DecisionLog log = decision.getDecisionLog();

			long lastWakeupTime = dataSource.getLastWakeupTime();
			long nextEventTime = AlarmTimes.nextAlarmTime(now, hour,
					min);
			long closestEventTime = AlarmTimes.nearestTriggerTime(now, hour,
					min);
			boolean alarmNearNextEvent = (Math
					.abs(lastWakeupTime - nextEventTime) <= 15 * DateUtils.MINUTE_IN_MILLIS);
			boolean alarmNearClosestEvent = (Math
					.abs(lastWakeupTime - closestEventTime) <= 15 * DateUtils.MINUTE_IN_MILLIS);
			boolean lessThan15MinutesFromClosestEventTime = Math
					.abs(now - closestEventTime) <= 15 * DateUtils.MINUTE_IN_MILLIS;
			boolean lessThan30MinutesFromLastMessage = Math
					.abs(now - lastMessageTime) <= 30 * DateUtils.MINUTE_IN_MILLIS;
			// The first trigger after the closest window ends. Example: trigger 08:00, now 07:50
			// or 08:05 gives tomorrow 08:00.
			long nextExecutionTime = AlarmTimes.nextAlarmTime(15
					* DateUtils.MINUTE_IN_MILLIS + closestEventTime, hour, min);
			// Jitter is requested between -15 and +30 minutes.
			long jitter = dataSource.randomJitter(-15
					* DateUtils.MINUTE_IN_MILLIS, 30 * DateUtils.MINUTE_IN_MILLIS);

			// The stored wakeup must be no more than 2 seconds in the past and within 15 minutes
			// of the closest or the next trigger.
			boolean lastWakeupTimeIsValid = lastWakeupTime > (now - 2000)
					&& (alarmNearClosestEvent || alarmNearNextEvent);
			if (lastWakeupTimeIsValid) {
				if (lessThan15MinutesFromClosestEventTime
						&& lessThan30MinutesFromLastMessage) {
					// The last alarm is still valid but a message was sent
					// within the closest window; move the wakeup time to the
					// next window.
					long nextExecution = nextExecutionTime + jitter;
					log.append(
							"Rescheduling alarm wakeup because in closest window and recently sent: %s",
							formatTime(nextExecution));
					decision.setAlarmSetRequired(AlarmReason.TRIGGER,
							nextExecution);
				} else {
					// If the last wakeup time is still valid, keep it the same.
					log.append(
							"Keeping alarm wakeup is valid, not in closest window, and not"
									+ " recently sent: %s",
							formatTime(lastWakeupTime));
					decision.setAlarmSetRequired(AlarmReason.TRIGGER,
							lastWakeupTime);
				}
			} else if (lessThan15MinutesFromClosestEventTime) {
				// Here nextEventTime is today's trigger, and jitter of 0..15 minutes keeps the
				// alarm from firing before it. Example: now 07:50, trigger 08:00 gives
				// 08:00-08:15.
				if (now < closestEventTime) {
					// In the closest window but before the trigger time:
					// schedule for the next message trigger time.
					long nextExecution = nextEventTime
							+ dataSource.randomJitter(0, 15 * DateUtils.MINUTE_IN_MILLIS);
					log.append(
							"Invalid alarm wakup time %s,  in closest window but before trigger time: %s",
							formatTime(lastWakeupTime),
							formatTime(nextExecution));
					decision.setAlarmSetRequired(AlarmReason.TRIGGER,
							nextExecution);
				} else {
					// Here, we are in the closest message trigger window, and
					// our current time is after the last message trigger time.
					// We need to reschedule for the following message trigger time.
					long nextExecution = nextExecutionTime + jitter;
					log.append(
							"Invalid alarm wakeup time %s, in closest window but after trigger time: %s",
							formatTime(lastWakeupTime),
							formatTime(nextExecution));
					decision.setAlarmSetRequired(AlarmReason.TRIGGER,
							nextExecution);
				}
			} else {
				// Not near a trigger time; reschedule for the next message
				// trigger time.
				long nextExecution = nextEventTime + jitter;
				log.append("Invalid alarm wakeup time %s, rescheduling: %s",
						formatTime(lastWakeupTime), formatTime(nextExecution));
				decision.setAlarmSetRequired(AlarmReason.TRIGGER,
						nextExecution);
			}
		}

		return decision;
	}

	private String formatTime(long millis) {
		return new Date(millis).toLocaleString();
	}

	/**
	 * Order matters: the first matching check decides. The day and already-sent checks come first,
	 * and the wifi failsafe is checked before trigger-time nearness, so it applies at any time of
	 * day.
	 */
	public SendDecision evaluate(SendTrigger trigger, Bundle extras) {
		List<OutgoingMessage> recentMessages = dataSource.getSendHistory()
				.getRecentMessages(5);
		long now = dataSource.getCurrentTime();
		DataModel dataModel = dataSource.getDataModel();

		SendDecision decision;
		if (!criteria.isMessageScheduledToday(now, dataModel)) {
			decision = SendDecision.NO_MESSAGE_TODAY;
		} else if (criteria.alreadySent(recentMessages, now)) {
			decision = SendDecision.ALREADY_SENT;
		} else if (criteria.isWifiFailsafe(trigger, extras, dataModel)) {
			decision = SendDecision.WIFI_FAILSAFE;
		} else if (!criteria.isNearTriggerTime(trigger, extras, now, dataModel)) {
			decision = SendDecision.NOT_NEAR_TRIGGER_TIME;
		} else if (criteria.isFailsafeEnabled(dataModel)
				&& !criteria.isWifiStateTrigger(trigger, extras, dataModel)) {
			decision = SendDecision.WIFI_STATE_CHANGE_NOT_TRIGGER;
		} else if (criteria.isOnWeekend(now, dataModel)) {
			decision = SendDecision.ON_WEEKEND;
		} else if (criteria.isGirlfriendEnabled(dataModel)
				&& criteria.isOnGirlfriendWifi(dataModel,
						dataSource.getGirlfriendWifi())) {
			decision = SendDecision.ON_GIRLFRIEND_WIFI;
		} else if (criteria.hasRecentSmsContact(dataSource.getRecentSms(1 *DateUtils.HOUR_IN_MILLIS))) {
				decision = SendDecision.RECENT_SMS_CONTACT;
		} else if (criteria.hasRecentCallContact(dataSource.getRecentCalls(1*DateUtils.HOUR_IN_MILLIS))) { 
				decision = SendDecision.RECENT_CALL_CONTACT; 
		} else {
			decision = SendDecision.SEND_MESSAGE_OK;
		}

		return decision;
	}
}
