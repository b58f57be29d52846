/*
 * Base for the setup pages: after the host activity is created it loads the shared data model and
 * analytics tracker into fields that subclasses read.
 */
package net.lorbebex.app.fragments;

import android.os.Bundle;

import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.DataModelProvider;
import net.lorbebex.app.tracking.AnalyticsTracker;
import net.lorbebex.app.tracking.TrackerHolder;

import roboguice.fragment.RoboFragment;

public class ConfigFragment extends RoboFragment {
    protected DataModel dataModel;
    protected AnalyticsTracker tracker;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tracker = TrackerHolder.get(getActivity());
        // The host activity must implement DataModelProvider, or this cast fails.
        dataModel = ((DataModelProvider) getActivity()).getDataModel();
    }
}
