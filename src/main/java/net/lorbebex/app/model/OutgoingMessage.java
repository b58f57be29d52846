package net.lorbebex.app.model;

/**
 * One history entry. A queued manual message has a sent time of 0 until it is sent.
 */
public class OutgoingMessage {
	private final String text;
	private final long timestamp;
	private final long sentTime;
	private final MessageType type;
	private final String reason;

	public OutgoingMessage(String text, long timestamp, long sentTime, MessageType type, String reason) {
		this.text = text;
		this.timestamp = timestamp;
		this.sentTime = sentTime;
		this.type = type;
		this.reason = reason;
	}

	public String getText() {
		return text;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public long getSentTime() {
		return sentTime;
	}

	public MessageType getType() {
		return type;
	}

	/**
	 * Why a manual message was not sent automatically; null for automatic ones.
	 */
	public String getReason() {
		return reason;
	}
}
