/*
 * Handles a tap on a network in the picker: it closes the dialog, stores the chosen SSID for the
 * location and refreshes the page's completion state.
 */
package net.lorbebex.app.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.lorbebex.app.model.QuoteUtils;
import net.lorbebex.app.model.WifiLocation;

class WifiNetworkItemClickListener implements AdapterView.OnItemClickListener
{
	final WifiConfigFragment fragment;
	private final AlertDialog dialog;
	private final ArrayList<String> networks;
	private final WifiLocation location;
	
	WifiNetworkItemClickListener ( final WifiConfigFragment frag, final AlertDialog dialog, final ArrayList<String> networks, final WifiLocation loc )
	{
		fragment = frag;
		this.dialog = dialog;
		this.networks = networks;
		this.location = loc;
	}
	
	@Override 
	public void onItemClick ( AdapterView<?> parent, View view, int position, long id )
	{
		dialog.dismiss();
		// position indexes the same list that backs the adapter, so it selects the tapped name,
		// which is quoted once more before being stored.
		final String selectedNetwork = QuoteUtils.quote( networks.get( position ) );
		fragment.setSsidForLocation( location, selectedNetwork );
		fragment.updateCompletionState();
	}
}
