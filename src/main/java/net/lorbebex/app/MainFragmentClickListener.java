/*
 * Click listener that starts the main fragment's contact picking, whichever view was clicked.
 */
package net.lorbebex.app;

import android.view.View;

class MainFragmentClickListener implements View.OnClickListener {
	
	final MainFragment fragment;
	
	MainFragmentClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onPickContact();
	}

}
