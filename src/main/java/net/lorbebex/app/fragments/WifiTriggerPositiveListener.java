/*
 * Positive button of the trigger confirmation. It clears the location, resets the message trigger
 * to UNKNOWN, and calls navigateTo(5) on the host.
 */
package net.lorbebex.app.fragments;

import android.content.DialogInterface;

import net.lorbebex.app.PagerController;
import net.lorbebex.app.model.MessageTrigger;
import net.lorbebex.app.model.WifiLocation;

class WifiTriggerPositiveListener implements DialogInterface.OnClickListener
{
	final WifiConfigFragment fragment;
	private final WifiLocation location;
	
	WifiTriggerPositiveListener ( final WifiConfigFragment fragmentArg, final WifiLocation location )
	{
		fragment = fragmentArg;
		this.location = location;
	}
	
	@Override
	public void onClick ( final DialogInterface dialog, final int which )
	{
		fragment.clearLocation( location );
		
		// Reset trigger.
		fragment.dataModel.setMessageTrigger( MessageTrigger.UNKNOWN, 0, 0 );
		
		// The host activity must implement PagerController, or this cast throws.
		PagerController controller = (PagerController)fragment.getActivity();
		controller.navigateTo( 5 );
	}
}
