/*
 * Positive button of the enable-Wi-Fi prompt; it opens the system Wi-Fi settings for a result.
 */
package net.lorbebex.app.fragments;

import android.content.DialogInterface;
import android.content.Intent;

class WifiSettingsClickListener implements DialogInterface.OnClickListener
{
	final WifiEnableClickListener listener;
	
	WifiSettingsClickListener ( WifiEnableClickListener listener )
	{
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent i = new Intent( android.provider.Settings.ACTION_WIFI_SETTINGS );
		
		// Codes 0, 1 and 2 for HOME, WORK and GF must match WifiConfigFragment.onActivityResult,
		// which uses the code to choose the location to resume.
		switch ( listener.location )
		{
			case WIFI_LOCATION_HOME:
				listener.fragment.startActivityForResult( i, 0 );
				break;
				
			case WIFI_LOCATION_WORK:
				listener.fragment.startActivityForResult( i, 1 );
				break;
				
			case WIFI_LOCATION_GF:
				listener.fragment.startActivityForResult( i, 2 );
				break;
		}
	}

}
