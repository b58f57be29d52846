package net.lorbebex.app.fragments;

import android.view.View;

import net.lorbebex.app.SwipeInterceptListener;
import net.lorbebex.app.model.WifiLocation;
import net.lorbebex.app.model.WifiLocationSetting;

/**
 * Swipe interceptor installed while any Wi-Fi location is UNKNOWN. Each swipe pulses both radios
 * of every unanswered location, then increments the fragment's swipeCounter, whose threshold
 * triggers WifiIncompleteListener.
 */
class WifiResetClickListener implements SwipeInterceptListener
{
	final WifiConfigFragment fragment;
	
	WifiResetClickListener ( final WifiConfigFragment final_fragment )
	{
		fragment = final_fragment;
	}
	
	@Override
	public void onSwipe ( View v )
	{
		for ( WifiLocation loc : WifiLocation.locations() )
		{
			// Locations already answered, either SSID or DONT_HAVE, are not animated.
			if ( fragment.dataModel.getSettingForWifiLocation(  loc ) == WifiLocationSetting.WIFI_LOCATION_SETTING_UNKNOWN )
			{
				fragment.getLocationRadio( loc ).startAnimation( new PulseAnimation() );
				fragment.getNoLocationRadio( loc ).startAnimation( new PulseAnimation() );
			}
		}
		
		fragment.swipeCounter.increment();
	}
}
