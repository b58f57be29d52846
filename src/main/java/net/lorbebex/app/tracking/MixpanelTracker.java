package net.lorbebex.app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import com.mixpanel.android.mpmetrics.r;

import java.util.Date;
import java.util.List;

import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.WifiLocation;
import net.lorbebex.app.service.decision.SendDecision;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class MixpanelTracker implements AnalyticsTracker {
	
	private static final String[] DAY_NAMES = {
		"Monday",
		"Tuesday",
		"Wednesday",
		"Thursday",
		"Friday",
		"Saturday",
		"Sunday"
	};

	private final r mixpanel;

	public MixpanelTracker(Context ctx) {
		this.mixpanel = r.a(ctx, "YOUR_MIXPANEL_TOKEN");
		
		String dID = mixpanel.b();
		this.mixpanel.c().a(dID);
		this.mixpanel.c().b("YOUR_GCM_SENDER_ID");
		
		SharedPreferences prefs = ctx.getSharedPreferences("MixPanel", Context.MODE_PRIVATE);
		final boolean firstRun = prefs.getBoolean("FirstRun", true);
		if (firstRun) {
			this.mixpanel.a("Application Installed", null);
			prefs.edit().putBoolean("FirstRun", false).commit();
		}
	}

	@Override
	public void flush() {
		mixpanel.a();
	}

	@Override
	public void install() {
		try {
			JSONObject props = new JSONObject();
			props.put("First Run Date", new Date());
			mixpanel.b(props);
		} catch (JSONException e) {
		}
		mixpanel.c().a("$last_login", new Date());
	}

	@Override
	public void menuSelected(MenuItem menuItem) {
		try {
			JSONObject props = new JSONObject();
			props.put("Menu", menuItem.toString());
			mixpanel.a("Menu Selected", props);
		} catch (JSONException e) {
		}
	}

	@Override
	public void configured(DataModel model) {
		try {
			JSONObject profileProps = new JSONObject();
			profileProps.put("First Configured Date", new Date());
			mixpanel.b(profileProps);
			
			JSONObject configProps = new JSONObject();
			configProps.put("Trigger", model.getMessageTrigger().name());
			configProps.put("Hour", model.getMessageTriggerHour());
			configProps.put("Minute", model.getMessageTriggerMinute());
			configProps.put("Home Wifi", model.getSettingForWifiLocation(WifiLocation.WIFI_LOCATION_HOME).name());
			configProps.put("Work Wifi", model.getSettingForWifiLocation(WifiLocation.WIFI_LOCATION_WORK).name());
			configProps.put("Girlfriend Wifi", model.getSettingForWifiLocation(WifiLocation.WIFI_LOCATION_GF).name());
			boolean[] activeDays = model.getActiveDays();
			for (int i = 0; i < 7; i++) {
				configProps.put(DAY_NAMES[i], activeDays[i]);
			}
			
			mixpanel.a("Configured", configProps);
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
			mixpanel.a("Config Page Lock Triggered", props);
		} catch (JSONException e) {
		}	
	}

	@Override
	public void messageAdded(String message) {
		try {
			JSONObject props = new JSONObject();
			props.put("Message", message);
			mixpanel.a("Message Added", props);
		} catch (JSONException e) {
		}
	}
	
	@Override
	public void messageEnabled(String message) {
		try {
			JSONObject props = new JSONObject();
			props.put("Message", message);
			mixpanel.a("Message Enabled", props);
		} catch (JSONException e) {
		}
	}
	
	@Override
	public void messageDisabled(String message) {
		try {
			JSONObject props = new JSONObject();
			props.put("Message", message);
			mixpanel.a("Message Disabled", props);
		} catch (JSONException e) {
		}
	}

	@Override
	public void messageEdited(String before, String after) {
		try {
			JSONObject props = new JSONObject();
			props.put("Before", before);
			props.put("After", after);
			mixpanel.a("Message Edited", props);
		} catch (JSONException e) {
		}
	}

	@Override
	public void messageSent(String message, SendDecision decision) {
		try {
			JSONObject props = new JSONObject();
			props.put("Message", message);
			props.put("Message Event Result", decision.name());
			mixpanel.a("Message Sent", props);
		} catch (JSONException e) {
		}	
		
		this.mixpanel.c().a("Messages Sent", 1.0);
	}

	@Override
	public void manualMessageQueued(String message, SendDecision decision) {
		try {
			JSONObject props = new JSONObject();
			props.put("Message", message);
			props.put("Message Event Result", decision.name());
			mixpanel.a("Manual Message Queued", props);
		} catch (JSONException e) {
		}		
	}

	@Override
	public void pendingMessageSent(String message) {
		try {
			JSONObject props = new JSONObject();
			props.put("Message", message);
			mixpanel.a("Pending Message Sent", props);
		} catch (JSONException e) {
		}
	}

	@Override
	public void girlfriendSelected(String name, String number) {
		try {
			JSONObject props = new JSONObject();
			props.put("Name", name);
			mixpanel.a("Girlfriend Selected", props);
		} catch (JSONException e) {
		}	
	}

	@Override
	public void forceSend() {
		mixpanel.a("Force Message Send", null);
	}

	@Override
	public void installReferrer(List<NameValuePair> params) {
		try {
			JSONObject props = new JSONObject();
			for (NameValuePair param : params) {
				props.put(param.getName(), param.getValue());
			}
			mixpanel.a(props);
		} catch (JSONException e) {
		}
		
		mixpanel.a("Install Referrer", null);
	}

	@Override
	public void feedbackOpened() {
		mixpanel.a("Feedback Opened", null);
	}

	@Override
	public void feedbackSelected(String selection) {
		try {
			JSONObject props = new JSONObject();
			props.put("Feedback Text", selection);
			mixpanel.a("Feedback Selected", props);
		} catch (JSONException e) {
		}		
	}

	@Override
	public void feedbackRated(String rating) {
		try {
			JSONObject props = new JSONObject();
			props.put("Feedback Text", rating);
			mixpanel.a("Feedback Rated", props);
		} catch (JSONException e) {
		}		
	}

	@Override
	public void feedbackTestimonial(String testimonial) {
		try {
			JSONObject props = new JSONObject();
			props.put("Feedback Text", testimonial);
			mixpanel.a("Feedback Testimonial", props);
		} catch (JSONException e) {
		}		
	}

	@Override
	public void smsShared(String name, String number, String message) {
		try {
			JSONObject props = new JSONObject();
			props.put("Name", name);
			props.put("Message", message);
			mixpanel.a("SMS Shared", props);
		} catch (JSONException e) {
		}
		
		this.mixpanel.c().a("Share Count", 1.0);
	}
	
	@Override
	public void smsShareCancelled() {
		mixpanel.a("SMS Share Cancelled", null);
	}

	@Override
	public void passcodeValid() {
		mixpanel.a("Passcode Valid", null);
	}

	@Override
	public void passcodeInvalid(String passcode) {
		mixpanel.a("Passcode Invalid", null);
	}

	@Override
	public void safetyActivated() {
		mixpanel.a("Girlfriend Safety Activated", null);
	}

	@Override
	public void giftSelected(String url) {
		try {
			JSONObject props = new JSONObject();
			props.put("Gift", url);
			mixpanel.a("Girlfriend Safety Gift Selected", props);
		} catch (JSONException e) {
		}
	}

	@Override
	public void passcodeTutorialPage(PasscodePage page) {
		try {
			JSONObject props = new JSONObject();
			props.put("Page", page.name());
			mixpanel.a("Passcode Tutorial Page", props);
		} catch (JSONException e) {
		}		
	}

	@Override
	public void passcodeSet(String password) {
		mixpanel.a("Passcode Tutorial Passcode Set", null);
	}

	@Override
	public void intrusionBuy(String gift) {
		try {
			JSONObject props = new JSONObject();
			props.put("Gift", gift);
			mixpanel.a("Intrusion Detected Buy", props);
		} catch (JSONException e) {
		}			
	}

	@Override
	public void intrusionShown(String gift) {
		try {
			JSONObject props = new JSONObject();
			props.put("Gift", gift);
			mixpanel.a("Intrusion Detected Shown", props);
		} catch (JSONException e) {
		}			
	}

	@Override
	public void bugDetected(BugType bug) {
		try {
			JSONObject props = new JSONObject();
			props.put("Bug", bug);
			mixpanel.a("Bug Detected", props);
		} catch (JSONException e) {
		}				
	}

	@Override
	public void bugResponse(BugType bug, boolean response) {
		try {
			JSONObject props = new JSONObject();
			props.put("Bug", bug);
			props.put("Bug Response", response);
			mixpanel.a("Bug Detected Response", props);
		} catch (JSONException e) {
		}							
	}

	@Override
	public void emailSet(String email) {
		try {
			JSONObject props = new JSONObject();
			props.put("$email", email);
			mixpanel.a("Email Set", props);
			mixpanel.c().a("$email", email);
		} catch (JSONException e) {
		}
	}

	@Override
	public void setPushId(String id) {
		mixpanel.c().c(id);
	}

	@Override
	public void clearPushId() {
		mixpanel.c().a();
	}
}
