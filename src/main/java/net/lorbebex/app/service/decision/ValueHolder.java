/*
 * Declares a get-and-set contract for a single string value.
 */
package net.lorbebex.app.service.decision;

public interface ValueHolder {
	public abstract void setValue(String value);

	public abstract String getValue();
}
