package net.lorbebex.app;

import android.view.View;

class MainFragmentRefreshListener implements View.OnClickListener {

	final MainFragment fragment;

	MainFragmentRefreshListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Forces a message send, then confirms it with a toast.
	 * 
	 * @param v
	 *            the view associated with the action
	 */
	@Override
	public void onClick(View v) {
		fragment.forceSend();
		fragment.forceSendToast.show();

	}

}
