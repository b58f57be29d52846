/*
 * Click handler on a location's no-wifi radio. It clears the location, going through the
 * confirmation dialog when the message trigger uses that location.
 */
package net.lorbebex.app.fragments;

import android.view.View;

import net.lorbebex.app.model.WifiLocation;

class WifiLocationClickListener implements View.OnClickListener
{
	final WifiConfigFragment fragment;
	private final WifiLocation location;
	
	public WifiLocationClickListener ( final WifiConfigFragment fragment, final WifiLocation location )
	{
		this.fragment = fragment;
		this.location = location;
	}
	
	@Override
	public void onClick ( final View v )
	{
		fragment.clearLocationWithConfirm( location );
	}
}
