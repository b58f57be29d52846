/*
 * Reports analytics events to Mixpanel, turning each call into a named event whose properties are
 * built in a JSONObject. A JSONException while building drops that event without any error
 * reaching the caller. The constructor identifies the people profile by the library's distinct ID,
 * turns on push handling and sends a one-time install event. Some calls also change lasting state:
 * super properties attached to later events, and people-profile fields such as counters, last
 * login and email. flush pushes queued events out at once.
 */
package net.lorbebex.app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Date;
import java.util.List;

import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.WifiLocation;
import net.lorbebex.app.service.decision.SendDecision;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class MixpanelTracker implements AnalyticsTracker {
	
	/**
	 * Property names for the seven active-day flags, Monday first; index i names activeDays[i] in
	 * configured.
	 */
	private static final String[] DAY_NAMES = {
		"Monday",
		"Tuesday",
		"Wednesday",
		"Thursday",
		"Friday",
		"Saturday",
		"Sunday"
	};

	private final MixpanelAPI mixpanel;

	public MixpanelTracker(Context ctx) {
		this.mixpanel = MixpanelAPI.getInstance(ctx, "YOUR_MIXPANEL_TOKEN");
		
		// The people profile uses the same distinct ID as the events, so profile updates match the
		// user who sent them.
		String dID = mixpanel.getDistinctId();
		this.mixpanel.getPeople().identify(dID);
		this.mixpanel.getPeople().initPushHandling("YOUR_GCM_SENDER_ID");
		
		// The FirstRun flag lives in private preferences, so the install event fires once for as
		// long as the app's data is kept; commit writes the flag before the constructor returns.
		SharedPreferences prefs = ctx.getSharedPreferences("MixPanel", Context.MODE_PRIVATE);
		final boolean firstRun = prefs.getBoolean("FirstRun", true);
		if (firstRun) {
			this.mixpanel.track("Application Installed", null);
			prefs.edit().putBoolean("FirstRun", false).commit();
		}
	}

	/**
	 * Sends queued events to Mixpanel now rather than waiting for the library's own schedule.
	 */
	@Override
	public void flush() {
		mixpanel.flush();
	}

	/**
	 * registerSuperPropertiesOnce keeps an existing First Run Date, so repeated calls never move
	 * it, while $last_login on the profile is updated on every call, even if the property put
	 * fails.
	 */
	@Override
	public void install() {
		try {
			JSONObject props = new JSONObject();
			props.put("First Run Date", new Date());
			mixpanel.registerSuperPropertiesOnce(props);
		} catch (JSONException e) {
		}
		mixpanel.getPeople().set("$last_login", new Date());
	}

	@Override
	public void menuSelected(MenuItem menuItem) {
		try {
			JSONObject props = new JSONObject();
			props.put("Menu", menuItem.toString());
			mixpanel.track("Menu Selected", props);
		} catch (JSONException e) {
		}
	}

	@Override
	public void configured(DataModel model) {
		// As in install, the first-configured date is set only once; reconfiguring sends a new
		// Configured event but leaves that date as it was.
		try {
			JSONObject profileProps = new JSONObject();
			profileProps.put("First Configured Date", new Date());
			mixpanel.registerSuperPropertiesOnce(profileProps);
			
			JSONObject configProps = new JSONObject();
			configProps.put("Trigger", model.getMessageTrigger().name());
			configProps.put("Hour", model.getMessageTriggerHour());
			configProps.put("Minute", model.getMessageTriggerMinute());
			configProps.put("Home Wifi", model.getSettingForWifiLocation(WifiLocation.WIFI_LOCATION_HOME).name());
			configProps.put("Work Wifi", model.getSettingForWifiLocation(WifiLocation.WIFI_LOCATION_WORK).name());
			configProps.put("Girlfriend Wifi", model.getSettingForWifiLocation(WifiLocation.WIFI_LOCATION_GF).name());
			boolean[] activeDays = model.getActiveDays();
			// activeDays needs at least seven entries; for example
			// {true,false,false,false,false,false,true} gives Monday true, Sunday true and every
			// other day false.
			for (int i = 0; i < 7; i++) {
				configProps.put(DAY_NAMES[i], activeDays[i]);
			}
			
			mixpanel.track("Configured", configProps);
		} catch (JSONException e) {
		}	
	}
	
	@Override
	public void configPageViewed(ConfigPage page) {
		try {
			JSONObject props = new JSONObject();
			props.put("Page", page.name());
		} catch (JSONException e) {
		}
	}
	
	@Override
	public void configPageLockTriggered(ConfigPage page) {
		try {
			JSONObject props = new JSONObject();
			props.put("Page", page.name());
			mixpanel.track("Config Page Lock Triggered", props);
		} catch (JSONException e) {
		}	
	}

	@Override
	public void messageAdded(String message) {
		try {
			JSONObject props = new JSONObject();
			props.put("Message", message);
			mixpanel.track("Message Added", props);
		} catch (JSONException e) {
		}
	}
	
	@Override
	public void messageEnabled(String message) {
		try {
			JSONObject props = new JSONObject();
			props.put("Message", message);
			mixpanel.track("Message Enabled", props);
		} catch (JSONException e) {
		}
	}
	
	@Override
	public void messageDisabled(String message) {
		try {
			JSONObject props = new JSONObject();
			props.put("Message", message);
			mixpanel.track("Message Disabled", props);
		} catch (JSONException e) {
		}
	}

	@Override
	public void messageEdited(String before, String after) {
		try {
			JSONObject props = new JSONObject();
			props.put("Before", before);
			props.put("After", after);
			mixpanel.track("Message Edited", props);
		} catch (JSONException e) {
		}
	}

	@Override
	public void messageSent(String message, SendDecision decision) {
		try {
			JSONObject props = new JSONObject();
			props.put("Message", message);
			props.put("Message Event Result", decision.name());
			mixpanel.track("Message Sent", props);
		} catch (JSONException e) {
		}	
		
		// The Messages Sent counter is incremented outside the try, so it counts the send even
		// when the event's properties could not be built.
		this.mixpanel.getPeople().increment("Messages Sent", 1.0);
	}

	@Override
	public void manualMessageQueued(String message, SendDecision decision) {
		try {
			JSONObject props = new JSONObject();
			props.put("Message", message);
			props.put("Message Event Result", decision.name());
			mixpanel.track("Manual Message Queued", props);
		} catch (JSONException e) {
		}		
	}

	@Override
	public void pendingMessageSent(String message) {
		try {
			JSONObject props = new JSONObject();
			props.put("Message", message);
			mixpanel.track("Pending Message Sent", props);
		} catch (JSONException e) {
		}
	}

	@Override
	public void girlfriendSelected(String name, String number) {
		try {
			JSONObject props = new JSONObject();
			// Only the name is sent; the number is not given to Mixpanel.
			props.put("Name", name);
			mixpanel.track("Girlfriend Selected", props);
		} catch (JSONException e) {
		}	
	}

	@Override
	public void forceSend() {
		mixpanel.track("Force Message Send", null);
	}

	@Override
	public void installReferrer(List<NameValuePair> params) {
		// Each referrer pair becomes a super property that replaces any earlier value of the same
		// name, so all later events carry it; within one list, a repeated name keeps its last
		// value.
		try {
			JSONObject props = new JSONObject();
			for (NameValuePair param : params) {
				props.put(param.getName(), param.getValue());
			}
			mixpanel.registerSuperProperties(props);
		} catch (JSONException e) {
		}
		
		// The event is tracked even if building failed; when registration succeeded, the new super
		// properties already ride on it.
		mixpanel.track("Install Referrer", null);
	}

	@Override
	public void feedbackOpened() {
		mixpanel.track("Feedback Opened", null);
	}

	@Override
	public void feedbackSelected(String selection) {
		try {
			JSONObject props = new JSONObject();
			props.put("Feedback Text", selection);
			mixpanel.track("Feedback Selected", props);
		} catch (JSONException e) {
		}		
	}

	@Override
	public void feedbackRated(String rating) {
		try {
			JSONObject props = new JSONObject();
			// The rating is stored under the same Feedback Text key that selections and
			// testimonials use.
			props.put("Feedback Text", rating);
			mixpanel.track("Feedback Rated", props);
		} catch (JSONException e) {
		}		
	}

	@Override
	public void feedbackTestimonial(String testimonial) {
		try {
			JSONObject props = new JSONObject();
			props.put("Feedback Text", testimonial);
			mixpanel.track("Feedback Testimonial", props);
		} catch (JSONException e) {
		}		
	}

	@Override
	public void smsShared(String name, String number, String message) {
		try {
			JSONObject props = new JSONObject();
			props.put("Name", name);
			props.put("Message", message);
			mixpanel.track("SMS Shared", props);
		} catch (JSONException e) {
		}
		
		// Share Count grows even when the event itself could not be built; the recipient number is
		// never sent.
		this.mixpanel.getPeople().increment("Share Count", 1.0);
	}
	
	@Override
	public void smsShareCancelled() {
		mixpanel.track("SMS Share Cancelled", null);
	}

	@Override
	public void passcodeValid() {
		mixpanel.track("Passcode Valid", null);
	}

	@Override
	public void passcodeInvalid(String passcode) {
		// The wrong passcode itself is not sent, only the fact that a check failed.
		mixpanel.track("Passcode Invalid", null);
	}

	@Override
	public void safetyActivated() {
		mixpanel.track("Girlfriend Safety Activated", null);
	}

	@Override
	public void giftSelected(String url) {
		try {
			JSONObject props = new JSONObject();
			props.put("Gift", url);
			mixpanel.track("Girlfriend Safety Gift Selected", props);
		} catch (JSONException e) {
		}
	}

	@Override
	public void passcodeTutorialPage(PasscodePage page) {
		try {
			JSONObject props = new JSONObject();
			props.put("Page", page.name());
			mixpanel.track("Passcode Tutorial Page", props);
		} catch (JSONException e) {
		}		
	}

	@Override
	public void passcodeSet(String password) {
		// The password is not sent; only the event is recorded.
		mixpanel.track("Passcode Tutorial Passcode Set", null);
	}

	@Override
	public void intrusionBuy(String gift) {
		try {
			JSONObject props = new JSONObject();
			props.put("Gift", gift);
			mixpanel.track("Intrusion Detected Buy", props);
		} catch (JSONException e) {
		}			
	}

	@Override
	public void intrusionShown(String gift) {
		try {
			JSONObject props = new JSONObject();
			props.put("Gift", gift);
			mixpanel.track("Intrusion Detected Shown", props);
		} catch (JSONException e) {
		}			
	}

	@Override
	public void bugDetected(BugType bug) {
		try {
			JSONObject props = new JSONObject();
			props.put("Bug", bug);
			mixpanel.track("Bug Detected", props);
		} catch (JSONException e) {
		}				
	}

	@Override
	public void bugResponse(BugType bug, boolean response) {
		try {
			JSONObject props = new JSONObject();
			props.put("Bug", bug);
			props.put("Bug Response", response);
			mixpanel.track("Bug Detected Response", props);
		} catch (JSONException e) {
		}							
	}

	@Override
	public void emailSet(String email) {
		// The address goes on the event as $email and onto the people profile; if the event's
		// property fails, the profile is not updated either.
		try {
			JSONObject props = new JSONObject();
			props.put("$email", email);
			mixpanel.track("Email Set", props);
			mixpanel.getPeople().set("$email", email);
		} catch (JSONException e) {
		}
	}

	@Override
	public void setPushId(String id) {
		// Hands the push registration ID to the people profile so Mixpanel can reach this device;
		// clearPushId removes it again.
		mixpanel.getPeople().setPushRegistrationId(id);
	}

	@Override
	public void clearPushId() {
		mixpanel.getPeople().clearPushRegistrationId();
	}
}
