package net.lorbebex.app.model;

import java.util.Arrays;

/**
 * One stored message: its text, whether it may be sent, and on which weekdays (Monday first).
 * A new message is eligible on every day until days are set.
 */
public class Contact {
	private long id;
	private boolean enabled;
	private String message;
	private boolean[] days = new boolean[7];
	private MessageTimeOption restriction = MessageTimeOption.ANY_TIME;

	public Contact() {
		Arrays.fill(days, true);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean[] getDays() {
		return days;
	}

	public void setDays(boolean[] days) {
		this.days = days;
	}

	public MessageTimeOption getRestriction() {
		return restriction;
	}

	public void setRestriction(MessageTimeOption restriction) {
		this.restriction = restriction;
	}
}
