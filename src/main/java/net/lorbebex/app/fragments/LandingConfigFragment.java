/*
 * First setup page: it shows a swipe hint that fades in and out endlessly, and it does nothing
 * when selected.
 */
package net.lorbebex.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import net.lorbebex.app.PageSelectedListener;
import net.lorbebex.app.R;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

// Landing for config workflow
public class LandingConfigFragment extends RoboFragment implements PageSelectedListener {

    @InjectView(R.id.swipe_indicator) TextView swipeIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        return inflater.inflate(R.layout.landing_config_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fade the swipe indicator in and out endlessly
        Animation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Each pass from transparent to opaque takes two seconds. REVERSE then fades it back, so
        // one full blink cycle lasts four seconds.
        fadeAnimation.setDuration(2 * 1000);
        fadeAnimation.setInterpolator(new LinearInterpolator());
        fadeAnimation.setRepeatCount(Animation.INFINITE);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        // The animation repeats until the view drops it; nothing in this class stops it.
        swipeIndicator.startAnimation(fadeAnimation);
    }

    @Override
    public void onSelected() {
        // Nothing to do
    }
}
