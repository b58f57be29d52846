/*
 * Reports analytics events to Google Analytics through EasyTracker, turning each call into an
 * event with a category, an action and usually a label. Every report goes through one of the two
 * private helpers, and neither of them sends a value. The flush, install, referrer, email and
 * push-id calls send nothing, so those facts reach only the Mixpanel side of the proxy that
 * TrackerHolder builds.
 */
package net.lorbebex.app.tracking;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.List;

import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.service.decision.SendDecision;

import org.apache.http.NameValuePair;

public final class GoogleAnalyticsTracker implements AnalyticsTracker {

	private final Tracker tracker;

	public GoogleAnalyticsTracker(Context ctx) {
		this.tracker = EasyTracker.getInstance(ctx);
	}

	/**
	 * Does nothing, because this class keeps no queue of its own.
	 */
	@Override
	public void flush() {
	}
	
	/**
	 * Sends an event with only a category and an action, leaving label and value null; it is used
	 * where the call's arguments are dropped or absent.
	 */
	private void trackScreen(String category, String action) {
		tracker.send(MapBuilder.createEvent(category, action, null, null).build());
	}
	
	/**
	 * Sends an event whose label carries one detail from the call; the value stays null.
	 */
	private void trackEvent(String category, String action, String label) {
		tracker.send(MapBuilder.createEvent(category, action, label, null).build());
	}

	@Override
	public void install() {
	}
	
	@Override
	public void menuSelected(MenuItem menuItem) {
		trackEvent("Menu", "Selected", menuItem.name());
	}

	@Override
	public void configured(DataModel model) {
		// Only completion is reported; the model's settings go to Mixpanel alone.
		trackScreen("Config", "Complete");
	}

	@Override
	public void configPageViewed(ConfigPage page) {
		trackEvent("Config", "Page Viewed", page.name());
	}
	
	@Override
	public void configPageLockTriggered(ConfigPage page) {
		trackEvent("Config", "Page Lock Triggered", page.name());
	}

	@Override
	public void messageAdded(String message) {
		trackEvent("Message", "Added", message);
	}

	@Override
	public void messageEdited(String before, String after) {
		// Only the edited text is sent; the earlier text is dropped.
		trackEvent("Message", "Edited", after);
	}
	
	@Override
	public void messageEnabled(String message) {
		trackEvent("Message", "Enabled", message);
	}
	
	@Override
	public void messageDisabled(String message) {
		trackEvent("Message", "Disabled", message);
	}

	@Override
	public void messageSent(String message,	SendDecision decision) {
		trackEvent("Message", "Sent", message);
	}

	@Override
	public void manualMessageQueued(String message,	SendDecision decision) {
		// The label is the send decision's name, not the message text.
		trackEvent("Message", "Manual Queued", decision.name());
	}

	@Override
	public void pendingMessageSent(String message) {
		trackEvent("Message", "Pending Sent", message);
	}

	@Override
	public void girlfriendSelected(String name, String number) {
		// Only the name is sent; the phone number is left out.
		trackEvent("Girlfriend", "Selected", name);
	}

	@Override
	public void forceSend() {
		trackScreen("Message", "Force Send");
	}

	@Override
	public void installReferrer(List<NameValuePair> params) {
	}

	@Override
	public void feedbackOpened() {
		trackScreen("Feedback", "Opened");
	}

	@Override
	public void feedbackSelected(String selection) {
		trackEvent("Feedback", "Selected", selection);
	}

	@Override
	public void feedbackRated(String rating) {
		trackEvent("Feedback", "Rated", rating);
	}

	@Override
	public void feedbackTestimonial(String testimonial) {
		trackEvent("Feedback", "Testimonial", testimonial);
	}

	@Override
	public void smsShared(String name, String number, String message) {
		// The label is the contact name; the number and the message text are not sent.
		trackEvent("Share", "SMS Shared", name);
	}
	
	@Override
	public void smsShareCancelled() {
		trackScreen("Share", "SMS Share Cancelled");
	}

	@Override
	public void passcodeValid() {
		trackScreen("Passcode", "Valid");
	}

	@Override
	public void passcodeInvalid(String passcode) {
		// The entered passcode is not sent.
		trackScreen("Passcode", "Invalid");
	}

	@Override
	public void safetyActivated() {
		trackScreen("GF Safety", "Activated");
	}

	@Override
	public void giftSelected(String url) {
		trackEvent("GF Safety", "Gift Selected", url);
	}

	@Override
	public void passcodeTutorialPage(PasscodePage page) {
		trackEvent("Passcode Tutorial", "Page", page.name());		
	}

	@Override
	public void passcodeSet(String password) {
		// The password itself is not sent.
		trackScreen("Passcode", "Set");
	}

	@Override
	public void intrusionBuy(String gift) {
		trackEvent("Intrusion Detected", "Buy", gift);
	}

	@Override
	public void intrusionShown(String gift) {
		trackEvent("Intrusion Detected", "Show", gift);
	}

	@Override
	public void bugDetected(BugType bug) {
		trackEvent("Bug", "Detected", bug.name());
	}

	@Override
	public void bugResponse(BugType bug, boolean response) {
		// A true response sends the action Response and false sends No Response, both labelled
		// with the bug's name; for example, WIFI_LISTING with false gives Bug / No Response /
		// WIFI_LISTING.
		if (response) {
			trackEvent("Bug", "Response", bug.name());
		} else {
			trackEvent("Bug", "No Response", bug.name());
		}
	}

	/**
	 * Email and push-id calls are ignored by this tracker.
	 */
	@Override
	public void emailSet(String email) {
	}

	@Override
	public void setPushId(String id) {
	}

	@Override
	public void clearPushId() {
	}
}
