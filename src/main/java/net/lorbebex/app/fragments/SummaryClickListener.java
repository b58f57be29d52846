/*
 * Click handler that ends the flow by calling dismiss on the host activity, which must implement
 * PagerController or the cast throws.
 */
package net.lorbebex.app.fragments;

import android.view.View;

import net.lorbebex.app.PagerController;

class SummaryClickListener implements View.OnClickListener
{
	final SummaryConfigFragment fragment;
	
	SummaryClickListener ( final SummaryConfigFragment frag )
	{
		fragment = frag;
	}
	
	@Override
	public void onClick ( View v )
	{
		PagerController controller = (PagerController)fragment.getActivity();
		controller.dismiss();		
	}
}
