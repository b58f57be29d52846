/*
 * Negative button of the trigger confirmation. It keeps the location by re-checking its select
 * radio; clearLocation is not called, so the stored SSID and trigger remain.
 */
package net.lorbebex.app.fragments;

import android.content.DialogInterface;

import net.lorbebex.app.model.WifiLocation;

class WifiTriggerNegativeListener implements DialogInterface.OnClickListener
{
	final WifiConfigFragment fragment;
	private final WifiLocation location;
	
	WifiTriggerNegativeListener ( final WifiConfigFragment fragmentArg, final WifiLocation locationArg )
	{
		fragment = fragmentArg;
		location = locationArg;
	}
	
	@Override
	public void onClick ( final DialogInterface dialog, final int which ) 
	{
		fragment.getLocationRadio( location ).setChecked( true );
	}
}
