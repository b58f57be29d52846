/*
 * Drives FeedbackActivity's answer list by position and checks the intents each answer starts.
 * E-mail answers open a chooser around an ACTION_SENDTO intent, with the subject both as the
 * chooser title and in the data URI's query. The positive answer instead reveals a testimonial
 * button and a rating button. setUp builds the activity and drains the main looper so the list is
 * filled before any click.
 */
package net.lorbebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * FeedbackActivity as Robolectric builds it: each answer leads to its page or e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(int position) {
        ListView answers = activity.findViewById(android.R.id.list);
        // Six answers are expected; only positions 1, 4 and 5 are tested here.
        assertEquals(6, answers.getAdapter().getCount());
        answers.performItemClick(null, position, position);
        // Drains the looper so the click's effects have happened before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The e-mail behind a chooser, checked for its subject. */
    private void assertEmailChooser(String subject) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(subject, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // Uri.encode turns the spaces and punctuation in the subject into the escaped form the
        // data URI ends with.
        assertTrue(email.getDataString().endsWith("?subject=" + Uri.encode(subject)));
    }

    @Test
    public void positiveAnswerLeadsToTestimonialAndRating() {
        choose(1);
        activity.findViewById(R.id.testimonial_button).performClick();
        assertEmailChooser("LorbeBex got me a girlfriend!");

        activity.findViewById(R.id.rate_button).performClick();
        // With no activity check, the first rating attempt is expected to open the market: URI.
        assertEquals("market://details?id=net.lorbebex.app", shadowOf(activity).getNextStartedActivity().getDataString());

        // checkActivities(true) makes starting an intent that nothing resolves fail. The market:
        // URI then has no handler, and once a browser is registered for the web store page, the
        // rating button is expected to open that page instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=net.lorbebex.app"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "com.android.browser.Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.findViewById(R.id.rate_button).performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void bugAnswerOpensTheBugEmailAndCloses() {
        choose(4);
        assertEmailChooser("LorbeBex bug report");
        // The bug answer also finishes the activity after opening the chooser.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void negativeAnswerOpensTheNegativeEmailAndCloses() {
        choose(5);
        assertEmailChooser("LorbeBex caused me nothing but trouble.");
        assertTrue(activity.isFinishing());
    }
}
