/*
 * Click listener for a message row's text that reports the captured row ID to the adapter's
 * MessageItemListener.
 */
package net.lorbebex.app.fragments;

import android.view.View;

class MessageItemClickListener implements View.OnClickListener {
    final MessageItemAdapter adapter;
	private final long id;

    MessageItemClickListener(MessageItemAdapter messageItemAdapter, long id) {
        this.adapter = messageItemAdapter;
		this.id = id;
    }

	@Override
	public void onClick(View v) {
        adapter.listener.onItemClicked(id);

    }
}
