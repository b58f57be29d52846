/*
 * Persists the app's StorableDataModel as one Gson JSON string in the private "DataModel"
 * SharedPreferences file, under the key "DataModelJSON". Loading first runs the stored JSON
 * through a Jackson pass. That pass moves contact values from the keys in contactJsonKeys to the
 * matching names in contactFieldNames, and then Gson maps the result. Saving writes the JSON
 * synchronously and then sends a DATA_MODEL_UPDATED broadcast so that listeners can reload.
 */
package net.lorbebex.app.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.Gson;

import java.io.IOException;

public class DataModelStore {

	private final static Gson gson = new Gson();
	private static final String logTag = DataModelStore.class.getName();

    /**
     * These keys pair by index with contactFieldNames: the value under contactJsonKeys[i] moves to
     * contactFieldNames[i], so both arrays must keep the same length and order.
     */
    static final String[] contactJsonKeys = new String[] { "a", "b", "c", "d", "e" };

    static final String[] contactFieldNames = new String[] { "_displayName",
                                                            "_givenName",
                                                            "_phoneNumber",
                                                            "_contactId",
                                                            "_rawContactId" };
	public static StorableDataModel loadDataModel(Context context) {
		final SharedPreferences preferences = context.getSharedPreferences("DataModel", Context.MODE_PRIVATE);
		return readDataModel(preferences, "DataModelJSON");
	}

	public static StorableDataModel readDataModel(SharedPreferences preferences, String key) {
        StorableDataModel ret = new StorableDataModel();
		// Without a stored string the freshly constructed default model is returned, so the caller
		// gets a non-null object when nothing has been saved yet.
		String json = preferences.getString(key, null);
		// no datamodel saved at all
		if (json != null) {
			Log.w(logTag, "Reading: " + json);
            // Renaming runs before Gson parses, so the contact values already sit under the names
            // in contactFieldNames when Gson maps the JSON.
            json = renameContactFields(json);
            ret = gson.fromJson(json, StorableDataModel.class);

		}
        return ret;
    }

    // Moves values stored under the old contact keys to the current keys
    private static String renameContactFields(String json) {
        try {
            // Parse failures are caught and ignored, and the input string is returned unchanged,
            // so malformed JSON still reaches Gson as it was stored.
            final JsonNode tree = new ObjectMapper().readTree(json);
            if (tree.has("contactInfo")) {
                final ObjectNode contactInfo = (ObjectNode) tree.get("contactInfo");
                for (int i = 0; i < contactJsonKeys.length; i++) {
                    final String oldKey = contactJsonKeys[i];
                    final String newKey = contactFieldNames[i];
                    if (contactInfo.has(oldKey)) {
                        final JsonNode contactIdNode = contactInfo.get(oldKey);
                        // Only textual values are moved, and a key holding a number, object or
                        // null stays where it is; for example {"contactInfo":{"a":"abc"}} becomes
                        // {"contactInfo":{"_displayName":"abc"}}.
                        if (contactIdNode.isTextual()) {
                            contactInfo.put(newKey, contactIdNode.textValue());
                            contactInfo.remove(oldKey);
                        }
                    }
                }
                // The tree is re-serialised only when contactInfo exists; JSON without it is
                // returned exactly as read.
                json = tree.toString();
            }
        } catch (JsonProcessingException e) {
            // do nothing
        } catch (IOException e) {
            // do nothing
        }
        return json;
    }

    public static void saveDataModel(Context context, StorableDataModel model) {
		final SharedPreferences preferences = context.getSharedPreferences("DataModel", Context.MODE_PRIVATE);
		writeDataModel(preferences, "DataModelJSON", model);
		// The broadcast follows the write, so a receiver that reloads from preferences sees the
		// new JSON.
		context.sendBroadcast(new Intent("net.lorbebex.app.model.DATA_MODEL_UPDATED"));
	}

	public static void writeDataModel(SharedPreferences preferences, String key, StorableDataModel model) {
		final SharedPreferences.Editor edit = preferences.edit();
		edit.putString(key, gson.toJson(model));
		Log.d(logTag, "Writing Data Model");
		// commit() writes synchronously before returning, so the data is stored before
		// saveDataModel broadcasts the update.
		edit.commit();
	}
}
