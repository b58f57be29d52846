/*
 * Builds MainActivity, SetPasscodeActivity and AdvancedSettingsActivity under Robolectric and
 * checks what they show, start and store. setUp registers the fake providers and saves a set-time
 * model at 8:00 before every test. launch builds a fresh MainActivity and drains the main looper;
 * shown() reads whichever fragment fills main_content, which is how the tests follow the passcode
 * gate. Started activities and services are read from Robolectric's shadows one at a time, in the
 * order they started, so each check consumes the next one.
 */
package net.lorbebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lorbebex.app.model.DataModelStore;
import net.lorbebex.app.model.MessageHistory;
import net.lorbebex.app.model.MessageTrigger;
import net.lorbebex.app.service.AlarmTriggerStore;
import net.lorbebex.app.service.LorbeBexPrefs;
import net.lorbebex.app.service.LorbeBexService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, the main screen and its menu, setting a passcode, the passcode gate and the advanced
 * settings, as Robolectric builds their activities.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() {
        Fixtures.registerProviders(context);
        DataModelStore.saveDataModel(context, Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0));
    }

    /**
     * Runs every queued main-looper task; fragment changes and store-driven screen updates appear
     * only after this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchChecksTheLicenceStartsTheServiceAndShowsTheMainScreen() {
        final List<Boolean> answers = new ArrayList<Boolean>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                answers.add(intent.getBooleanExtra("licensed", true));
            }
        }, new IntentFilter(MainActivity.LICENSE_CHECKED_ACTION));
        launch();
        assertEquals(List.of(false), answers);
        assertEquals(LorbeBexService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        assertNull(nextStarted());
        assertTrue(shown() instanceof MainFragment);
        assertEquals("No message scheduled.", text(R.id.main_next_message));
        assertEquals("Anna gets a message around 8:00 AM (at a set time).", text(R.id.main_summary));
        assertEquals(View.GONE, activity.findViewById(R.id.main_enable_button).getVisibility());

        // Writing a new alarm time and then a new model changes the main screen once the looper
        // runs, without a relaunch.
        AlarmTriggerStore.setAlarmTrigger(context, Fixtures.monday(8, 0));
        idle();
        assertTrue(text(R.id.main_next_message).startsWith("Next message around Dec 14, 2026"));
        DataModelStore.saveDataModel(context, Fixtures.model(MessageTrigger.LEAVE_WORK, 17, 30));
        idle();
        assertEquals("Anna gets a message around 5:30 PM (leave work).", text(R.id.main_summary));
    }

    @Test
    public void mainScreenButtonsEnableForceSendShareAndSetAPasscode() {
        LorbeBexPrefs.setLorbeBexEnabled(context, false);
        launch();
        // Clears the service started during launch, so the next one read comes from the enable
        // button.
        shadowOf(context).clearStartedServices();
        activity.findViewById(R.id.main_enable_button).performClick();
        assertTrue(LorbeBexPrefs.isLorbeBexEnabled(context));
        assertEquals(View.GONE, activity.findViewById(R.id.main_enable_button).getVisibility());
        // Enabling starts the service with no action, unlike the force-send intent below.
        assertNull(shadowOf(context).getNextStartedService().getAction());

        activity.findViewById(R.id.main_force_send_button).performClick();
        assertEquals("net.lorbebex.app.FORCE_MESSAGE_SEND", shadowOf(context).getNextStartedService().getAction());
        assertEquals("Sending your message…", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.main_share_button).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The returned data URI names row 5648, the phone row in Fixtures, so the share SMS goes
        // to its number.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/5648")));
        assertEquals(Fixtures.NUMBER, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().endsWith("(sent with LorbeBex http://get.app.example)"));
        assertEquals("Shared LorbeBex with Anna Smith", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.main_passcode_button).performClick();
        assertEquals(SetPasscodeActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * A fake resolvable app whose share activity the chooser can target.
     */
    private static ResolveInfo app(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        return info;
    }

    /**
     * True if any analytics hit in the Menu category has the item as its label.
     */
    private static boolean reported(String item) {
        for (Map<String, String> hit : Tracker.hits) {
            if ("Menu".equals(hit.get("category")) && item.equals(hit.get("label"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void menuOpensItsScreensAndSharesThroughTheChooser() {
        launch();
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(ConfigActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_advanced_settings);
        assertEquals(AdvancedSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_feedback);
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(send, app("com.twitter.android"));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(send, app("com.android.mms"));
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Intent second = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("com.twitter.android", first.getPackage());
        assertTrue(first.getStringExtra(Intent.EXTRA_TEXT).contains("#lorbebex"));
        assertEquals("com.android.mms", second.getPackage());
        assertTrue(second.getStringExtra(Intent.EXTRA_TEXT).endsWith("(sent with LorbeBex http://get.app.example)"));
        for (String item : new String[] { "SETTINGS", "ADVANCED_SETTINGS", "FEEDBACK", "SHARE" }) {
            assertTrue(item, reported(item));
        }
    }

    @Test
    public void setPasscodeStoresFourCharactersAndShowsTheSummary() {
        SetPasscodeActivity setter = Robolectric.buildActivity(SetPasscodeActivity.class).setup().get();
        idle();
        EditText input = setter.findViewById(R.id.passcode_input);
        input.setText("12");
        assertEquals("12", input.getText().toString());
        assertNull(new PasscodeStore(context).getPasscode());
        input.setText("1234");
        assertEquals("1234", new PasscodeStore(context).getPasscode());
        assertEquals("", input.getText().toString());
        assertEquals(1, setter.pager.getCurrentItem());
        assertTrue(((TextView) setter.findViewById(R.id.summary)).getText().toString().contains("1234"));
        setter.findViewById(R.id.summary_continue_button).performClick();
        assertTrue(setter.isFinishing());
    }

    private void enter(String code) {
        ((EditText) activity.findViewById(R.id.passcode_input)).setText(code);
        idle();
    }

    @Test
    public void passcodeGateOpensTheMainScreenOnlyForTheRightCode() {
        new PasscodeStore(context).setPasscode("1234");
        // recreate() rebuilds the activity, and the passcode gate is still shown afterwards.
        activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        idle();
        assertTrue(shown() instanceof PasscodeFragment);
        assertEquals("Enter your passcode.", text(R.id.passcode_prompt));
        // Two characters leave the gate up; only the full right code switches to the main screen.
        enter("12");
        assertTrue(shown() instanceof PasscodeFragment);
        enter("1234");
        assertTrue(shown() instanceof MainFragment);

        launch();
        // A fresh launch with a wrong code shows the girlfriend safety page instead of the main
        // screen.
        enter("9999");
        assertTrue(shown() instanceof GirlfriendSafetyFragment);
    }

    @Test
    public void rightCodeShowsLoggedIntrusionsOverTheMainScreen() {
        new PasscodeStore(context).setPasscode("1234");
        new net.lorbebex.app.model.IntrusionLog(context).giftSelected("u", "Roses", "http://shop.example/gifts/roses.html");
        launch();
        enter("1234");
        assertTrue(shown() instanceof IntrusionDetectedFragment);
        activity.findViewById(R.id.intrusion_detected_dismiss_button).performClick();
        idle();
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void thirdLongPressOnTheLogoResetsThePasscode() {
        new PasscodeStore(context).setPasscode("1234");
        launch();
        View logo = activity.findViewById(R.id.passcode_logo);
        logo.performLongClick();
        logo.performLongClick();
        idle();
        assertTrue(new PasscodeStore(context).hasPasscode());
        logo.performLongClick();
        idle();
        assertFalse(new PasscodeStore(context).hasPasscode());
        assertEquals("Passcode reset", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void advancedSettingsSwitchesAndResets() {
        new MessageHistory(context).addMessage(1000, "Love you");
        new PasscodeStore(context).setPasscode("1234");
        AdvancedSettingsActivity settings = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        ListView list = settings.getListView();
        list.performItemClick(null, 0, 0);
        assertFalse(LorbeBexPrefs.isLorbeBexEnabled(context));
        list.performItemClick(null, 1, 1);
        assertFalse(LorbeBexPrefs.areNotificationsEnabled(context));
        list.performItemClick(null, 2, 2);
        assertNull(new MessageHistory(context).getLastMessage());
        assertEquals("Message history cleared", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 3, 3);
        assertFalse(new PasscodeStore(context).hasPasscode());
        assertEquals("Passcode Reset", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("passcode"));
    }
}
