/*
 * Closes the activity that hosts the passcode summary fragment, ending passcode setup when the
 * continue button is tapped.
 */
package net.lorbebex.app;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SetPasscodeActivity.PasscodeSummaryFragment fragment;

    FinishClickListener(SetPasscodeActivity.PasscodeSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
