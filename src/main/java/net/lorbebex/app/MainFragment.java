/*
 * Shows when the next scheduled message fires and a summary of the configured trigger, and offers
 * enabling, forced send, sharing and passcode actions through separate listener classes.
 * onActivityCreated builds the tracker, history and toast and registers four receivers, two with
 * LocalBroadcastManager and two on the activity; onDestroy unregisters the same four. onResume
 * re-reads the enabled flag, the stored alarm time and the saved configuration, so returning to
 * the screen shows current values. Forced sends start the service with an action, and sharing
 * picks a phone contact and handles the result with request code 5.
 */
package net.lorbebex.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.LabelFormatter;
import net.lorbebex.app.model.MessageHistory;
import net.lorbebex.app.service.AlarmTriggerStore;
import net.lorbebex.app.service.LorbeBexPrefs;
import net.lorbebex.app.service.LorbeBexService;
import net.lorbebex.app.tracking.AnalyticsTracker;
import net.lorbebex.app.tracking.MenuItem;
import net.lorbebex.app.tracking.TrackerHolder;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * The main screen: when the next message goes out, what is configured, and the actions.
 */
public class MainFragment extends RoboFragment {
    /**
     * Registered on both the local broadcast manager and the activity, so the update is heard
     * whether it is sent in-process or system-wide.
     */
    static final String ALARM_TRIGGER_TIME_UPDATED = "net.lorbebex.app.ALARM_TRIGGER_TIME_UPDATED";

    @InjectView(R.id.main_next_message) TextView nextMessageText;
    @InjectView(R.id.main_summary) TextView summaryText;
    @InjectView(R.id.main_enable_button) Button enableButton;
    @InjectView(R.id.main_force_send_button) Button forceSendButton;
    @InjectView(R.id.main_share_button) Button shareButton;
    @InjectView(R.id.main_passcode_button) Button passcodeButton;

    /**
     * Set in onActivityCreated, which runs before onResume reads the saved configuration through
     * it.
     */
    MessageHistory messageHistory;
    /**
     * Confirms a forced send.
     */
    Toast forceSendToast;
    private AnalyticsTracker tracker;
    private BroadcastReceiver alarmTimeReceiver;
    private BroadcastReceiver alarmTimeSystemReceiver;
    private BroadcastReceiver stateReceiver;
    private BroadcastReceiver licenseReceiver;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.main_fragment, container, false);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        tracker = TrackerHolder.get(activity);
        messageHistory = new MessageHistory(activity);
        forceSendToast = Toast.makeText(activity, R.string.main_force_send_toast, Toast.LENGTH_SHORT);
        enableButton.setOnClickListener(new ServiceStartClickListener(this));
        forceSendButton.setOnClickListener(new MainFragmentRefreshListener(this));
        shareButton.setOnClickListener(new MainFragmentClickListener(this));
        passcodeButton.setOnClickListener(new PasscodeClickListener(this));

        // Local registrations hear only in-process broadcasts, such as the licence result
        // MainActivity.setLicensed sends; the activity registrations hear broadcasts sent through
        // the context.
        LocalBroadcastManager localBroadcasts = LocalBroadcastManager.getInstance(activity);
        alarmTimeReceiver = new MainFragmentReceiver(this);
        localBroadcasts.registerReceiver(alarmTimeReceiver, new IntentFilter(ALARM_TRIGGER_TIME_UPDATED));
        licenseReceiver = new LicenseReceiver(this);
        localBroadcasts.registerReceiver(licenseReceiver, new IntentFilter(MainActivity.LICENSE_CHECKED_ACTION));
        alarmTimeSystemReceiver = new MainFragmentSecondReceiver(this);
        activity.registerReceiver(alarmTimeSystemReceiver, new IntentFilter(ALARM_TRIGGER_TIME_UPDATED));
        stateReceiver = new MainStateReceiver(this);
        activity.registerReceiver(stateReceiver, new IntentFilter(DataModel.DATA_MODEL_UPDATED_ACTION));
    }

    @Override public void onResume() {
        super.onResume();
        // The enable button is offered only while the service is off.
        enableButton.setVisibility(LorbeBexPrefs.isLorbeBexEnabled(getActivity()) ? View.GONE : View.VISIBLE);
        updateNextMessage();
        updateSummary(messageHistory.getDataModel());
    }

    /**
     * Each receiver is unregistered from the same registrar it was added to in onActivityCreated;
     * Context.unregisterReceiver throws for a receiver it never registered.
     */
    @Override public void onDestroy() {
        Activity activity = getActivity();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(alarmTimeReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(licenseReceiver);
        activity.unregisterReceiver(alarmTimeSystemReceiver);
        activity.unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    void updateNextMessage() {
        long trigger = AlarmTriggerStore.getAlarmTrigger(getActivity());
        // A stored trigger of -1 is taken as no scheduled message.
        if (trigger == -1) {
            nextMessageText.setText(R.string.main_no_next_message);
        } else {
            // Date at medium length and time in short form, in the device locale.
            nextMessageText.setText(getString(R.string.main_next_message,
                    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(trigger))));
        }
    }

    void updateSummary(DataModel model) {
        // Returns before reading the contact or trigger when configuration is incomplete.
        if (!model.isFullyConfigured()) {
            summaryText.setText(R.string.main_not_configured);
            return;
        }
        // Only hour and minute matter, since the pattern prints nothing else; for example hour 18
        // and minute 5 format as 6:05 PM in an English locale.
        Date time = new Date(0, 0, 0, model.getMessageTriggerHour(), model.getMessageTriggerMinute());
        summaryText.setText(getString(R.string.main_summary, model.getContactInfo().getGivenName(),
                LabelFormatter.getTriggerLabel(model.getMessageTrigger(), getActivity()),
                new SimpleDateFormat("h:mm a").format(time)));
    }

    void forceSend() {
        tracker.forceSend();
        Intent intent = new Intent(getActivity(), LorbeBexService.class);
        // Unlike the plain start in MainActivity, this start carries an action naming a forced
        // send.
        intent.setAction("net.lorbebex.app.FORCE_MESSAGE_SEND");
        getActivity().startService(intent);
    }

    /**
     * Picks a phone contact to share the app with; the answer arrives with request code 5.
     */
    void onPickContact() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 5);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 5 matches onPickContact; data holds the picked phone row's URI.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            ShareHelper.shareWithContact(getActivity(), data.getData());
        } else if (requestCode == 5) {
            tracker.smsShareCancelled();
        } else {
            // Other request codes are left to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
    }

    @Override public boolean onOptionsItemSelected(android.view.MenuItem item) {
        Activity activity = getActivity();
        // Each known item is tracked before its screen or share opens and reports the event
        // handled; unknown ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_settings:
                tracker.menuSelected(MenuItem.SETTINGS);
                startActivity(new Intent(activity, ConfigActivity.class));
                return true;
            case R.id.menu_advanced_settings:
                tracker.menuSelected(MenuItem.ADVANCED_SETTINGS);
                startActivity(new Intent(activity, AdvancedSettingsActivity.class));
                return true;
            case R.id.menu_feedback:
                tracker.menuSelected(MenuItem.FEEDBACK);
                startActivity(new Intent(activity, FeedbackActivity.class));
                return true;
            case R.id.menu_share:
                tracker.menuSelected(MenuItem.SHARE);
                ShareHelper.shareApp(activity, null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
