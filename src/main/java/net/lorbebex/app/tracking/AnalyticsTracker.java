/*
 * Lists the analytics events the app reports, each as a void method. TrackerHolder gives callers a
 * dynamic proxy of this interface that repeats every call on a Mixpanel implementation and then on
 * a Google Analytics one. That proxy always returns null, so methods added here need void return
 * types.
 */
package net.lorbebex.app.tracking;

import java.util.List;

import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.service.decision.SendDecision;

import org.apache.http.NameValuePair;

public interface AnalyticsTracker {
	
	/**
	 * Pushes queued events out at once; only the Mixpanel implementation does anything here.
	 */
	public void flush();
	
	public void install();
	
	public void menuSelected(MenuItem menuItem);
	
	public void configured(DataModel model);
	
	public void configPageViewed(ConfigPage page);
	
	public void configPageLockTriggered(ConfigPage page);
	
	public void messageAdded(String message);
	
	public void messageEnabled(String message);
	
	public void messageDisabled(String message);
	
	public void messageSent(String message, SendDecision decision); 
	
	public void manualMessageQueued(String message, SendDecision decision);
	
	public void pendingMessageSent(String message);
	
	public void girlfriendSelected(String name, String number);
	
	public void forceSend();
	
	/**
	 * Takes referrer name-value pairs; Mixpanel keeps them as super properties on later events,
	 * and Google Analytics ignores them.
	 */
	public void installReferrer(List<NameValuePair> params);
	
	public void feedbackOpened();
	
	public void feedbackSelected(String selection);
	
	public void feedbackRated(String rating);
	
	public void feedbackTestimonial(String testimonial);
	
	public void smsShared(String name, String number, String message);
	
	public void passcodeValid();
	
	public void passcodeInvalid(String passcode);
	
	public void safetyActivated();
	
	public void giftSelected(String url);
	
	public void passcodeTutorialPage(PasscodePage page);
	
	public void passcodeSet(String password);
	
	public void messageEdited(String before, String after);
	
	public void intrusionBuy(String gift);
	
	public void intrusionShown(String gift);
	
	public void smsShareCancelled();
	
	public void bugDetected(BugType bug);
	
	public void bugResponse(BugType bug, boolean response);
	
	public void emailSet(String email);
	
	public void setPushId(String id);
	
	public void clearPushId();

}
