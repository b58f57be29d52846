package net.lorbebex.app;

import android.content.Context;
import android.os.Bundle;

import net.lorbebex.app.tracking.AnalyticsTracker;
import net.lorbebex.app.tracking.TrackerHolder;

import roboguice.activity.RoboFragmentActivity;

/**
 * This class is an extended version of the {@link RoboFragmentActivity} which configures the {@link AnalyticsTracker}
 * before the subclass-specific code runs.
 */
public class LorbeBexFragmentActivity extends RoboFragmentActivity {
    protected AnalyticsTracker tracker;

    @Override
    protected void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.p.a((Context) this).a(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.p.a((Context) this).a(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker is assigned only here. Subclasses can use it only after calling
        // super.onCreate, and it is null before that.
        this.tracker = TrackerHolder.get(this);
    }
}
