/*
 * Names every outcome of a send decision and carries the next alarm to schedule plus the log that
 * explains the choice. isManualSendRequired and isAutomaticSendRequired split the outcomes into
 * ask-the-user and send-now. The remaining outcomes send nothing.
 */
package net.lorbebex.app.service.decision;

import net.lorbebex.app.service.receivers.AlarmReason;

public enum SendDecision {
	/** No automatic send; WIFI_FAILSAFE and ON_GIRLFRIEND_WIFI ask the user before sending */
	ALREADY_SENT, NOT_NEAR_TRIGGER_TIME, WIFI_STATE_CHANGE_NOT_TRIGGER, WIFI_FAILSAFE, ON_GIRLFRIEND_WIFI, NO_MESSAGE_TODAY,
	
	/** Ask the user before sending a message */
	RECENT_SMS_CONTACT, RECENT_CALL_CONTACT, ON_WEEKEND,
	
	/** Success case - automatically send a message */
	SEND_MESSAGE_OK;

	/**
	 * Enum constants are single shared instances, so these fields keep whatever the latest setter
	 * call stored for that constant and carry it over between decisions.
	 */
	private AlarmReason mAlarmReason;
	private long mAlarmTriggerMillis;
	private DecisionLog mDecisionLog;

	public boolean isAnySendRequired() {
		return isManualSendRequired() || isAutomaticSendRequired();
	}
	
	public boolean isManualSendRequired() {
		return this == RECENT_CALL_CONTACT || this == RECENT_SMS_CONTACT || this == ON_WEEKEND || this == ON_GIRLFRIEND_WIFI || this == WIFI_FAILSAFE;
	}
	
	public boolean isAutomaticSendRequired() {
		return this == SEND_MESSAGE_OK;
	}

	public boolean isAlarmSetRequired() {
		return mAlarmReason != null;
	}

	public AlarmReason getAlarmReason() {
		return mAlarmReason;
	}

	public long getAlarmTriggerMillis() {
		return mAlarmTriggerMillis;
	}

	public void setAlarmSetRequired(AlarmReason reason, long triggerTime) {
		this.mAlarmReason = reason;
		this.mAlarmTriggerMillis = triggerTime;
	}

	/**
	 * Creates and keeps an empty log on the first read, so callers and toString never receive
	 * null.
	 */
	public DecisionLog getDecisionLog() {
		if (mDecisionLog != null) {
			return mDecisionLog;
		} else {
			mDecisionLog = new DecisionLog();
			return mDecisionLog;
		}
	}

	public void setDecisionLog(DecisionLog log) {
		mDecisionLog = log;
	}
	
	@Override
	public String toString() {
		return super.toString() + "\n" + getDecisionLog().toString();
	}
}
