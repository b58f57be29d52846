package net.lorbebex.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.google.android.a.a.LicenseChecker;

import net.lorbebex.app.model.DataModelStore;
import net.lorbebex.app.model.IntrusionLog;
import net.lorbebex.app.model.StorableDataModel;
import net.lorbebex.app.service.LorbeBexService;

/**
 * The launcher. Checks the licence, asks for the passcode when one is set, and shows the main
 * screen, opening the setup wizard first while the app is not fully configured. A wrong passcode
 * shows girlfriend mode instead.
 */
public class MainActivity extends LorbeBexFragmentActivity implements PasscodeListener {
    static final String LICENSE_CHECKED_ACTION = "net.lorbebex.app.LICENSE_CHECKED";

    final Handler handler = new Handler();
    private PasscodeStore passcodeStore;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        passcodeStore = new PasscodeStore(this);
        new LicenseChecker(this).checkAccess(new LicenseCallback(this));
        if (savedInstanceState == null) {
            if (passcodeStore.hasPasscode() && passcodeStore.isCooldownExpired()) {
                show(new PasscodeFragment());
            } else {
                openMainScreen();
            }
        }
    }

    /**
     * Listens to the passcode page, also when it is restored after the activity was recreated.
     */
    @Override public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof PasscodeFragment) {
            ((PasscodeFragment) fragment).setListener(this);
        }
    }

    /**
     * Hands the licence answer on to the main screen.
     */
    void setLicensed(boolean licensed) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent(LICENSE_CHECKED_ACTION).putExtra("licensed", licensed));
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }

    private void openMainScreen() {
        if (!DataModelStore.loadDataModel(this).isFullyConfigured()) {
            startActivity(new Intent(this, ConfigActivity.class));
        }
        startService(new Intent(this, LorbeBexService.class));
        show(new MainFragment());
    }

    @Override public String getPrompt() {
        return getString(R.string.passcode_prompt);
    }

    /**
     * Waits for four characters. The right code opens the main screen, with the intrusion page on
     * top when girlfriend mode has logged gifts; any other code opens girlfriend mode and alerts the
     * configured e-mail address.
     */
    @Override public boolean onPasscodeEntered(PasscodeFragment passcodeFragment, String passcode) {
        if (passcode.length() < 4) {
            return false;
        }
        if (passcode.equals(passcodeStore.getPasscode())) {
            tracker.passcodeValid();
            passcodeStore.setLastPasscodeTime(System.currentTimeMillis());
            openMainScreen();
            IntrusionLog intrusionLog = new IntrusionLog(this);
            if (!intrusionLog.getEvents().isEmpty()) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_content, new IntrusionDetectedFragment()).addToBackStack(null).commit();
            }
            intrusionLog.close();
        } else {
            tracker.passcodeInvalid(passcode.replaceAll(".", "*"));
            StorableDataModel dataModel = DataModelStore.loadDataModel(this);
            if (dataModel.getContactEmail() != null) {
                new EmailManager(this).sendAlert(dataModel.getContactEmail(), getString(R.string.passcode_alert_reason));
            }
            show(new GirlfriendSafetyFragment());
        }
        return true;
    }

    @Override public void onResetRequested(PasscodeFragment passcodeFragment) {
        passcodeStore.setPasscode(null);
        Toast.makeText(this, R.string.passcode_reset_toast, Toast.LENGTH_LONG).show();
        openMainScreen();
    }
}
