/*
 * Scale animation that grows a view by 10% around a relative pivot and shrinks it back, used to
 * draw attention to controls.
 */
package net.lorbebex.app.fragments;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

public class PulseAnimation extends ScaleAnimation
{
	public PulseAnimation ()
	{
		this( 0.5f, 0.5f );
	}
	
	public PulseAnimation ( float pivotX, float pivotY )
	{
		super( 1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY );
		
		setInterpolator( new DecelerateInterpolator() );
		setDuration( 250 );
		// With one repeat in REVERSE mode, it plays 250 ms up and 250 ms back down, ending at
		// normal size.
		setRepeatCount( 1 );
		setRepeatMode( Animation.REVERSE );
	}
}
