/*
 * Implemented by pager pages that react when they become the selected page.
 */
package net.lorbebex.app;

public interface PageSelectedListener {

    void onSelected();
}
