/*
 * Interface for objects that report a single boolean flagged state.
 */
package net.lorbebex.app;

public interface Flaggable {
	
	public boolean isFlagged();
	
}
