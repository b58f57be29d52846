package net.lorbebex.app.model;

/**
 * A gift picked in girlfriend mode, and when.
 */
public class IntrusionEvent {
	private final long timestamp;
	private final String giftName;

	public IntrusionEvent(long timestamp, String giftName) {
		this.timestamp = timestamp;
		this.giftName = giftName;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getGiftName() {
		return giftName;
	}
}
