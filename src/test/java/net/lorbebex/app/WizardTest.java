/*
 * Steps through ConfigActivity's pager under Robolectric: landing (0), contact (1), messages (2),
 * Wi-Fi (3), days (4), trigger (5), e-mail (6) and summary (7). A test reaches a page with
 * page(index), acts on its views or dialogs, then reads the activity's live DataModel. swipe()
 * sends a fake fling so the tests can check whether the pager lets the user move on. The tests
 * treat a non-null swipe-intercept listener as an incomplete page that blocks swiping, and null as
 * a complete one.
 */
package net.lorbebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.DataModelStore;
import net.lorbebex.app.model.MessageTrigger;
import net.lorbebex.app.model.SqliteMessageRepository;
import net.lorbebex.app.model.StorableDataModel;
import net.lorbebex.app.model.WifiLocation;
import net.lorbebex.app.model.WifiLocationSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * The setup wizard as Robolectric builds ConfigActivity, page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ActivityController<ConfigActivity> controller;
    private ConfigActivity activity;

    @Before
    public void setUp() {
        // Registers the fixture content providers before each test's launch.
        Fixtures.registerProviders(context);
    }

    private void launch() {
        // setup() brings the activity to resumed, and idling then runs work posted during
        // creation.
        controller = Robolectric.buildActivity(ConfigActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(int index) {
        // Moves the pager directly, without a swipe, then idles so the page's fragment has its
        // view.
        activity.viewPager.setCurrentItem(index);
        idle();
        // The view comes from the adapter's fragment at that index, so the pager must already have
        // created that page.
        return ((ConfigPagerAdapter) activity.viewPager.getAdapter()).getFragmentAt(index).getView();
    }

    private DataModel model() {
        // The activity's in-memory model, which page actions change before anything is saved.
        return activity.getDataModel();
    }

    /** A fling across the pager, as a finger would make it. */
    private void swipe() {
        // Advances the looper clock by one second so posted scroll work from an earlier swipe has
        // run before this gesture.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        // Four events at y 200, 10 ms apart: down at 300, moves to 250 and 150, up at 50, a
        // 250-pixel fling to the left in 30 ms, toward the next page.
        float[] xs = { 300, 250, 150, 50 };
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, xs[i], 200, 0);
            activity.viewPager.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    private static String dialogTitle() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString();
    }

    @Test
    public void freshInstallOpensOnTheLandingPageAndConfiguredOnTheContactPage() {
        launch();
        // With no saved model the wizard opens on page 0 with the setup title.
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("Set up LorbeBex", activity.getTitle().toString());
        activity.finish();

        DataModelStore.saveDataModel(context, Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0));
        launch();
        // With a complete saved model it opens on the contact page with an Up button whose parent
        // is MainActivity.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // clickMenuItem returns true only when the home item was handled.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), activity.getParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void contactPageBlocksSwipesUntilAContactIsPickedThroughThePicker() throws Exception {
        launch();
        View page = page(1);
        // On the empty contact page the first blocked swipe is silent, and only the second shows
        // the incomplete-page toast.
        swipe();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertNull(ShadowToast.getTextOfLatestToast());
        swipe();
        assertEquals(context.getString(R.string.number_config_incomplete_toast), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.number_config_button).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The pick intent gets its type resolved and set, so the package manager matches
        // FakeContactActivity as the picker.
        Intent typed = new Intent(pick).setDataAndType(pick.getData(), pick.resolveType(context));
        ResolveInfo picker = context.getPackageManager().resolveActivity(typed, 0);
        assertEquals(FakeContactActivity.class.getName(), picker.activityInfo.name);
        Activity fake = Robolectric.buildActivity(FakeContactActivity.class, typed).setup().get();
        ListView rows = fake.findViewById(android.R.id.list);
        assertEquals(7, rows.getAdapter().getCount());
        // Row 1 of the seven is picked; the asserts below expect it to give contact Anna.
        rows.performItemClick(null, 1, 1);
        assertTrue(fake.isFinishing());
        // The fake's result goes back to the wizard as if the real picker had returned.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(fake).getResultIntent());

        // The contact arrives asynchronously, so this polls up to 500 times, 10 ms apart (about
        // five seconds), idling the looper each time until it is set.
        for (int i = 0; i < 500 && model().getContactInfo() == null; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals("Anna", model().getContactInfo().getGivenName());
        assertEquals("Anna Smith", model().getContactInfo().getDisplayName());
        assertEquals(Fixtures.NUMBER, model().getContactInfo().getPhoneNumber());
        assertTrue(((Button) page.findViewById(R.id.number_config_button)).getText().toString().startsWith("Anna Smith\n"));
        // A picked contact completes the page, so the swipe block is removed.
        assertNull(activity.viewPager.getOnSwipeInterceptListener());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesPageSeedsDisabledDefaultsAndNeedsFiveEnabled() {
        launch();
        View page = page(2);
        // The page lists every default message from resources, and there must be at least five of
        // them.
        String[] defaults = context.getResources().getStringArray(R.array.default_messages);
        ListView list = page.findViewById(R.id.message_list_view);
        assertTrue(defaults.length >= 5);
        assertEquals(defaults.length, list.getAdapter().getCount());
        // All defaults start unticked, so the count reads 0/5.
        assertEquals("0/5 weak", text(page, R.id.name_and_message_config_count));
        // As on the contact page, the first blocked swipe is silent and the second shows how many
        // ticks are missing.
        swipe();
        swipe();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("Tick 5 more messages.", ShadowToast.getTextOfLatestToast());

        // Ticking rows 0 to 5 in turn walks through each label: 1 weak, 2 to 4 getting there, 5
        // strong, 6 bro-powered.
        String[] labels = { "1/5 weak", "2/5 getting there", "3/5 getting there", "4/5 getting there", "5/5 strong", "6/5 bro-powered" };
        for (int i = 0; i < labels.length; i++) {
            // getView builds a fresh row for position i, and clicking its checkbox updates the
            // page's count.
            list.getAdapter().getView(i, null, list).findViewById(R.id.config_message_item_checkbox).performClick();
            assertEquals(labels[i], text(page, R.id.name_and_message_config_count));
        }
        // With five or more ticked, swiping is allowed; unticking two drops the count to four and
        // blocks swiping again.
        assertNull(activity.viewPager.getOnSwipeInterceptListener());
        list.getAdapter().getView(0, null, list).findViewById(R.id.config_message_item_checkbox).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.config_message_item_checkbox).performClick();
        assertNotNull(activity.viewPager.getOnSwipeInterceptListener());
    }

    /**
     * Clicks the trigger view, takes the intent the wizard started for a result, and builds
     * MessageEditActivity from a copy of it.
     */
    private MessageEditActivity openEditor(View trigger) {
        trigger.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(MessageEditActivity.class, new Intent(intent)).setup().get();
    }

    @Test
    public void editorAddsMessagesWithTextAndEditsThem() {
        launch();
        View page = page(2);
        SqliteMessageRepository repository = new SqliteMessageRepository(context);
        // Starting count of messages with text, which includes the defaults the page seeded.
        int seeded = repository.getMessagesWithText().getCount();

        MessageEditActivity editor = openEditor(page.findViewById(R.id.name_and_message_config_add_message_button));
        editor.findViewById(R.id.message_edit_root).performClick();
        editor.messageText.setText("See you at eight");
        // Clicking Saturday turns it off from the default days, so the saved message shows up on
        // Monday but not on Saturday.
        editor.findViewById(R.id.saturday).performClick();
        assertEquals("Mo Sa", ((TextView) editor.findViewById(R.id.monday)).getText() + " " + ((TextView) editor.findViewById(R.id.saturday)).getText());
        editor.saveButton.performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(seeded + 1, repository.getMessagesWithText().getCount());
        // The seeded defaults start disabled, so the new message is the first one Monday returns.
        assertEquals("See you at eight", repository.getMessagesForDay(Fixtures.monday(8, 0)).get(0).getMessage());
        assertTrue(repository.getMessagesForDay(Fixtures.saturday(8, 0)).isEmpty());

        editor = openEditor(page.findViewById(R.id.name_and_message_config_add_message_button));
        // Saving with empty text adds no row with text.
        editor.saveButton.performClick();
        assertEquals(seeded + 1, repository.getMessagesWithText().getCount());

        ListView list = page.findViewById(R.id.message_list_view);
        // Clicking the first row's text opens the editor on that message, already filled with the
        // first default text.
        editor = openEditor(list.getAdapter().getView(0, null, list).findViewById(R.id.config_message_item_edittext));
        assertEquals(context.getResources().getStringArray(R.array.default_messages)[0], editor.messageText.getText().toString());
        editor.messageText.setText("Edited");
        editor.saveButton.performClick();
        repository.getMessagesWithText().close();
        // Id 1 is the first seeded default, the row just edited.
        assertEquals("Edited", repository.getMessageById(1).getMessage());
    }

    @Test
    public void wifiPageStoresTheChosenNetworkOrDontHave() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is on with one configured network, so the picker dialog lists HomeNet at position
        // 0.
        wifi.setWifiEnabled(true);
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"HomeNet\"";
        wifi.addNetwork(home);
        launch();
        View page = page(3);
        page.findViewById(R.id.wifi_config_home_wifi_button).performClick();
        // The dialog's view is the network list itself.
        ListView networks = (ListView) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView();
        networks.performItemClick(null, 0, 0);
        assertEquals("\"HomeNet\"", model().getSSIDForWifiLocation(WifiLocation.WIFI_LOCATION_HOME));
        assertEquals(WifiLocationSetting.WIFI_LOCATION_SETTING_SSID, model().getSettingForWifiLocation(WifiLocation.WIFI_LOCATION_HOME));
        assertEquals("\"HomeNet\"", text(page, R.id.wifi_config_home_wifi_ssid));

        page.findViewById(R.id.wifi_config_no_work_wifi_button).performClick();
        assertEquals(WifiLocationSetting.WIFI_LOCATION_SETTING_DONT_HAVE, model().getSettingForWifiLocation(WifiLocation.WIFI_LOCATION_WORK));
        // Home is set and work is DONT_HAVE, but GF is still unanswered, so swiping stays blocked
        // until GF is answered.
        assertNotNull(activity.viewPager.getOnSwipeInterceptListener());
        page.findViewById(R.id.wifi_config_no_gf_wifi_button).performClick();
        assertNull(activity.viewPager.getOnSwipeInterceptListener());
    }

    @Test
    public void wifiOffAsksToTurnItOn() {
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        launch();
        page(3).findViewById(R.id.wifi_config_gf_wifi_button).performClick();
        assertEquals("Wi-Fi is off", dialogTitle());
    }

    /** A phone that does not list its configured networks. */
    @Implements(WifiManager.class)
    public static class NoNetworkList extends ShadowWifiManager {
        /**
         * Returning null instead of a list makes the page take its no-list path.
         */
        @Implementation
        protected List<WifiConfiguration> getConfiguredNetworks() {
            return null;
        }
    }

    @Test
    @Config(shadows = NoNetworkList.class)
    public void missingNetworkListShowsTheHelpDialog() {
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        launch();
        page(3).findViewById(R.id.wifi_config_work_wifi_button).performClick();
        assertEquals("Help!", dialogTitle());
        // The help dialog's negative button records DONT_HAVE for the work location.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(WifiLocationSetting.WIFI_LOCATION_SETTING_DONT_HAVE, model().getSettingForWifiLocation(WifiLocation.WIFI_LOCATION_WORK));
    }

    @Test
    public void clearingTheTriggersLocationAsksAndResetsTheTrigger() {
        StorableDataModel configured = Fixtures.model(MessageTrigger.LEAVE_HOME, 8, 0);
        Fixtures.ssid(configured, WifiLocation.WIFI_LOCATION_HOME, "\"HomeNet\"");
        DataModelStore.saveDataModel(context, configured);
        launch();
        // Clearing home Wi-Fi would leave the LEAVE_HOME trigger with no location, so the wizard
        // asks first. Confirming sets DONT_HAVE, resets the trigger to UNKNOWN, and moves to page
        // 5, the trigger page.
        page(3).findViewById(R.id.wifi_config_no_home_wifi_button).performClick();
        assertEquals("Reset your trigger?", dialogTitle());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(WifiLocationSetting.WIFI_LOCATION_SETTING_DONT_HAVE, model().getSettingForWifiLocation(WifiLocation.WIFI_LOCATION_HOME));
        assertEquals(MessageTrigger.UNKNOWN, model().getMessageTrigger());
        assertEquals(5, activity.viewPager.getCurrentItem());
    }

    @Test
    public void daysPageDescribesTheChosenDaysAndNeedsOne() {
        launch();
        View page = page(4);
        // A fresh model has no days ticked, so swiping is blocked.
        assertNotNull(activity.viewPager.getOnSwipeInterceptListener());
        int[] days = { R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday, R.id.sunday };
        // Ticking Monday to Friday gives five days, the weekday note, and unblocks swiping.
        for (int i = 0; i < 5; i++) {
            page.findViewById(days[i]).performClick();
        }
        assertEquals("Every weekday", text(page, R.id.day_config_note));
        assertEquals(5, model().getActiveDaysCount());
        assertNull(activity.viewPager.getOnSwipeInterceptListener());
        page.findViewById(days[5]).performClick();
        page.findViewById(days[6]).performClick();
        assertEquals("Every day", text(page, R.id.day_config_note));
        // Unticking Tuesday to Sunday leaves only Monday, then ticking Wednesday (index 2) again
        // gives two named days.
        for (int i = 1; i < 7; i++) {
            page.findViewById(days[i]).performClick();
        }
        page.findViewById(days[2]).performClick();
        assertEquals("On Monday, Wednesday", text(page, R.id.day_config_note));
        assertTrue(model().getActiveDays()[2]);
    }

    @Test
    public void triggerPageStoresTriggerAndTimeOrSendsToTheWifiPage() {
        launch();
        View page = page(5);
        // Confirming the during-work dialog as preset stores SPECIFIC_TIME at hour 12, which the
        // button shows in 12-hour form.
        page.findViewById(R.id.state_config_during_work_button).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MessageTrigger.SPECIFIC_TIME, model().getMessageTrigger());
        assertEquals(12, model().getMessageTriggerHour());
        assertEquals("At a set time around 12:00 PM", text(page, R.id.state_config_during_work_button));

        // Leave home with no home Wi-Fi set opens a dialog, and confirming jumps to page 3 and
        // leaves the trigger as it was.
        page.findViewById(R.id.state_config_leave_home_button).performClick();
        assertEquals("Home Wi-Fi not set", dialogTitle());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, activity.viewPager.getCurrentItem());
        assertEquals(MessageTrigger.SPECIFIC_TIME, model().getMessageTrigger());
    }

    @Test
    public void emailPageStoresOnlyValidAddresses() {
        launch();
        TextView field = page(6).findViewById(R.id.email_config_text);
        // Empty text with Done shows no dialog; an invalid address shows "Invalid e-mail" and
        // stores nothing; a valid one is stored on the model.
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(ShadowAlertDialog.getLatestDialog());
        field.setText("not an address");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Invalid e-mail", dialogTitle());
        assertNull(model().getContactEmail());
        field.setText("me@mail.example");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("me@mail.example", model().getContactEmail());
    }

    @Test
    public void summaryShowsTheModelAndAllGoodSavesAndCloses() {
        StorableDataModel configured = Fixtures.model(MessageTrigger.LEAVE_HOME, 8, 15);
        Fixtures.ssid(configured, WifiLocation.WIFI_LOCATION_HOME, "\"HomeNet\"");
        Fixtures.ssid(configured, WifiLocation.WIFI_LOCATION_GF, "\"GfNet\"");
        // Monday, Wednesday and Saturday include a weekend day, so the weekend note is visible.
        configured.setActiveDays(new boolean[] { true, false, true, false, false, true, false });
        DataModelStore.saveDataModel(context, configured);
        launch();
        View page = page(7);
        assertEquals("Texting Anna on " + Fixtures.NUMBER + ".", text(page, R.id.summary_config_contact));
        assertEquals("When you leave home: your phone will disconnect from the home Wi-Fi \"HomeNet\".", text(page, R.id.summary_config_wifi));
        assertEquals("Around 8:15 AM, on Monday, Wednesday, and Saturday.", text(page, R.id.summary_config_timing));
        assertEquals("No messages while you're on her Wi-Fi \"GfNet\".", text(page, R.id.summary_config_gf_wifi));
        assertEquals(View.VISIBLE, page.findViewById(R.id.summary_config_weekend).getVisibility());
        // The summary follows later model changes without a reload: five weekdays switch the
        // timing text and hide the weekend note.
        model().setActiveDays(new boolean[] { true, true, true, true, true, false, false });
        assertEquals("Around 8:15 AM, every weekday.", text(page, R.id.summary_config_timing));
        assertEquals(View.GONE, page.findViewById(R.id.summary_config_weekend).getVisibility());
        // With two days the list still puts a comma before "and".
        model().setActiveDays(new boolean[] { false, false, true, false, false, false, true });
        assertEquals("Around 8:15 AM, on Wednesday, and Sunday.", text(page, R.id.summary_config_timing));

        model().setContactEmail("me@mail.example");
        // Clears earlier broadcasts so that index 0 below is the one sent when the model is saved.
        shadowOf(context).clearBroadcastIntents();
        // The asserts run after controller.pause(), so the stored e-mail and the update broadcast
        // are checked once the finished activity has paused.
        page.findViewById(R.id.all_good_button).performClick();
        assertTrue(activity.isFinishing());
        controller.pause();
        assertEquals("me@mail.example", DataModelStore.loadDataModel(context).getContactEmail());
        assertEquals(DataModel.DATA_MODEL_UPDATED_ACTION, shadowOf(context).getBroadcastIntents().get(0).getAction());
    }
}
