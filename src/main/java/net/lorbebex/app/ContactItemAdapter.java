/*
 * Binds ContactItem rows into the given layout. It reuses a recycled row view when one is passed
 * in, and otherwise inflates one with the activity's layout inflater.
 */
package net.lorbebex.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactItemAdapter extends ArrayAdapter<ContactItem> {
    private final int layoutResId;
    final FakeContactActivity activity;

    public ContactItemAdapter(FakeContactActivity activity, Context context, int layoutResId, int textViewResId, ContactItem[] objects) {
        super(context, layoutResId, textViewResId, objects);
        this.activity = activity;
        this.layoutResId = layoutResId;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is available for reuse. Passing false to inflate sizes
        // the row from the parent's layout params without adding it to the parent, which the list
        // does itself.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
        }
        ContactItem item = getItem(position);
        // The row layout must contain views with ids android.R.id.title, text2 and icon; a missing
        // one makes findViewById return null, and the setter below then throws.
        TextView title = (TextView) convertView.findViewById(android.R.id.title);
        TextView number = (TextView) convertView.findViewById(android.R.id.text2);
        ImageView icon = (ImageView) convertView.findViewById(android.R.id.icon);
        title.setText(item.getTitle());
        number.setText(item.getSubtitle());
        icon.setImageResource(item.getIconResId());
        return convertView;
    }
}
