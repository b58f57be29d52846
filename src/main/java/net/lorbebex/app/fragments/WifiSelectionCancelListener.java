/*
 * Cancel of the network picker. It restores the location, so a location without a stored SSID
 * falls back to the no-wifi radio.
 */
package net.lorbebex.app.fragments;

import android.content.DialogInterface;

import net.lorbebex.app.model.WifiLocation;

class WifiSelectionCancelListener implements DialogInterface.OnCancelListener
{
	final WifiConfigFragment fragment;
	private final WifiLocation location;
	
	WifiSelectionCancelListener ( final WifiConfigFragment frag, final WifiLocation loc )
	{
		fragment = frag;
		location = loc;
	}
	
	@Override
	public void onCancel ( DialogInterface dialog )
	{
		fragment.restoreLocationState( location );
	}
}
