/*
 * Swipe interceptor for the day page. Each swipe pulses the day buttons and then increments
 * DayConfigFragment's swipeCounter, so repeated blocked swipes can be reported.
 */
package net.lorbebex.app.fragments;

import android.view.View;
import android.widget.Button;

import net.lorbebex.app.SwipeInterceptListener;

class DayResetClickListener implements SwipeInterceptListener
{
	final DayConfigFragment fragment;
	
	DayResetClickListener ( final DayConfigFragment final_fragment )
	{
		fragment = final_fragment;
	}
	
	@Override
	public void onSwipe ( View v )
	{
		// Assumes dayButtonIds holds at least seven ids, all present in the activity's layout.
		for ( int i = 0; i < 7; i++ )
		{
			((Button)fragment.getActivity().findViewById( DayConfigFragment.dayButtonIds[i] )).startAnimation( new PulseAnimation() );
		}
		
		fragment.swipeCounter.increment();
	}
}
