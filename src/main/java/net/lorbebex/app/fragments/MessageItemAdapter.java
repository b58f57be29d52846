/*
 * Binds rows of a MessageCursor to list items that show the message text and an enabled checkbox.
 * Each bind attaches new click and checked-change listeners carrying the row's ID and text; they
 * report to the listener given through setListener, which must be set before a row is touched.
 */
package net.lorbebex.app.fragments;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import net.lorbebex.app.R;
import net.lorbebex.app.model.MessageCursor;

public class MessageItemAdapter extends CursorAdapter {
	MessageItemListener listener;

	public MessageItemAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
	}

	public void setListener(MessageItemListener listener) {
		this.listener = listener;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		bindItemViews(view, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.config_message_item_view, parent, false);
		bindItemViews(view, cursor);
		return view;
	}

	private void bindItemViews(View view, Cursor cursor) {
		final TextView textView = (TextView) view.findViewById(R.id.config_message_item_edittext);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.config_message_item_checkbox);
		// The cast requires the adapter's cursor to be a MessageCursor; any other Cursor throws
		// ClassCastException.
		MessageCursor messageCursor = (MessageCursor) cursor;

		// populate text view
		textView.setText(messageCursor.getMessage());

		// populate checkbox
		checkBox.setOnCheckedChangeListener(null);
		// The old listener was removed just above, so setting the state of a recycled row does not
		// report a change against the row it showed before.
		checkBox.setChecked(messageCursor.isEnabled());
		long id = messageCursor.getId();
		String text = messageCursor.getMessage();
		checkBox.setOnCheckedChangeListener(new MessageCheckedChangeListener(this, id, text));

		// listen for clicks on the item
		textView.setOnClickListener(new MessageItemClickListener(this, id));
	}
}
