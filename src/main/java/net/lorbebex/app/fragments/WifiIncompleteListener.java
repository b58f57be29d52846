/*
 * Threshold callback for the Wi-Fi page. When the swipe counter fires, it shows the long Wi-Fi
 * incomplete toast and records a ConfigPage.WIFI lock event through the fragment's tracker.
 */
package net.lorbebex.app.fragments;

import android.widget.Toast;

import net.lorbebex.app.R;
import net.lorbebex.app.ThresholdListener;
import net.lorbebex.app.tracking.ConfigPage;

class WifiIncompleteListener implements ThresholdListener
{
	final WifiConfigFragment fragment;
	
	WifiIncompleteListener ( final WifiConfigFragment frag )
	{
		fragment = frag;
	}
	
	@Override
	public void onCountReached ( int count )
	{
		Toast.makeText( fragment.getActivity(), fragment.getResources().getString( R.string.wifi_config_incomplete_toast ), Toast.LENGTH_LONG ).show();
		fragment.tracker.configPageLockTriggered( ConfigPage.WIFI );
	}
}
