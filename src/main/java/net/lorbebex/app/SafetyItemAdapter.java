/*
 * List adapter that shows gifts as rows with an icon and a name, inflating new rows from the given
 * layout through the owning fragment's activity and reusing recycled rows.
 */
package net.lorbebex.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class SafetyItemAdapter extends ArrayAdapter<Gift> {

	private final int layoutResId;
	final GirlfriendSafetyFragment fragment;

	public SafetyItemAdapter(GirlfriendSafetyFragment fragment, Context context, int layoutResId, Gift[] gifts) {
		super(context, layoutResId, android.R.id.title, gifts);
		this.fragment = fragment;
		this.layoutResId = layoutResId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View header = null;
		if (convertView == null) {
			header = LayoutInflater.from(fragment.getActivity()).inflate(layoutResId,
					parent, false);
		} else {
			header = convertView;
		}
		Gift item = getItem(position);
		((ImageView) header.findViewById(android.R.id.icon))
				.setImageResource(item.getIconResId());
		((TextView) header.findViewById(android.R.id.text1)).setText(item
				.getName());
		// super.getView reuses header and also sets its android.R.id.title text from the gift, so
		// the layout needs a title view as well as icon and text1.
		return super.getView(position, header, parent);
	}

}
