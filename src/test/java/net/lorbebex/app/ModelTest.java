/*
 * Checks the model layer under Robolectric. It covers a save and load through DataModelStore and
 * its update broadcast, a contact stored under older single-letter JSON keys, and each rule of
 * isFullyConfigured. It also covers how SqliteMessageRepository filters on the enabled flag, the
 * text and the weekday, how MessageHistory is shared between instances, and the labels and trigger
 * mappings read from resources. Each test builds its own state from Fixtures and the application
 * context, and expects nothing saved by another test to be present.
 */
package net.lorbebex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import net.lorbebex.app.model.Contact;
import net.lorbebex.app.model.DataModelStore;
import net.lorbebex.app.model.LabelFormatter;
import net.lorbebex.app.model.MessageCursor;
import net.lorbebex.app.model.MessageHistory;
import net.lorbebex.app.model.MessageTrigger;
import net.lorbebex.app.model.MessageType;
import net.lorbebex.app.model.OutgoingMessage;
import net.lorbebex.app.model.SqliteMessageRepository;
import net.lorbebex.app.model.StorableDataModel;
import net.lorbebex.app.model.WifiLocation;
import net.lorbebex.app.model.WifiLocationSetting;
import net.lorbebex.app.service.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    /**
     * The Robolectric application is the Context for every store, repository and resource lookup
     * below.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void dataModelSurvivesSaveAndLoad() {
        // Fixtures.model supplies the contact read back below (given name Anna, Fixtures.NUMBER);
        // hour 8 and minute 15 differ, so a swapped hour and minute would fail.
        StorableDataModel model = Fixtures.model(MessageTrigger.LEAVE_HOME, 8, 15);
        // SSIDs keep the surrounding quotes that Android puts on them, and the same quoted string
        // must come back after loading.
        Fixtures.ssid(model, WifiLocation.WIFI_LOCATION_HOME, "\"HomeNet\"");
        // Index 0 is Monday, the same day order the repository test relies on with its Monday-only
        // message.
        model.setActiveDays(new boolean[] { true, false, true, false, true, false, false });
        model.setContactEmail("me@mail.example");
        // The save both persists the model and sends the broadcast checked at the end of this
        // test.
        DataModelStore.saveDataModel(context, model);

        StorableDataModel loaded = DataModelStore.loadDataModel(context);
        assertEquals("Anna", loaded.getContactInfo().getGivenName());
        assertEquals(Fixtures.NUMBER, loaded.getContactInfo().getPhoneNumber());
        assertEquals(WifiLocationSetting.WIFI_LOCATION_SETTING_SSID, loaded.getSettingForWifiLocation(WifiLocation.WIFI_LOCATION_HOME));
        // GF is left as Fixtures.model set it and must come back as DONT_HAVE, which still counts
        // as answered, since the model below is fully configured.
        assertEquals(WifiLocationSetting.WIFI_LOCATION_SETTING_DONT_HAVE, loaded.getSettingForWifiLocation(WifiLocation.WIFI_LOCATION_GF));
        assertEquals("\"HomeNet\"", loaded.getSSIDForWifiLocation(WifiLocation.WIFI_LOCATION_HOME));
        assertEquals(MessageTrigger.LEAVE_HOME, loaded.getMessageTrigger());
        assertEquals(8, loaded.getMessageTriggerHour());
        assertEquals(15, loaded.getMessageTriggerMinute());
        assertArrayEquals(new boolean[] { true, false, true, false, true, false, false }, loaded.getActiveDays());
        assertEquals("me@mail.example", loaded.getContactEmail());
        assertTrue(loaded.isFullyConfigured());
        // Index 0 is the first broadcast recorded in this test, the one saveDataModel sent.
        assertEquals("net.lorbebex.app.model.DATA_MODEL_UPDATED",
                shadowOf(context).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void contactSavedUnderOldKeysLoadsIntoCurrentFields() {
        // Writes JSON straight into the "DataModel" preferences under "DataModelJSON" and so
        // bypasses saveDataModel. The asserts pin "a" to the display name, "b" to the given name
        // and "e" to the raw contact id, while "c" and "d" go unchecked. commit() writes at once,
        // so the load below sees the data.
        context.getSharedPreferences("DataModel", Context.MODE_PRIVATE).edit().putString("DataModelJSON",
                "{\"contactInfo\":{\"a\":\"Anna Smith\",\"b\":\"Anna\",\"c\":\"+15555550101\",\"d\":\"7\",\"e\":\"70\"},"
                        + "\"messageTrigger\":\"ARRIVE_WORK\",\"messageTriggerHour\":9}").commit();
        StorableDataModel loaded = DataModelStore.loadDataModel(context);
        assertEquals("Anna Smith", loaded.getContactInfo().getDisplayName());
        assertEquals("Anna", loaded.getContactInfo().getGivenName());
        assertEquals("70", loaded.getContactInfo().getRawContactId());
        // The trigger is stored as its enum name and read back by name.
        assertEquals(MessageTrigger.ARRIVE_WORK, loaded.getMessageTrigger());
    }

    @Test
    public void fullyConfiguredNeedsContactEveryWifiAnswerTriggerAndADay() {
        // A default model fails, and each case after it starts from a complete fixture with
        // exactly one requirement removed, so each assertFalse isolates one rule.
        assertFalse(new StorableDataModel().isFullyConfigured());
        StorableDataModel noContact = Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0);
        noContact.setContactInfo(null);
        assertFalse(noContact.isFullyConfigured());
        StorableDataModel noGfWifi = Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0);
        // UNKNOWN counts as unanswered, while DONT_HAVE counts as an answer.
        noGfWifi.setSettingForWifiLocation(WifiLocation.WIFI_LOCATION_GF, WifiLocationSetting.WIFI_LOCATION_SETTING_UNKNOWN);
        assertFalse(noGfWifi.isFullyConfigured());
        assertFalse(Fixtures.model(MessageTrigger.UNKNOWN, 8, 0).isFullyConfigured());
        StorableDataModel noDays = Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0);
        // new boolean[7] is all false, which means zero active days.
        noDays.setActiveDays(new boolean[7]);
        assertFalse(noDays.isFullyConfigured());
        assertTrue(Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0).isFullyConfigured());
    }

    @Test
    public void repositoryGivesEnabledMessagesWithTextForTheWeekday() {
        SqliteMessageRepository repository = new SqliteMessageRepository(context);
        // This message never gets setDays, so its default days must include both Monday and
        // Saturday for the asserts below to hold.
        Contact seeded = new Contact();
        seeded.setMessage("seeded without days");
        seeded.setEnabled(true);
        repository.insertMessage(seeded);
        Contact mondays = message("mondays only", true, new boolean[] { true, false, false, false, false, false, false });
        repository.insertMessage(mondays);
        // A disabled message and an enabled message with empty text; neither appears in
        // getMessagesForDay or in the active count.
        repository.insertMessage(message("disabled", false, null));
        repository.insertMessage(message("", true, null));

        long monday = Fixtures.monday(8, 0);
        long saturday = Fixtures.saturday(8, 0);
        // The list comparison also checks order: the message with default days comes first, then
        // the Monday-only one, in insertion order.
        assertEquals(List.of("seeded without days", "mondays only"), texts(repository.getMessagesForDay(monday)));
        assertEquals(List.of("seeded without days"), texts(repository.getMessagesForDay(saturday)));
        assertEquals(2, repository.countActiveMessages());

        mondays.setMessage("every day now");
        mondays.setDays(new boolean[] { true, true, true, true, true, true, true });
        // updateMessage relies on insertMessage having set the id on the same object, as getId()
        // below also does.
        repository.updateMessage(mondays);
        // Disabling the seeded message by id leaves only the edited message on Saturday.
        repository.setEnabled(seeded.getId(), false);
        assertEquals(List.of("every day now"), texts(repository.getMessagesForDay(saturday)));
        assertEquals("every day now", repository.getMessageById(mondays.getId()).getMessage());

        // Disabled rows are included but empty text is not: the seeded, edited and disabled
        // messages make 3, and the first row is the seeded one, now disabled.
        MessageCursor withText = repository.getMessagesWithText();
        assertEquals(3, withText.getCount());
        withText.moveToFirst();
        assertEquals("seeded without days", withText.getMessage());
        assertFalse(withText.isEnabled());
    }

    /**
     * Builds an unsaved message; null days keeps the Contact's default days, as the seeded message
     * does.
     */
    private static Contact message(String text, boolean enabled, boolean[] days) {
        Contact message = new Contact();
        message.setMessage(text);
        message.setEnabled(enabled);
        if (days != null) {
            message.setDays(days);
        }
        return message;
    }

    /**
     * Keeps the order of the messages, so the asserts compare order as well as content.
     */
    private static List<String> texts(List<Contact> messages) {
        List<String> texts = new ArrayList<String>();
        for (Contact message : messages) {
            texts.add(message.getMessage());
        }
        return texts;
    }

    @Test
    public void historyKeepsMessagesNewestFirstAndSendsQueuedOnes() {
        MessageHistory history = new MessageHistory(context);
        // The two-argument form records an automatic message with sent time 1000; the
        // four-argument form with true records a manual message queued with the reason "weekend".
        history.addMessage(1000, "automatic");
        history.addMessage(2000, "manual", true, "weekend");

        // A second instance over the same context sees what the first wrote, so the history lives
        // in storage and not in the object.
        MessageHistory other = new MessageHistory(context);
        // The list is newest first: index 0 is the manual message at 2000, index 1 the automatic
        // one at 1000.
        List<OutgoingMessage> recent = other.getRecentMessages(5);
        assertEquals(2, recent.size());
        OutgoingMessage queued = other.getLastMessage();
        assertEquals("manual", queued.getText());
        assertEquals(MessageType.MANUAL, queued.getType());
        assertEquals("weekend", queued.getReason());
        // A queued message has sent time 0 until it is marked sent.
        assertEquals(0, queued.getSentTime());
        assertEquals(1000, recent.get(1).getSentTime());
        // The count argument caps the list, here at one of the two entries.
        assertEquals(1, other.getRecentMessages(1).size());

        other.markSent(queued);
        // Read through the first instance, so markSent on the other one must have been stored.
        OutgoingMessage sent = history.getLastMessage();
        assertTrue(sent.getSentTime() > 0);
        assertEquals(MessageType.AUTOMATIC, sent.getType());

        history.clear();
        // clear() through one instance empties the history for the other, and getLastMessage gives
        // null when there is nothing.
        assertNull(other.getLastMessage());
    }

    @Test
    public void labelsAndTriggersComeFromThePinnedStrings() {
        // Labels are resolved through the context's resources, so these asserts pin the current
        // English strings.
        assertEquals("leave home", LabelFormatter.getTriggerLabel(MessageTrigger.LEAVE_HOME, context));
        assertEquals("at a set time", LabelFormatter.getTriggerLabel(MessageTrigger.SPECIFIC_TIME, context));
        assertEquals("work", LabelFormatter.getLocationLabel(WifiLocation.WIFI_LOCATION_WORK, context));
        assertEquals("connect to", LabelFormatter.getNetworkStateLabel(NetworkInfo.State.CONNECTED, context));
        assertEquals("around", context.getString(StringIds.around));
        // StringIds.not_sent_on_weekend must resolve to the same text as
        // R.string.not_sent_on_weekend.
        assertEquals(context.getString(R.string.not_sent_on_weekend), context.getString(StringIds.not_sent_on_weekend));

        // Each trigger carries a location and a network state: arrive means CONNECTED, leave means
        // DISCONNECTED, and a time trigger has location NA.
        assertEquals(WifiLocation.WIFI_LOCATION_HOME, MessageTrigger.ARRIVE_HOME.getLocation());
        assertEquals(NetworkInfo.State.CONNECTED, MessageTrigger.ARRIVE_HOME.getNetworkState());
        assertEquals(NetworkInfo.State.DISCONNECTED, MessageTrigger.LEAVE_WORK.getNetworkState());
        assertEquals(WifiLocation.WIFI_LOCATION_NA, MessageTrigger.SPECIFIC_TIME.getLocation());
        // locations() gives the three real locations in this order and leaves out NA.
        assertArrayEquals(new WifiLocation[] { WifiLocation.WIFI_LOCATION_HOME, WifiLocation.WIFI_LOCATION_WORK,
                WifiLocation.WIFI_LOCATION_GF }, WifiLocation.locations());
    }
}
