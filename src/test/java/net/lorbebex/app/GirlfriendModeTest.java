/*
 * Exercises the wrong-passcode path and the intrusion page through MainActivity, and
 * EmailManager's alert requests against a local AlertServer. setUp saves a model with a contact
 * e-mail and passcode 1234, starts the server on a free port and points Ion's proxy at it, so
 * alert HTTP requests reach the test server. tearDown stops the server and removes the proxy so
 * later tests are unaffected. Answers arrive off the main thread, so awaitAnswer waits for queued
 * main-looper work before running it. The last-alert time in the default preferences shows whether
 * an alert counted as sent.
 */
package net.lorbebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.Tracker;
import com.koushikdutta.ion.Ion;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import net.lorbebex.app.model.DataModelStore;
import net.lorbebex.app.model.IntrusionEvent;
import net.lorbebex.app.model.IntrusionLog;
import net.lorbebex.app.model.MessageTrigger;
import net.lorbebex.app.model.StorableDataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alertserver.AlertServer;

/**
 * Girlfriend mode and the intrusion page as MainActivity hosts them, and the alert e-mail against
 * the local alert server, reached through Ion's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class GirlfriendModeTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private AlertServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StorableDataModel model = Fixtures.model(MessageTrigger.SPECIFIC_TIME, 8, 0);
        model.setContactEmail("me@mail.example");
        DataModelStore.saveDataModel(context, model);
        new PasscodeStore(context).setPasscode("1234");
        // Port 0 lets the system pick a free port, which getPort reads back.
        server = new AlertServer(0);
        proxy(server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
        Ion.getDefault(context).configure().disableProxy();
    }

    private void proxy(int port) {
        Ion.getDefault(context).configure().proxy("127.0.0.1", port);
    }

    private void enter(String code) {
        // Builds a fresh activity on every call; the code is typed into the passcode field, and
        // the looper is drained so the fragment switch takes place.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.passcode_input)).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the alert request's answer to reach the main thread, and runs it. */
    private static void awaitAnswer() throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, until the main looper has work queued. If
        // nothing arrives, the loop simply ends and idle() runs nothing.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long lastAlertTime() {
        // The value is 0 when no alert time has been stored, which the failure cases below rely
        // on.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("LastAlertEmailTime", 0);
    }

    @Test
    public void wrongCodeShowsTheGiftsLogsTheTappedOneAndAlertsByEmail() throws Exception {
        enter("9999");
        awaitAnswer();
        assertEquals(1, server.alerts.size());
        assertEquals("me@mail.example", server.alerts.get(0).get("email"));
        assertEquals("Someone entered a wrong passcode", server.alerts.get(0).get("reason"));
        assertTrue(lastAlertTime() > 0);

        assertTrue(((TextView) activity.findViewById(R.id.girlfriend_safety_summary)).getText().toString().startsWith("Hi Anna!"));
        ListView gifts = activity.findViewById(android.R.id.list);
        assertEquals(5, gifts.getAdapter().getCount());
        View row = gifts.getAdapter().getView(0, null, gifts);
        assertEquals("Roses", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // Tapping row 0 is expected to open its page, log one IntrusionEvent and report a "Gift
        // Selected" hit whose label is the gift URL.
        gifts.performItemClick(row, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://shop.example/gifts/roses.html", opened.getDataString());
        List<IntrusionEvent> events = new IntrusionLog(context).getEvents();
        assertEquals(1, events.size());
        assertEquals("Roses", events.get(0).getGiftName());
        boolean reported = false;
        for (Map<String, String> hit : Tracker.hits) {
            // |= keeps scanning every hit in Tracker.hits; one match is enough.
            reported |= "Gift Selected".equals(hit.get("action")) && "http://shop.example/gifts/roses.html".equals(hit.get("label"));
        }
        assertTrue(reported);
    }

    @Test
    public void intrusionPageShowsThePendingGiftUntilItIsBought() {
        IntrusionLog log = new IntrusionLog(context);
        log.giftSelected("u", "The Notebook", "http://shop.example/gifts/thenotebook.html");
        log.giftSelected("u", "Roses", "http://shop.example/gifts/roses.html");
        enter("1234");
        String summary = ((TextView) activity.findViewById(R.id.intrusion_detected_summary)).getText().toString();
        assertTrue(summary, summary.startsWith("Your girlfriend picked 2 gifts in LorbeBex. Last time: "));
        View buy = activity.findViewById(R.id.intrusion_detected_buy_button);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals("Buy Anna the The Notebook", ((TextView) buy).getText().toString());
        assertEquals("The Notebook", ((TextView) activity.findViewById(android.R.id.title)).getText().toString());
        buy.performClick();
        assertEquals("http://shop.example/gifts/thenotebook.html", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("Roses", log.getPendingEvents().get(0).getGiftName());
        log.giftBought("Roses");

        enter("1234");
        assertEquals(View.GONE, activity.findViewById(R.id.intrusion_detected_buy_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.intrusion_detected_gift_pre).getVisibility());
    }

    @Test
    public void alertsWaitOutTheCooldownAndOnlyA200StartsIt() throws Exception {
        EmailManager email = new EmailManager(context);
        email.sendAlert("me@mail.example", "first");
        awaitAnswer();
        email.sendAlert("me@mail.example", "within a minute");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.alerts.size());

        email.setLastEmailTime(0);
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // Answers 500 with no body; -1 means no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        proxy(failing.getAddress().getPort());
        email.sendAlert("me@mail.example", "server error");
        awaitAnswer();
        assertEquals(0, lastAlertTime());
        failing.stop(0);

        // The proxy still points at the stopped server's port, so the request fails to connect.
        email.sendAlert("me@mail.example", "nobody listening");
        awaitAnswer();
        assertEquals(0, lastAlertTime());
    }
}
