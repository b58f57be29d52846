/*
 * Click handler on a location's select radio. With Wi-Fi on, it opens the network picker;
 * otherwise it clears the location and asks the user to turn Wi-Fi on.
 */
package net.lorbebex.app.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import net.lorbebex.app.R;
import net.lorbebex.app.model.WifiLocation;

class WifiEnableClickListener implements View.OnClickListener
{
	final WifiConfigFragment fragment;
	/**
	 * Read by WifiSettingsClickListener, to choose the request code, and by
	 * WifiEnableCancelListener, through this listener.
	 */
	WifiLocation location;
	
	public WifiEnableClickListener ( final WifiConfigFragment fragment, final WifiLocation location )
	{
		this.fragment = fragment;
		this.location = location;
	}
	
	@Override
	public void onClick ( final View v )
	{
		WifiManager wifiManager = (WifiManager)fragment.getActivity().getSystemService( Context.WIFI_SERVICE );
		
		if ( wifiManager.isWifiEnabled() )
		{
			fragment.showNetworkPicker( location );
		}
		else
		{
    		// The location is cleared first, with the trigger confirmation when needed, and the
    		// enable prompt is then shown as well.
    		fragment.clearLocationWithConfirm(location);
    			
    		new AlertDialog.Builder(fragment.getActivity())
    			.setTitle(fragment.getString(R.string.enable_wifi_alert_title))
    			.setMessage(fragment.getString(R.string.enable_wifi_alert_message))
    			.setPositiveButton(fragment.getString(R.string.enable_wifi_alert_positive), new WifiSettingsClickListener(this))
    			.setNegativeButton(fragment.getString(R.string.enable_wifi_alert_negative), new WifiEnableCancelListener(this))
    			.show(); 
		}		
	}
}
