/*
 * Ignore button of the scan failure dialog. It reports a declined WIFI_LISTING bug response to the
 * tracker, then restores the location, so one without a stored SSID reverts to no-wifi.
 */
package net.lorbebex.app.fragments;

import android.content.DialogInterface;

import net.lorbebex.app.model.WifiLocation;
import net.lorbebex.app.tracking.BugType;

class WifiIgnoreListener implements DialogInterface.OnClickListener
{
	final WifiConfigFragment fragment;
	private final WifiLocation location;
	
	WifiIgnoreListener ( final WifiConfigFragment fragmentArg, final WifiLocation locationArg )
	{
		fragment = fragmentArg;
		location = locationArg;
	}
	
	@Override
	public void onClick ( final DialogInterface dialog, final int which )
	{
		fragment.tracker.bugResponse( BugType.WIFI_LISTING, false );
		fragment.restoreLocationState( location );
	}
}
