/*
 * Stand-in for the Mixpanel client: nothing leaves the phone; events are only logged.
 */
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

import org.json.JSONObject;

public final class MixpanelAPI {
    private static MixpanelAPI instance;
    private final String distinctId = UUID.randomUUID().toString();
    private final People people = new People();

    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        if (instance == null) {
            instance = new MixpanelAPI();
        }
        return instance;
    }

    /** Tracks an event. */
    public void track(String event, JSONObject properties) {
        Log.d("Mixpanel", event + " " + properties);
    }

    /** Flushes queued events. */
    public void flush() {
    }

    /** Registers super properties. */
    public void registerSuperProperties(JSONObject properties) {
        Log.d("Mixpanel", "super " + properties);
    }

    /** Registers super properties once. */
    public void registerSuperPropertiesOnce(JSONObject properties) {
        Log.d("Mixpanel", "super once " + properties);
    }

    /** The distinct id of this install. */
    public String getDistinctId() {
        return distinctId;
    }

    public People getPeople() {
        return people;
    }

    /** The people profile: every call is only logged. */
    public static final class People {
        /** Identifies the profile. */
        public void identify(String distinctId) {
            Log.d("Mixpanel", "identify " + distinctId);
        }

        /** Sets up push with the sender id. */
        public void initPushHandling(String senderId) {
        }

        /** Sets a profile property. */
        public void set(String property, Object value) {
            Log.d("Mixpanel", "set " + property + "=" + value);
        }

        /** Increments a profile property. */
        public void increment(String property, double by) {
            Log.d("Mixpanel", "increment " + property + " by " + by);
        }

        /** Sets the push registration id. */
        public void setPushRegistrationId(String id) {
        }

        /** Clears the push registration id. */
        public void clearPushRegistrationId() {
        }
    }
}
