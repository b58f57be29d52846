/*
 * Opens a tapped gift's URL in a viewing activity and records the choice in the fragment's
 * intrusion log and its analytics tracker.
 */
package net.lorbebex.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class SafetyItemClickListener implements AdapterView.OnItemClickListener {

	private final SafetyItemAdapter adapter;
	final GirlfriendSafetyFragment fragment;

	SafetyItemClickListener(GirlfriendSafetyFragment fragment,
			SafetyItemAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Gift gift = adapter.getItem(position);
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(gift.getUrl()));
		fragment.intrusionLog.giftSelected(gift.getUrl(), gift.getName(), gift.getUrl());
		// If no activity can open the URL this call throws, and the tracker call below is then
		// skipped.
		fragment.startActivity(i);
		fragment.tracker.giftSelected(gift.getUrl());
	}

}
