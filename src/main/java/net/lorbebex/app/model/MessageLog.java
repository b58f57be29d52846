package net.lorbebex.app.model;

import java.util.List;

/**
 * The messages the service sent or queued, newest first.
 */
public interface MessageLog {
	List<OutgoingMessage> getRecentMessages(int count);

	/**
	 * The newest entry, or null when the history is empty.
	 */
	OutgoingMessage getLastMessage();

	/**
	 * Records an automatic message, sent at timestamp.
	 */
	void addMessage(long timestamp, String text);

	/**
	 * Records a message; a manual one is queued unsent with the reason it was held back.
	 */
	void addMessage(long timestamp, String text, boolean manual, String reason);

	void markSent(OutgoingMessage message);
}
