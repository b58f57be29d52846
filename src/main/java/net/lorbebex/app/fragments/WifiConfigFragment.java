/*
 * Lets the user choose, for each Wi-Fi location, either a configured network SSID or no network,
 * and stores each choice in the shared dataModel. Every location has two radios. The select radio
 * opens a picker of configured networks, or asks to turn Wi-Fi on first. The no-wifi radio clears
 * the location, asking for confirmation first when the current message trigger uses it. Dialog and
 * click listeners in this package call back into the package-private methods here. After changes,
 * updateCompletionState either calls reset on the pager controller, when no location is UNKNOWN,
 * or installs a swipe interceptor that pulses the unanswered rows.
 */
package net.lorbebex.app.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.lorbebex.app.PageSelectedListener;
import net.lorbebex.app.PagerController;
import net.lorbebex.app.R;
import net.lorbebex.app.ThresholdCounter;
import net.lorbebex.app.model.LabelFormatter;
import net.lorbebex.app.model.MessageTrigger;
import net.lorbebex.app.model.QuoteUtils;
import net.lorbebex.app.model.WifiLocation;
import net.lorbebex.app.model.WifiLocationSetting;
import net.lorbebex.app.tracking.BugType;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class WifiConfigFragment extends ConfigFragment implements PageSelectedListener
{
	@InjectView(R.id.wifi_config_work_wifi_button) RadioButton workButton;
	@InjectView(R.id.wifi_config_no_work_wifi_button) RadioButton noWorkButton;
	@InjectView(R.id.wifi_config_home_wifi_button) RadioButton homeButton;
	@InjectView(R.id.wifi_config_no_home_wifi_button) RadioButton noHomeButton;
	@InjectView(R.id.wifi_config_gf_wifi_button) RadioButton gfButton;
	@InjectView(R.id.wifi_config_no_gf_wifi_button) RadioButton noGfButton;
	
	@InjectView(R.id.wifi_config_work_wifi_ssid) TextView workSsidText;
	@InjectView(R.id.wifi_config_home_wifi_ssid) TextView homeSsidText;
	@InjectView(R.id.wifi_config_gf_wifi_ssid) TextView gfSsidText;
	
	@InjectResource(R.string.wifi_config_enabled_button_title) String enabledTitle;
	@InjectResource(R.string.wifi_config_select_button_title) String selectTitle;
	
	/**
	 * Built in onActivityCreated around a WifiIncompleteListener. WifiResetClickListener
	 * increments it on each intercepted swipe.
	 */
	ThresholdCounter swipeCounter;
		
	@Override
	public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		return inflater.inflate( R.layout.wifi_config_fragment, container, false );
	}
	
	@Override
	public void onActivityCreated ( Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );
		
		// Every location gets both radios wired: the select radio starts the enable and picker
		// flow, and the no-wifi radio starts the clear flow.
		for ( WifiLocation loc : WifiLocation.locations() )
		{
			getLocationRadio( loc ).setOnClickListener( new WifiEnableClickListener( this, loc ) );
			getNoLocationRadio( loc ).setOnClickListener( new WifiLocationClickListener( this, loc ) );
		}
				
		// Restores radios and SSID text from the model. An UNKNOWN setting leaves both radios
		// unchecked, which updateCompletionState treats as unanswered.
		for ( WifiLocation loc : WifiLocation.locations() )
		{
			WifiLocationSetting cfg = dataModel.getSettingForWifiLocation( loc );
			switch ( cfg )
			{
				case WIFI_LOCATION_SETTING_UNKNOWN:
					break;
				case WIFI_LOCATION_SETTING_DONT_HAVE:
					getNoLocationRadio( loc ).setChecked( true );
					break;
				case WIFI_LOCATION_SETTING_SSID:
					String str = dataModel.getSSIDForWifiLocation( loc );
					// An SSID setting with no stored name still checks the select radio, but
					// leaves the text and the radio title unchanged.
					if ( null != str )
					{
						// This also writes the same SSID and setting back into the model.
						setSsidForLocation( loc, str ); 
					}
					getLocationRadio( loc ).setChecked( true );
					break;
			}
		}	
		
		swipeCounter = new ThresholdCounter( new WifiIncompleteListener( this ) );
	}
	
	@Override
	public void onActivityResult ( int requestCode, int resultCode, Intent data ) 
	{
		// Codes 0, 1 and 2 are the ones WifiSettingsClickListener uses for HOME, WORK and GF when
		// it opens the system Wi-Fi settings. The result code is not consulted; the Wi-Fi state on
		// return decides the next step.
		switch ( requestCode ) 
		{
			case 0:
				handleWifiToggle( WifiLocation.WIFI_LOCATION_HOME );
				break;
				
			case 1:
				handleWifiToggle( WifiLocation.WIFI_LOCATION_WORK );
				break;
				
			case 2:
				handleWifiToggle( WifiLocation.WIFI_LOCATION_GF );
				break;
				
			default:
				super.onActivityResult( requestCode, resultCode, data );
		}
	}
		
	/**
	 * Used after a picker or failure dialog closes without a choice. If the model holds no SSID
	 * for the location, the no-wifi radio is clicked, which runs WifiLocationClickListener and so
	 * clearLocationWithConfirm. A location that already had an SSID keeps it.
	 */
	final void restoreLocationState ( final WifiLocation loc )
	{
		if ( dataModel.getSettingForWifiLocation( loc ) != WifiLocationSetting.WIFI_LOCATION_SETTING_SSID )
		{
			// Revert to the "no wifi" state.
			getNoLocationRadio( loc ).performClick();
		}
		
		// Runs in both branches, so the pager state always follows the model afterwards.
		updateCompletionState();
	}
	
	/**
	 * Shows the SSID, relabels the select radio with enabledTitle, and stores both the name and
	 * the SSID setting in the model. Checking the radio is left to the caller.
	 */
	final void setSsidForLocation ( final WifiLocation loc, String ssid )
	{
		// Update state.
		TextView tv = getSsidView( loc );
		tv.setText( ssid );
		
		RadioButton button = getLocationRadio( loc );
		button.setText( enabledTitle );
		
		// Update model.
		dataModel.setSSIDForWifiLocation( loc, ssid );
		dataModel.setSettingForWifiLocation( loc, WifiLocationSetting.WIFI_LOCATION_SETTING_SSID );
	}
	
	/**
	 * When the model's message trigger is tied to this location, a dialog asks before clearing.
	 * Positive clears the location and resets the trigger; negative or cancel re-checks the select
	 * radio.
	 */
	final void clearLocationWithConfirm ( final WifiLocation loc )
	{
		MessageTrigger trigger = dataModel.getMessageTrigger();
		
		if ((trigger != null) && (trigger.getLocation() == loc))
		{
			final String locationName = LabelFormatter.getLocationLabel( loc, getActivity() );
			// The message format takes locationName twice, around the trigger label.
			final String triggerLabel = LabelFormatter.getTriggerLabel( trigger, getActivity() );
			
			new AlertDialog.Builder( getActivity() )
				.setTitle( getString( R.string.wifi_config_will_disable_trigger_title ) )
				.setMessage( getString( R.string.wifi_config_will_disable_trigger_message, locationName, triggerLabel, locationName ) )
				.setPositiveButton( R.string.wifi_config_will_disable_trigger_positive, new WifiTriggerPositiveListener( this, loc ) )
				.setNegativeButton( R.string.wifi_config_will_disable_trigger_negative, new WifiTriggerNegativeListener( this, loc ) )
				.setOnCancelListener( new WifiTriggerCancelListener( this, loc ) )
				.show();
		}
		else
		{
			// Keep going.
			clearLocation( loc );
		}

		// AlertDialog.show does not block, so this runs before the user answers and sees the model
		// as it stands at that moment. In the no-trigger branch, the location is already
		// DONT_HAVE.
		updateCompletionState();
	}
	
	/**
	 * Empties the SSID text, restores selectTitle, nulls the stored SSID and marks the location
	 * DONT_HAVE, which counts as answered in updateCompletionState.
	 */
	final void clearLocation ( final WifiLocation loc )
	{
		TextView tv = getSsidView( loc );
		tv.setText( "" );
		
		RadioButton button = getLocationRadio( loc );
		button.setText( selectTitle );
		
		dataModel.setSSIDForWifiLocation( loc, null );
		dataModel.setSettingForWifiLocation( loc, WifiLocationSetting.WIFI_LOCATION_SETTING_DONT_HAVE );		
	}
	
	/**
	 * Maps a location to its select radio. Any location outside these three cases yields null.
	 */
	final RadioButton getLocationRadio ( final WifiLocation loc )
	{
		RadioButton button = null;
		
		switch ( loc )
		{
			case WIFI_LOCATION_WORK:
				button = workButton;
				break;
				
			case WIFI_LOCATION_GF:
				button = gfButton;
				break;
				
			case WIFI_LOCATION_HOME:
				button = homeButton;
				break;				
		}
		
		return button;
	}
	
	/**
	 * Maps a location to its SSID text view, or null for any other location.
	 */
	private TextView getSsidView ( final WifiLocation loc )
	{
		TextView textView = null;
		
		switch ( loc )
		{
			case WIFI_LOCATION_HOME:
				textView = homeSsidText;
				break;
				
			case WIFI_LOCATION_WORK:
				textView = workSsidText;
				break;
				
			case WIFI_LOCATION_GF:
				textView = gfSsidText;
				break;
		}
		
		return textView;
	}

	/**
	 * Maps a location to its no-wifi radio, or null for any other location.
	 */
	final RadioButton getNoLocationRadio ( final WifiLocation loc )
	{
		RadioButton button = null;
		
		switch ( loc )
		{
			case WIFI_LOCATION_HOME:
				button = noHomeButton;
				break;
				
			case WIFI_LOCATION_WORK:
				button = noWorkButton;
				break;
				
			case WIFI_LOCATION_GF:
				button = noGfButton;
				break;				
		}
		
		return button;
	}
	
	/**
	 * English label placed into the picker dialog's title; null for any other location.
	 */
	private String getLocationLabel ( final WifiLocation loc )
	{
		String str = null;
		
		switch ( loc )
		{
			case WIFI_LOCATION_HOME:
				str = "Home";
				break;
				
			case WIFI_LOCATION_GF:
				str = "Girlfriend's";
				break;
				
			case WIFI_LOCATION_WORK:
				str = "Work";
				break;
		}
		
		return str;
	}
	
	/**
	 * Runs on return from the system Wi-Fi settings. If Wi-Fi is now on, the picker opens.
	 * Otherwise the no-wifi radio is clicked, so the location goes through the clear flow.
	 */
	private void handleWifiToggle ( final WifiLocation location )
	{
		WifiManager wifiManager = (WifiManager)getActivity().getSystemService( Context.WIFI_SERVICE );
		if ( wifiManager.isWifiEnabled() )
		{
			showNetworkPicker( location );
		}
		else
		{
			getNoLocationRadio( location ).performClick();
		}		
	}
	
	/**
	 * Records a WIFI_LISTING bug with the tracker and offers email or ignore. Both buttons finish
	 * with restoreLocationState.
	 */
	private void showScanFailureDialog ( final WifiLocation location )
	{
		tracker.bugDetected( BugType.WIFI_LISTING );
		
		new AlertDialog.Builder( getActivity() )
			.setTitle( "Help!" )
			.setMessage( "For some reason your phone didn't return its list of known Wifi hotspots. " +
					"We have observed this bug on Motorola handsets. Unfortunately we don't have access " +
					"to a Motorola phone to test our fix. Send us an email if you want to help out fixing " +
					"this bug." )
			.setPositiveButton( "Send Email", new WifiSendEmailListener( this, location ) )
			.setNegativeButton( "Ignore", new WifiIgnoreListener( this, location ) )
			.show();		
	}
	
	/**
	 * Lists the device's configured networks and lets the user pick one. A null WifiManager or a
	 * null network list leads to the scan failure dialog instead.
	 */
	final void showNetworkPicker ( final WifiLocation loc ) 
	{
		final WifiManager wifiManager = (WifiManager)getActivity().getSystemService( Context.WIFI_SERVICE );
		if ( null == wifiManager )
		{
			showScanFailureDialog( loc );
		}
		else
		{
		     List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
	         if ( null != configuredNetworks )
	         {		        	
	        	 final ArrayList<String> configuredNetworkNames = new ArrayList<String>();
	        	 
	        	 for ( WifiConfiguration netConfig : configuredNetworks )
	        	 {
	        		 // Null entries and null SSIDs are skipped. The adapter and the item listener
	        		 // share this one list, so a row position indexes the same name.
	        		 if ( ( null != netConfig ) && ( null != netConfig.SSID ) )
	        		 {
	        			 // Each name passes through QuoteUtils.quote before display, and the item
	        			 // listener passes the chosen entry through it again before storing.
	        			 configuredNetworkNames.add( QuoteUtils.quote( netConfig.SSID ) );
	        		 }
	        	 }

	        	 // An empty list still opens the dialog with no rows, leaving only the negative
	        	 // button or cancel.
	        	 final ArrayAdapter<String> adapter = new ArrayAdapter<String>( getActivity(), android.R.layout.simple_list_item_1, configuredNetworkNames );	   
	        	 final ListView listView = new ListView( getActivity() );
	        	 listView.setAdapter( adapter );
	        	 
	        	 // Negative and cancel both lead to restoreLocationState, so closing without a
	        	 // choice reverts a location that has no stored SSID to no-wifi.
	        	 final AlertDialog dialog = new AlertDialog.Builder( getActivity() )
	                .setTitle( getString( R.string.wifi_config_wifi_selection_title, getLocationLabel( loc ) ) )
	        		.setView( listView )
		            .setNegativeButton( getString( R.string.wifi_config_wifi_selection_negative ), new WifiSelectionNegativeListener( this, loc ) )
		            .setOnCancelListener( new WifiSelectionCancelListener( this, loc ) )
		            .create(); 	        	 
	        	 
	        	 listView.setOnItemClickListener( new WifiNetworkItemClickListener( this, dialog, configuredNetworkNames, loc ) );
	        	 
	        	 // Created before showing so the item listener can dismiss it.
             	 dialog.show();
	         }
	         else
	         {
	        	showScanFailureDialog( loc );
	         }
		}
	}
	
	/**
	 * Any location still UNKNOWN keeps the page incomplete. For example, with HOME and WORK
	 * answered but GF UNKNOWN, allReady ends false, and a new WifiResetClickListener intercepts
	 * swipes. With all three answered, controller.reset is called. The host activity must
	 * implement PagerController.
	 */
	final void updateCompletionState ()
	{
		PagerController controller = (PagerController)getActivity();

		boolean allReady = true;
		for ( WifiLocation loc : WifiLocation.locations() )
		{
			if ( dataModel.getSettingForWifiLocation( loc ) == WifiLocationSetting.WIFI_LOCATION_SETTING_UNKNOWN )
			{
				allReady = false;
				break;
			}
		}
				
		if ( allReady )
		{
			controller.reset();
		}
		else
		{
			controller.setSwipeListener( new WifiResetClickListener( this ) );
		}
	}
	
	@Override
	public void onResume ()
	{
		super.onResume();
		
		final PagerController controller = (PagerController)getActivity();
		
		// Completion is refreshed on resume only when the controller reports canNavigateTo(3).
		if ( controller.canNavigateTo( 3 ) )
		{
			updateCompletionState();
		}
	}
	
	@Override
	public void onSelected ()
	{
		// Skipped while getActivity returns null, because updateCompletionState casts and uses the
		// activity.
		if ( null != getActivity() )
		{
			updateCompletionState();
		}
	}
}
