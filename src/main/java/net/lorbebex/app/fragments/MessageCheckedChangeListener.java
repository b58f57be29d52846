/*
 * Checkbox listener made for one bound list row: it keeps that row's message ID and text from bind
 * time and forwards each checked change to the adapter's MessageItemListener, read when the change
 * fires.
 */
package net.lorbebex.app.fragments;

import android.widget.CompoundButton;

class MessageCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MessageItemAdapter adapter;
    private final long id;
    private final String messageText;

    MessageCheckedChangeListener(MessageItemAdapter messageItemAdapter, long id, String messageText) {
	adapter = messageItemAdapter;
	this.id = id;
	this.messageText = messageText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.listener.onItemChecked(id, messageText, isChecked);
    }
}
