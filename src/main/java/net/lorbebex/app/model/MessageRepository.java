package net.lorbebex.app.model;

import java.util.List;

/**
 * Stored messages the service picks from.
 */
public interface MessageRepository {
	Contact getMessageById(long id);

	/**
	 * Enabled, non-empty messages whose day flag for the weekday of millis is set.
	 */
	List<Contact> getMessagesForDay(long millis);

	void setEnabled(long id, boolean enabled);

	Contact insertMessage(Contact message);

	void updateMessage(Contact message);

	MessageCursor getMessagesWithText();

	long countActiveMessages();
}
