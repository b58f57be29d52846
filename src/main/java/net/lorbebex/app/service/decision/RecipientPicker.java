package net.lorbebex.app.service.decision;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import net.lorbebex.app.model.Contact;
import net.lorbebex.app.model.OutgoingMessage;

/**
 * Picks one enabled message's text at random, preferring texts not in the recent messages.
 */
public final class RecipientPicker {
	private static final Random random = new Random();

	public static String pickRecipient(List<Contact> contacts,
			List<OutgoingMessage> recentMessages) {
		// A HashSet, so duplicate texts count once in the draw.
		HashSet<String> recipients = new HashSet<String>();

		for (Contact c : contacts) {
			if (c.isEnabled()) {
				recipients.add(c.getMessage());
			}
		}

		// Drop recent recipients, but always keep at least one candidate
		LinkedList<OutgoingMessage> events = new LinkedList<OutgoingMessage>(
				recentMessages);
		// Recent recipients are removed in list order, stopping when one candidate remains. That
		// last one may still be a recent recipient.
		while (recipients.size() > 1 && !events.isEmpty()) {
			recipients.remove(events.pop().getText());
		}

		String recipient = null;
		// There must be at least one enabled contact: with an empty set, nextInt(0) throws
		// IllegalArgumentException.
		int recipientCount = random.nextInt(recipients.size());
		Iterator<String> i = recipients.iterator();
		while (i.hasNext()) {
			recipient = i.next();
			if (recipientCount == 0) {
				return recipient;
			}
			recipientCount = recipientCount - 1;
		}

		return null;
	}
}
