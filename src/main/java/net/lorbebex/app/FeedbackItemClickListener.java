/*
 * Passes a tapped feedback list position to the host activity as the selected feedback type index.
 */
package net.lorbebex.app;

import android.view.View;
import android.widget.AdapterView;

class FeedbackItemClickListener implements AdapterView.OnItemClickListener {
    final FeedbackActivity.FeedbackListFragment fragment;

    FeedbackItemClickListener(FeedbackActivity.FeedbackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The fragment's host activity must implement FeedbackCallback, or this cast throws.
        FeedbackCallback callback = (FeedbackCallback) fragment.getActivity();
        callback.onTypeSelected(position);
    }
}
