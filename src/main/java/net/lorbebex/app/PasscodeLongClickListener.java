/*
 * Counts long presses on the passcode fragment and asks its listener for a reset once enough have
 * occurred.
 */
package net.lorbebex.app;

import android.view.View;

class PasscodeLongClickListener implements View.OnLongClickListener {
    final PasscodeFragment fragment;

    PasscodeLongClickListener(PasscodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override public boolean onLongClick(View v) {
        fragment.attemptCount++;
        // The count is never reset here. Example: the first two long presses only count, while the
        // third and every later one call onResetRequested.
        if (fragment.attemptCount > 2 && fragment.listener != null) {
            fragment.listener.onResetRequested(fragment);
        }
        return false;
    }
}
