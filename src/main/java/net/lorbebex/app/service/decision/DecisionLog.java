/*
 * Collects formatted lines that explain a decision and joins them with newlines. With no lines,
 * toString returns an empty string.
 */
package net.lorbebex.app.service.decision;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class DecisionLog {
	private ArrayList<String> messages = new ArrayList<String>();

	public void append(String message, Object... args) {
		messages.add(String.format(message, args));
	}

	@Override
	public String toString() {
		// Joins the messages with newlines
		return StringUtils.join(messages, "\n");
	}
}
