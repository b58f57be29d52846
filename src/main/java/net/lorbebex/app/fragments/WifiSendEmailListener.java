/*
 * Send Email button of the scan failure dialog. It reports an accepted WIFI_LISTING bug response,
 * opens an email chooser with a fixed recipient and subject, and then restores the location state.
 */
package net.lorbebex.app.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.lorbebex.app.model.WifiLocation;
import net.lorbebex.app.tracking.BugType;

class WifiSendEmailListener implements DialogInterface.OnClickListener
{
	final WifiConfigFragment fragment;
	private final WifiLocation location;
	
	WifiSendEmailListener ( final WifiConfigFragment frag, final WifiLocation loc )
	{
		fragment = frag;
		location = loc;
	}
	
	@Override
	public void onClick ( final DialogInterface dialog, final int which )
	{
		fragment.tracker.bugResponse( BugType.WIFI_LISTING, true );
		
		// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
		final Intent email = new Intent( 
			Intent.ACTION_SENDTO, 
			Uri.fromParts( "mailto", "feedback@app.example", null ) 
		);
		
		email.putExtra( Intent.EXTRA_SUBJECT, "Wifi SSID Listing Bug" );
		
		fragment.startActivity( Intent.createChooser( email, "Send Email..." ) );
		
		// Runs right after the chooser starts, not after any email is sent.
		fragment.restoreLocationState( location );
	}
}
