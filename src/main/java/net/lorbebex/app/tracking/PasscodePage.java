/*
 * Passcode tutorial pages, each reported by its constant name.
 */
package net.lorbebex.app.tracking;

public enum PasscodePage {
	GF_PASSCODE,
	GIFT,
	RESET,
	SET
}
