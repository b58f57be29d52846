/*
 * Opens the passcode setup screen from the main fragment when its view is tapped.
 */
package net.lorbebex.app;

import android.content.Intent;
import android.view.View;

class PasscodeClickListener implements View.OnClickListener {
    final MainFragment fragment;

    PasscodeClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SetPasscodeActivity.class);
        // Starting from the fragment delivers the result to the fragment's own onActivityResult
        // under request code 6.
        fragment.startActivityForResult(intent, 6);
    }
}
