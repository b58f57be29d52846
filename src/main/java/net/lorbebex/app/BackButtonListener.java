/*
 * Click listener that makes a button behave like the back key for the intrusion-detected
 * fragment's activity.
 */
package net.lorbebex.app;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

	final IntrusionDetectedFragment fragment;

	BackButtonListener(IntrusionDetectedFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}

}
