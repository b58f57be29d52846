/*
 * Stand-in for the Mixpanel client: nothing leaves the phone; events are only logged.
 */
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

import org.json.JSONObject;

public final class r {
    private static r instance;
    private final String distinctId = UUID.randomUUID().toString();
    private final People people = new People();

    public static synchronized r a(Context context, String token) {
        if (instance == null) {
            instance = new r();
        }
        return instance;
    }

    /** Tracks an event. */
    public void a(String event, JSONObject properties) {
        Log.d("Mixpanel", event + " " + properties);
    }

    /** Flushes queued events. */
    public void a() {
    }

    /** Registers super properties. */
    public void a(JSONObject properties) {
        Log.d("Mixpanel", "super " + properties);
    }

    /** Registers super properties once. */
    public void b(JSONObject properties) {
        Log.d("Mixpanel", "super once " + properties);
    }

    /** The distinct id of this install. */
    public String b() {
        return distinctId;
    }

    public People c() {
        return people;
    }

    /** The people profile: every call is only logged. */
    public static final class People {
        /** Identifies the profile. */
        public void a(String distinctId) {
            Log.d("Mixpanel", "identify " + distinctId);
        }

        /** Sets up push with the sender id. */
        public void b(String senderId) {
        }

        /** Sets a profile property. */
        public void a(String property, Object value) {
            Log.d("Mixpanel", "set " + property + "=" + value);
        }

        /** Increments a profile property. */
        public void a(String property, double by) {
            Log.d("Mixpanel", "increment " + property + " by " + by);
        }

        /** Sets the push registration id. */
        public void c(String id) {
        }

        /** Clears the push registration id. */
        public void a() {
        }
    }
}
