/*
 * Click handler that refreshes the day fragment's summary first and then calls proceedWithSetup,
 * in that order, on every click.
 */
package net.lorbebex.app.fragments;

import android.view.View;

class DayClickListener implements View.OnClickListener
{
	final DayConfigFragment fragment;
	
	DayClickListener ( final DayConfigFragment final_fragment )
	{
		fragment = final_fragment;
	}
	
	@Override
	public void onClick ( View v )
	{
		fragment.updateSummary();
    	fragment.proceedWithSetup();		
	}
}
