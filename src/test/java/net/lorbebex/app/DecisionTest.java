/*
 * Checks SendDecider's decisions against Source, a fake SendDataSource whose clock, last wakeup
 * time, model and message history each test sets before calling decide. Alarm triggers carry an
 * AlarmReason under the "reason" extra, and Wi-Fi triggers carry a NetworkInfo.State and an SSID
 * under "wifi_state" and "wifi_ssid". A new SendDecider is built for every call, so only the
 * Source carries state from one assertion to the next. The tests pin the twelve-hour resend guard,
 * the half-hour window after the trigger time, inactive days, Wi-Fi matching with its failsafe,
 * and where the next alarm goes.
 */
package net.lorbebex.app;

import static org.junit.Assert.assertEquals;

import android.net.NetworkInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.lorbebex.app.model.CallEntry;
import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.MessageHistory;
import net.lorbebex.app.model.MessageLog;
import net.lorbebex.app.model.MessageTrigger;
import net.lorbebex.app.model.RecentCallContact;
import net.lorbebex.app.model.StorableDataModel;
import net.lorbebex.app.model.WifiLocation;
import net.lorbebex.app.model.WifiLocationSetting;
import net.lorbebex.app.service.decision.SendDataSource;
import net.lorbebex.app.service.decision.SendDecider;
import net.lorbebex.app.service.decision.SendDecision;
import net.lorbebex.app.service.decision.SendTrigger;
import net.lorbebex.app.service.receivers.AlarmReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SendDecider with WifiDecisionChecks: the rules behind the service's decisions.
 */
@RunWith(RobolectricTestRunner.class)
public class DecisionTest {
    /**
     * One minute in milliseconds, the unit for every offset below; for example, 12 * 60 * MINUTE
     * is 43,200,000 ms.
     */
    private static final long MINUTE = 60 * 1000L;

    /** The environment the decider reads, set by each test. */
    static final class Source implements SendDataSource {
        /**
         * Not final, so a test can swap in a model with another trigger; by default it is a
         * set-time trigger at 8:00 on every day with no Wi-Fi anywhere.
         */
        StorableDataModel model = Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0);
        final MessageHistory history = new MessageHistory(RuntimeEnvironment.getApplication());
        long now;
        /**
         * Stays -1 unless a test sets it; the alarm test sets it five minutes after the trigger
         * time and expects SERVICE_STARTED to hand back exactly that time.
         */
        long lastWakeup = -1;

        public DataModel getDataModel() { return model; }
        public MessageLog getSendHistory() { return history; }
        /**
         * Empty call and SMS lists whatever window the decider asks for, so no contact history
         * enters any decision.
         */
        public List<CallEntry> getRecentCalls(long window) { return new ArrayList<CallEntry>(); }
        public List<RecentCallContact> getRecentSms(long window) { return new ArrayList<RecentCallContact>(); }
        public long getCurrentTime() { return now; }
        public long getLastWakeupTime() { return lastWakeup; }
        public String getGirlfriendWifi() { return null; }
        /**
         * Zero jitter makes alarm times exact, so assertAlarm can compare milliseconds with
         * equals.
         */
        public long randomJitter(long min, long max) { return 0; }
    }

    private static Bundle reason(AlarmReason reason) {
        Bundle extras = new Bundle();
        extras.putSerializable("reason", reason);
        return extras;
    }

    private static SendDecision alarm(Source source, AlarmReason reason) {
        return new SendDecider(source).decide(SendTrigger.ALARM, reason(reason));
    }

    /**
     * Now is 8:05. An entry 11 hours earlier gives ALREADY_SENT, but one exactly 12 hours earlier
     * gives SEND_MESSAGE_OK, so an entry exactly twelve hours old no longer blocks a send.
     */
    @Test
    public void messageSentWithinTwelveHoursIsNotSentAgain() {
        Source source = new Source();
        source.now = Fixtures.monday(8, 5);
        source.history.addMessage(source.now - 11 * 60 * MINUTE, "earlier");
        assertEquals(SendDecision.ALREADY_SENT, alarm(source, AlarmReason.TRIGGER));
        // Emptied first, so the decider sees only the twelve-hour-old entry.
        source.history.clear();
        source.history.addMessage(source.now - 12 * 60 * MINUTE, "yesterday");
        assertEquals(SendDecision.SEND_MESSAGE_OK, alarm(source, AlarmReason.TRIGGER));
    }

    @Test
    public void onlyATriggerAlarmWithinHalfAnHourSends() {
        Source source = new Source();
        source.now = Fixtures.monday(8, 29);
        assertEquals(SendDecision.SEND_MESSAGE_OK, alarm(source, AlarmReason.TRIGGER));
        source.now = Fixtures.monday(8, 30);
        assertEquals(SendDecision.NOT_NEAR_TRIGGER_TIME, alarm(source, AlarmReason.TRIGGER));
        source.now = Fixtures.monday(8, 5);
        assertEquals(SendDecision.NOT_NEAR_TRIGGER_TIME, new SendDecider(source).decide(SendTrigger.SERVICE_STARTED, null));
    }

    @Test
    public void inactiveDayHasNoMessage() {
        Source source = new Source();
        // Only index 0 is off, and the Monday fixture gets NO_MESSAGE_TODAY, so the test expects
        // Monday to map to index 0.
        source.model.setActiveDays(new boolean[] { false, true, true, true, true, true, true });
        source.now = Fixtures.monday(8, 5);
        assertEquals(SendDecision.NO_MESSAGE_TODAY, alarm(source, AlarmReason.TRIGGER));
    }

    @Test
    public void wifiTriggerNeedsTheLocationsNetworkInTheTriggersState() {
        Source source = new Source();
        source.model = Fixtures.model(MessageTrigger.LEAVE_HOME, 8, 0);
        Fixtures.ssid(source.model, WifiLocation.WIFI_LOCATION_HOME, "\"HomeNet\"");
        source.now = Fixtures.monday(8, 10);
        assertEquals(SendDecision.SEND_MESSAGE_OK, wifi(source, NetworkInfo.State.DISCONNECTED, "\"HomeNet\""));
        assertEquals(SendDecision.WIFI_STATE_CHANGE_NOT_TRIGGER, wifi(source, NetworkInfo.State.DISCONNECTED, "\"Cafe\""));
        assertEquals(SendDecision.WIFI_STATE_CHANGE_NOT_TRIGGER, wifi(source, NetworkInfo.State.CONNECTED, "\"HomeNet\""));
        assertEquals(SendDecision.WIFI_STATE_CHANGE_NOT_TRIGGER, alarm(source, AlarmReason.TRIGGER));
        assertEquals(SendDecision.WIFI_FAILSAFE, alarm(source, AlarmReason.FAILSAFE));
        source.model.setSettingForWifiLocation(WifiLocation.WIFI_LOCATION_HOME, WifiLocationSetting.WIFI_LOCATION_SETTING_DONT_HAVE);
        assertEquals(SendDecision.NOT_NEAR_TRIGGER_TIME, alarm(source, AlarmReason.FAILSAFE));
    }

    private static SendDecision wifi(Source source, NetworkInfo.State state, String ssid) {
        Bundle extras = new Bundle();
        extras.putSerializable("wifi_state", state);
        extras.putString("wifi_ssid", ssid);
        return new SendDecider(source).decide(SendTrigger.WIFI_STATE_CHANGED, extras);
    }

    @Test
    public void alarmIsKeptOrMovedToTheNextTriggerWindow() {
        Source source = new Source();
        long tomorrow = Fixtures.setTime(2026, 11, 15, 8, 0);
        source.now = Fixtures.monday(12, 0);
        assertAlarm(tomorrow, AlarmReason.TRIGGER, alarm(source, AlarmReason.TRIGGER));

        source.now = Fixtures.monday(7, 50);
        long today = Fixtures.monday(8, 0);
        assertAlarm(today, AlarmReason.TRIGGER, alarm(source, AlarmReason.TRIGGER));

        source.lastWakeup = today + 5 * MINUTE;
        assertAlarm(today + 5 * MINUTE, AlarmReason.TRIGGER, new SendDecider(source).decide(SendTrigger.SERVICE_STARTED, null));

        source.now = Fixtures.monday(8, 5);
        assertAlarm(tomorrow, AlarmReason.TRIGGER, alarm(source, AlarmReason.TRIGGER));

        // ARRIVE_HOME with a home network required (no SSID value set) expects a FAILSAFE alarm
        // thirty minutes after the 8:00 trigger.
        source.model.setSettingForWifiLocation(WifiLocation.WIFI_LOCATION_HOME, WifiLocationSetting.WIFI_LOCATION_SETTING_SSID);
        source.model.setMessageTrigger(MessageTrigger.ARRIVE_HOME, 8, 0);
        assertAlarm(today + 30 * MINUTE, AlarmReason.FAILSAFE, alarm(source, AlarmReason.TRIGGER));
    }

    /**
     * Checks both the reason and the exact millisecond; exactness depends on Source.randomJitter
     * returning 0.
     */
    private static void assertAlarm(long expected, AlarmReason reason, SendDecision decision) {
        assertEquals(reason, decision.getAlarmReason());
        assertEquals(expected, decision.getAlarmTriggerMillis());
    }
}
