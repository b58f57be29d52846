/*
 * Threshold callback for the day page. When its counter fires, it shows the long day-incomplete
 * toast and records a lock event for ConfigPage.DAY through the fragment's tracker.
 */
package net.lorbebex.app.fragments;

import android.widget.Toast;

import net.lorbebex.app.R;
import net.lorbebex.app.ThresholdListener;
import net.lorbebex.app.tracking.ConfigPage;

class DayIncompleteListener implements ThresholdListener
{
	final DayConfigFragment fragment;
	
	DayIncompleteListener ( final DayConfigFragment final_fragment )
	{
		super();
		fragment = final_fragment;
	}
	
	@Override
	public void onCountReached ( int count )
	{
		Toast.makeText( fragment.getActivity(), fragment.getResources().getString( R.string.day_config_incomplete_toast ), Toast.LENGTH_LONG ).show();	
		fragment.tracker.configPageLockTriggered( ConfigPage.DAY );
	}
}
