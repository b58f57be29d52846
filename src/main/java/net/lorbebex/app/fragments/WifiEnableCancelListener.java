/*
 * Negative button of the enable-Wi-Fi prompt. It clicks the location's no-wifi radio, which runs
 * the clear flow again, and then dismisses the prompt.
 */
package net.lorbebex.app.fragments;

import android.content.DialogInterface;

class WifiEnableCancelListener implements DialogInterface.OnClickListener
{
	final WifiEnableClickListener listener;
	
	WifiEnableCancelListener ( WifiEnableClickListener listener )
	{
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		listener.fragment.getNoLocationRadio( listener.location ).performClick();
		dialog.dismiss();
	}

}
