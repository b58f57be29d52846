package net.lorbebex.app.model;

/**
 * One SMS row exchanged with the contact, as read by CallHistoryQuery.
 */
public class RecentCallContact {
	private final String address;
	private final long timestamp;
	private final int status;
	private final int type;

	public RecentCallContact(String address, long timestamp, int status, int type) {
		this.address = address;
		this.timestamp = timestamp;
		this.status = status;
		this.type = type;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
