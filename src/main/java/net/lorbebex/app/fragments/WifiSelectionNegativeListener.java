/*
 * Negative button of the network picker. Like cancel, it restores the location, reverting to
 * no-wifi unless an SSID is already stored.
 */
package net.lorbebex.app.fragments;

import android.content.DialogInterface;

import net.lorbebex.app.model.WifiLocation;

class WifiSelectionNegativeListener implements DialogInterface.OnClickListener
{
	final WifiConfigFragment fragment;
	private final WifiLocation location;
	
	WifiSelectionNegativeListener ( final WifiConfigFragment frag, final WifiLocation loc )
	{
		fragment = frag;
		location = loc;
	}
	
	@Override
	public void onClick ( DialogInterface dialog, int which )
	{
		fragment.restoreLocationState( location );
	}
}
