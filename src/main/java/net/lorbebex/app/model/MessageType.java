package net.lorbebex.app.model;

/**
 * AUTOMATIC messages were sent by the service; MANUAL ones wait in the history until the user
 * sends them.
 */
public enum MessageType {
	MANUAL, AUTOMATIC
}
