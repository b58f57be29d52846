package net.lorbebex.app.service.decision;

/**
 * Represents the trigger that asks the service to possibly send a message.
 */
public enum SendTrigger {
	/**
	 * toString of these names is written to the event log's "event" column, so renaming a constant
	 * changes logged text.
	 */
	SERVICE_STARTED, WIFI_STATE_CHANGED, FORCE_MESSAGE_SEND, ALARM, DATA_MODEL_UPDATED
}
