package net.lorbebex.app;

import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;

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
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker is assigned only here. Subclasses can use it only after calling
        // super.onCreate, and it is null before that.
        this.tracker = TrackerHolder.get(this);
    }
}
