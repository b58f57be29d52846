package net.lorbebex.app.model;

/**
 * Time of day a message is restricted to. Stored by name with its hour and minute.
 */
public enum MessageTimeOption {
	ANY_TIME(0, 0);

	private final int hours;
	private final int minutes;

	MessageTimeOption(int hours, int minutes) {
		this.hours = hours;
		this.minutes = minutes;
	}

	public int getHours() {
		return hours;
	}

	public int getMinutes() {
		return minutes;
	}
}
