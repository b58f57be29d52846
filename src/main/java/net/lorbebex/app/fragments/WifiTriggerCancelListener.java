/*
 * Cancel of the trigger confirmation. It re-checks the location's select radio, undoing the
 * no-wifi click; clearLocation is not called, so the model and trigger are unchanged.
 */
package net.lorbebex.app.fragments;

import android.content.DialogInterface;

import net.lorbebex.app.model.WifiLocation;

class WifiTriggerCancelListener implements DialogInterface.OnCancelListener
{
	final WifiConfigFragment fragment;
	private final WifiLocation location;
	
	WifiTriggerCancelListener ( final WifiConfigFragment fragmentArg, final WifiLocation locationArg )
	{
		fragment = fragmentArg;
		location = locationArg;
	}
	
	@Override
	public void onCancel ( final DialogInterface dialog )
	{
		fragment.getLocationRadio( location ).setChecked( true );
	}
}
