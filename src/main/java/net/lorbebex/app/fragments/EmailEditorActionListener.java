/*
 * Keyboard action handler that saves the email field when the IME's Done action fires.
 */
package net.lorbebex.app.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EmailEditorActionListener implements TextView.OnEditorActionListener
{
	final EmailConfigFragment fragment;
	
	EmailEditorActionListener ( final EmailConfigFragment final_fragment )
	{
		fragment = final_fragment;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		boolean result;
		
		// Done is reported as consumed, and any other action returns false so the editor's default
		// handling still runs.
		if ( actionId == EditorInfo.IME_ACTION_DONE )
		{
			fragment.saveEmail();
			result = true;
		}
		else
		{
			result = false;
		}
		
		return result;
	}
}
