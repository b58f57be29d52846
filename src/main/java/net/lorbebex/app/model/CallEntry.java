/*
 * Holds a call's number, timestamp, duration and type in final fields; of these only the timestamp
 * has a getter.
 */
package net.lorbebex.app.model;

/**
 * One call-log row, as read by CallHistoryQuery.
 */
public class CallEntry {
	private final String number;
	private final long timestamp;
	private final long duration;
	private final int type;

	public CallEntry(String number, long timestamp, long duration, int type) {
		this.number = number;
		this.timestamp = timestamp;
		this.duration = duration;
		this.type = type;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
