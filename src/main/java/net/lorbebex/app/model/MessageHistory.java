/*
 * Every call reloads the whole JSON list from preferences, changes it in memory and writes it back
 * with commit, so nothing is cached between calls. addMessage inserts at index 0, which keeps the
 * newest first. Entries carry no id, so markSent finds them by timestamp and text.
 */
package net.lorbebex.app.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MessageLog kept as a JSON array in shared preferences, newest first, so every instance sees what
 * another wrote.
 */
public class MessageHistory implements MessageLog {
	private final Context context;
	private final SharedPreferences prefs;

	public MessageHistory(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("MessageHistory", Context.MODE_PRIVATE);
	}

	@Override
	public List<OutgoingMessage> getRecentMessages(int count) {
		final List<OutgoingMessage> messages = load();
		// Count is clamped to the size, so asking for 10 of 3 returns all 3; a negative count
		// makes subList throw.
		return messages.subList(0, Math.min(count, messages.size()));
	}

	@Override
	public OutgoingMessage getLastMessage() {
		final List<OutgoingMessage> messages = getRecentMessages(1);
		return messages.isEmpty() ? null : messages.get(0);
	}

	@Override
	public void addMessage(long timestamp, String text) {
		addMessage(timestamp, text, false, null);
	}

	@Override
	public void addMessage(long timestamp, String text, boolean manual, String reason) {
		final List<OutgoingMessage> messages = load();
		// A manual message is stored with sent time 0, an automatic one with its own timestamp as
		// sent time.
		messages.add(0, new OutgoingMessage(text, timestamp, manual ? 0 : timestamp,
				manual ? MessageType.MANUAL : MessageType.AUTOMATIC, reason));
		save(messages);
	}

	/**
	 * Stamps the queued message with the send time; once sent it no longer waits for the user.
	 */
	@Override
	public void markSent(OutgoingMessage message) {
		final List<OutgoingMessage> messages = load();
		for (int i = 0; i < messages.size(); i++) {
			final OutgoingMessage m = messages.get(i);
			// Every entry with the same timestamp and text is updated, and each becomes AUTOMATIC.
			if (m.getTimestamp() == message.getTimestamp() && m.getText().equals(message.getText())) {
				messages.set(i, new OutgoingMessage(m.getText(), m.getTimestamp(), System.currentTimeMillis(),
						MessageType.AUTOMATIC, m.getReason()));
			}
		}
		save(messages);
	}

	public void clear() {
		prefs.edit().remove("messages").commit();
	}

	/**
	 * The configuration the history's messages were sent under, as last saved.
	 */
	public DataModel getDataModel() {
		return DataModelStore.loadDataModel(context);
	}

	private List<OutgoingMessage> load() {
		final List<OutgoingMessage> messages = new ArrayList<OutgoingMessage>();
		try {
			// A missing key reads as an empty array.
			final JSONArray array = new JSONArray(prefs.getString("messages", "[]"));
			for (int i = 0; i < array.length(); i++) {
				final JSONObject o = array.getJSONObject(i);
				messages.add(new OutgoingMessage(o.getString("text"), o.getLong("timestamp"), o.getLong("sent"),
						MessageType.valueOf(o.getString("type")), o.optString("reason", null)));
			}
		} catch (JSONException e) {
			// Stored text that is not valid JSON, or lacks a field, is rethrown as an unchecked
			// exception.
			throw new IllegalStateException(e);
		}
		return messages;
	}

	private void save(List<OutgoingMessage> messages) {
		final JSONArray array = new JSONArray();
		try {
			for (OutgoingMessage m : messages) {
				// JSONObject.put with a null value removes the key, so a null reason is not
				// written and load reads it back as null through optString.
				array.put(new JSONObject().put("text", m.getText()).put("timestamp", m.getTimestamp())
						.put("sent", m.getSentTime()).put("type", m.getType().name()).put("reason", m.getReason()));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		prefs.edit().putString("messages", array.toString()).commit();
	}
}
