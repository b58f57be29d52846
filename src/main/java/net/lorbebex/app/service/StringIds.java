/*
 * Holds string resource ids as named compile-time constants, grouped by the prefix of the library
 * or feature they serve. The Java compiler inlines the literals into any class that reads them, so
 * edits here need those readers rebuilt. No state or behaviour lives here.
 */
package net.lorbebex.app.service;

public final class StringIds {
	/**
	 * Unlike DrawableIds, the fields are not listed in numeric order. Within this com_facebook
	 * group the values jump back and forth, so a wrong or missing id cannot be found by scanning
	 * for gaps.
	 */
	public final static int com_facebook_choose_friends = 2131361875;
	public final static int com_facebook_dialogloginactivity_ok_button = 2131361860;
	public final static int com_facebook_internet_permission_error_message = 2131361879;
	public final static int com_facebook_internet_permission_error_title = 2131361878;
	public final static int com_facebook_loading = 2131361877;
	public final static int com_facebook_loginview_cancel_action = 2131361866;
	public final static int com_facebook_loginview_log_in_button = 2131361862;
	public final static int com_facebook_loginview_log_out_action = 2131361865;
	public final static int com_facebook_loginview_log_out_button = 2131361861;
	public final static int com_facebook_loginview_logged_in_as = 2131361863;
	public final static int com_facebook_loginview_logged_in_using_facebook = 2131361864;
	public final static int com_facebook_logo_content_description = 2131361867;
	public final static int com_facebook_nearby = 2131361876;
	public final static int com_facebook_picker_done_button_text = 2131361874;
	public final static int com_facebook_placepicker_subtitle_catetory_only_format = 2131361872;
	public final static int com_facebook_placepicker_subtitle_format = 2131361871;
	public final static int com_facebook_placepicker_subtitle_were_here_only_format = 2131361873;
	public final static int com_facebook_requesterror_password_changed = 2131361882;
	public final static int com_facebook_requesterror_permissions = 2131361884;
	public final static int com_facebook_requesterror_reconnect = 2131361883;
	public final static int com_facebook_requesterror_relogin = 2131361881;
	public final static int com_facebook_requesterror_web_login = 2131361880;
	public final static int com_facebook_usersettingsfragment_log_in_button = 2131361868;
	public final static int com_facebook_usersettingsfragment_logged_in = 2131361869;
	public final static int com_facebook_usersettingsfragment_not_logged_in = 2131361870;
	/**
	 * The listed order again differs from the numeric order: next has the lowest value of these
	 * four and exit the highest.
	 */
	public final static int com_mixpanel_android_exit = 2131361888;
	public final static int com_mixpanel_android_logo = 2131361887;
	public final static int com_mixpanel_android_next = 2131361885;
	public final static int com_mixpanel_android_previous = 2131361886;
	/**
	 * These are the app's own strings. ga_trackingId holds the lowest value of the group, and the
	 * not_sent_, location_name_ and trigger_ entries each occupy their own unbroken run of values.
	 */
	public final static int app_name = 2131361890;
	public final static int around = 2131361911;
	public final static int ga_trackingId = 2131361889;
	public final static int location_name_gf = 2131361901;
	public final static int location_name_home = 2131361899;
	public final static int location_name_na = 2131361902;
	public final static int location_name_unknown = 2131361903;
	public final static int location_name_work = 2131361900;
	public final static int network_state_connected = 2131361909;
	public final static int network_state_disconnected = 2131361910;
	public final static int not_sent_gf_wifi = 2131361896;
	public final static int not_sent_notification_ticker = 2131361892;
	public final static int not_sent_notification_title = 2131361893;
	public final static int not_sent_on_weekend = 2131361894;
	public final static int not_sent_recent_contact = 2131361891;
	public final static int not_sent_wifi_failsafe = 2131361895;
	public final static int sent_notification_ticker = 2131361897;
	public final static int sent_notification_title = 2131361898;
	/**
	 * The trigger_ values run without a break from leave_home up to other, even though the listed
	 * order puts the arrive_ entries first.
	 */
	public final static int trigger_arrive_home = 2131361905;
	public final static int trigger_arrive_work = 2131361907;
	public final static int trigger_leave_home = 2131361904;
	public final static int trigger_leave_work = 2131361906;
	public final static int trigger_other = 2131361908;
}
