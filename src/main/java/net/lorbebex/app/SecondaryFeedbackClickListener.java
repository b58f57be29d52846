/*
 * Sends the positive feedback fragment's current text to the host activity as details, not as the
 * submitted message.
 */
package net.lorbebex.app;

import android.view.View;

class SecondaryFeedbackClickListener implements View.OnClickListener {
    final FeedbackActivity.PositiveFeedbackFragment fragment;

    SecondaryFeedbackClickListener(FeedbackActivity.PositiveFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        // The host activity must implement FeedbackCallback, or this cast throws.
        FeedbackCallback callback = (FeedbackCallback) fragment.getActivity();
        callback.onDetailsEntered(fragment.getFeedbackText());
    }
}
