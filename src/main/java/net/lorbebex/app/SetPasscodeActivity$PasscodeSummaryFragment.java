package net.lorbebex.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * Second page of SetPasscodeActivity. The summary text stays empty until showPasscode is called.
 */
public final class SetPasscodeActivity$PasscodeSummaryFragment extends RoboFragment {

    @InjectView(R.id.summary_continue_button) Button continueButton;
    @InjectView(R.id.summary) TextView summaryText;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passcode_summary_fragment, container, false);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The continue button closes the whole activity, not just this page.
        continueButton.setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Called right after the code is saved. It shows the code in plain text along with reset
     * hints.
     */
    public void showPasscode(String passcode) {
        String details = "Your LorbeBex passcode is now " + passcode + ". Remember this!";
        String hints = "Triple-long-press the LorbeBex logo to reset your passcode, or clear LorbeBex's app data from the Android app drawer.";
        String explanation = "LorbeBex activates GIRLFRIEND MODE when your girlfriend opens LorbeBex and enters the wrong passcode. LorbeBex will show her a Bro gift decoy page.";
        summaryText.setText(details + "\n\n"+ hints + "\n\n" + explanation);
    }
}
