/*
 * A two-page passcode setup flow: an entry page, then a summary page. In onCreate the adapter's
 * constructor calls createPage for both pages, which stores references to them in this activity.
 * When exactly four characters are entered, onPasscodeEntered saves the passcode, moves to the
 * summary page and fills in its text. Returning true from onPasscodeEntered makes
 * PasscodeTextWatcher clear the entry field.
 */
package net.lorbebex.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import net.lorbebex.app.tracking.PasscodePage;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class SetPasscodeActivity extends LorbeBexFragmentActivity implements PasscodeListener {

    @InjectView(R.id.set_passcode_pager) ViewPager pager;

    private PasscodeFragment passcodeFragment;
    private PasscodeSummaryFragment summaryFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_passcode);

        // Building the adapter calls createPage(0) and createPage(1), so passcodeFragment and
        // summaryFragment are set before any passcode can be entered.
        SetPasscodePagerAdapter pagerAdapter = new SetPasscodePagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        tracker.passcodeTutorialPage(PasscodePage.SET);
    }

    /**
     * Page 0 gets this activity as its listener, so every text change reaches onPasscodeEntered.
     * Any index other than 0 or 1 returns null.
     */
    Fragment createPage(int n) {
        switch (n) {
            case 0:
                passcodeFragment = new PasscodeFragment();
                passcodeFragment.setListener(this);
                passcodeFragment.setKeyboardSuppressed(true);

                return passcodeFragment;
            case 1:
                summaryFragment = new PasscodeSummaryFragment();
                return summaryFragment;
        }
        return null;
    }

    @Override public String getPrompt() {
        return "Enter a passcode to secure your LorbeBex from suspicious girlfriends.";
    }

    @Override public void onResetRequested(PasscodeFragment fragment) {

    }

    /**
     * Any length other than 4 returns false, leaving the typed text in place. Example: "12" is
     * kept, while "1234" is saved and then cleared from the field.
     */
    @Override public boolean onPasscodeEntered(PasscodeFragment entryFragment, String passcode) {
        if (passcode.length() == 4) {
            PasscodeStore passcodeStore = new PasscodeStore(this);
            // The regex "." matches each character other than a line terminator, so "1234" is
            // tracked as "****" and the digits never reach the tracker.
            tracker.passcodeSet(passcode.replaceAll(".", "*"));
            passcodeStore.setPasscode(passcode);
            pager.setCurrentItem(1, true);
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard through the pager's window token, after the pager has been told
            // to move to the summary page.
            mgr.hideSoftInputFromWindow(pager.getWindowToken(), 0);
            summaryFragment.showPasscode(passcode);
            return true;
        }
        return false;
    }

    /**
     * Summary page that shows the new passcode and a continue button which closes the activity.
     */
    public static final class PasscodeSummaryFragment extends RoboFragment {

        @InjectView(R.id.summary_continue_button) Button continueButton;
        @InjectView(R.id.summary) TextView summaryText;

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.passcode_summary_fragment, container, false);
        }

        /**
         * The injected views are available by this point, so the continue button can be wired up
         * here.
         */
        @Override public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            continueButton.setOnClickListener(new FinishClickListener(this));
        }

        /**
         * Builds three paragraphs separated by blank lines: the passcode itself, ways to reset it,
         * and what wrong entries trigger.
         */
        public void showPasscode(String passcode) {
            String details = "Your LorbeBex passcode is now " + passcode + ". Remember this!";
            String hints = "Triple-long-press the LorbeBex logo to reset your passcode, or clear LorbeBex's app data from the Android app drawer.";
            String explanation = "LorbeBex activates GIRLFRIEND MODE when your girlfriend opens LorbeBex and enters the wrong passcode. LorbeBex will show her a Bro gift decoy page.";
            summaryText.setText(details + "\n\n"+ hints + "\n\n" + explanation);
        }
    }
}
