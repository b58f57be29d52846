/*
 * Implemented by components that can reload what they show.
 */
package net.lorbebex.app;

public interface Refreshable {

    void refresh();
}
