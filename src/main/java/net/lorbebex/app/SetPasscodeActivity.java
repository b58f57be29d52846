package net.lorbebex.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

import net.lorbebex.app.tracking.PasscodePage;

import roboguice.inject.InjectView;

/**
 * Two-page flow: page 0 takes the passcode, and page 1 shows the summary once a four-character
 * code has been stored.
 */
public class SetPasscodeActivity extends LorbeBexFragmentActivity implements PasscodeListener {

    @InjectView(R.id.set_passcode_pager) ViewPager pager;

    private PasscodeFragment passcodeFragment;
    private SetPasscodeActivity$PasscodeSummaryFragment summaryFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_passcode);

        SetPasscodePagerAdapter pagerAdapter = new SetPasscodePagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        tracker.passcodeTutorialPage(PasscodePage.SET);
    }

    /**
     * SetPasscodePagerAdapter's constructor calls this for 0 and 1. The fields are kept so
     * onPasscodeEntered can reach both pages. Any other index yields null.
     */
    Fragment createPage(int n) {
        switch (n) {
            case 0:
                passcodeFragment = new PasscodeFragment();
                passcodeFragment.setListener(this);
                passcodeFragment.setKeyboardSuppressed(true);

                return passcodeFragment;
            case 1:
                summaryFragment = new SetPasscodeActivity$PasscodeSummaryFragment();
                return summaryFragment;
        }
        return null;
    }

    @Override public String getPrompt() {
        return "Enter a passcode to secure your LorbeBex from suspicious girlfriends.";
    }

    /**
     * Reset is not offered while a passcode is being set, so this request is ignored.
     */
    @Override public void onResetRequested(PasscodeFragment fragment) {

    }

    /**
     * Returning true makes PasscodeTextWatcher clear the input. Shorter or longer text returns
     * false and stays in the field.
     */
    @Override public boolean onPasscodeEntered(PasscodeFragment entryFragment, String passcode) {
        if (passcode.length() == 4) {
            PasscodeStore passcodeStore = new PasscodeStore(this);
            // Only a masked copy reaches the tracker: "1234" is sent as "****".
            tracker.passcodeSet(passcode.replaceAll(".", "*"));
            passcodeStore.setPasscode(passcode);
            pager.setCurrentItem(1, true);
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(pager.getWindowToken(), 0);
            summaryFragment.showPasscode(passcode);
            return true;
        }
        return false;
    }

}
