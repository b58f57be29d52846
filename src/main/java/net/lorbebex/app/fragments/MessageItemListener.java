package net.lorbebex.app.fragments;

/**
 * Receives row events from MessageItemAdapter; text is the message text bound with the row.
 */
public interface MessageItemListener {
	/**
	 * Called when a message item has been clicked.
	 * 
	 * @param id
	 *            the ID of the clicked item
	 */
	void onItemClicked(long id);

	/**
	 * Called when the checked state of a message item has changed.
	 * 
	 * @param id
	 *            the ID of the changed item
	 */
	void onItemChecked(long id, String text, boolean isChecked);
}
