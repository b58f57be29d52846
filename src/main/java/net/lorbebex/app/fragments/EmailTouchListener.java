/*
 * Saves the email as soon as a finger goes down on the watched view.
 */
package net.lorbebex.app.fragments;

import android.view.MotionEvent;
import android.view.View;

class EmailTouchListener implements View.OnTouchListener
{
	final EmailConfigFragment fragment;
	
	EmailTouchListener ( final EmailConfigFragment final_fragment )
	{
		fragment = final_fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if ( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			fragment.saveEmail();
		}
		
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
}
