/*
 * Holds integer drawable resource ids as named compile-time constants, so code can name an image
 * without going through the generated resource class. Each field is static final with a literal
 * value, so the Java compiler copies the number into every class that reads it. A changed value
 * here takes effect only after those classes are recompiled. The class keeps no state and has no
 * methods.
 */
package net.lorbebex.app.service;

/**
 * Convenience class to provide static references to R.drawable.* resources.
 */
public final class DrawableIds {
	/**
	 * These are drawables with the com_facebook prefix. Each value is used as-is as a resource id,
	 * so it has to match the id of the drawable it names. Apart from one entry, this block climbs
	 * by one per line.
	 */
	public final static int com_facebook_button_blue = 2130837507;
	public final static int com_facebook_button_blue_focused = 2130837508;
	public final static int com_facebook_button_blue_normal = 2130837509;
	public final static int com_facebook_button_blue_pressed = 2130837510;
	public final static int com_facebook_button_check = 2130837511;
	public final static int com_facebook_button_check_off = 2130837512;
	public final static int com_facebook_button_check_on = 2130837513;
	public final static int com_facebook_button_grey_focused = 2130837514;
	public final static int com_facebook_button_grey_normal = 2130837515;
	public final static int com_facebook_button_grey_pressed = 2130837516;
	public final static int com_facebook_close = 2130837517;
	public final static int com_facebook_inverse_icon = 2130837518;
	public final static int com_facebook_list_divider = 2130837519;
	public final static int com_facebook_list_section_header_background = 2130837520;
	public final static int com_facebook_loginbutton_silver = 2130837521;
	public final static int com_facebook_logo = 2130837522;
	/**
	 * This value falls outside the ascending run of its neighbours, so an id can't be inferred
	 * from its position in the list and has to be copied on its own.
	 */
	public final static int com_facebook_picker_default_separator_color = 2130837642;
	public final static int com_facebook_picker_item_background = 2130837523;
	public final static int com_facebook_picker_list_focused = 2130837524;
	public final static int com_facebook_picker_list_longpressed = 2130837525;
	public final static int com_facebook_picker_list_pressed = 2130837526;
	public final static int com_facebook_picker_list_selector = 2130837527;
	public final static int com_facebook_picker_list_selector_background_transition = 2130837528;
	public final static int com_facebook_picker_list_selector_disabled = 2130837529;
	public final static int com_facebook_picker_magnifier = 2130837530;
	public final static int com_facebook_picker_top_button = 2130837531;
	public final static int com_facebook_place_default_icon = 2130837532;
	public final static int com_facebook_profile_default_icon = 2130837533;
	public final static int com_facebook_profile_picture_blank_portrait = 2130837534;
	public final static int com_facebook_profile_picture_blank_square = 2130837535;
	public final static int com_facebook_top_background = 2130837536;
	public final static int com_facebook_top_button = 2130837537;
	public final static int com_facebook_usersettingsfragment_background_gradient = 2130837538;
	/**
	 * The com_mixpanel_android drawables follow as a contiguous block, each value one above the
	 * previous line.
	 */
	public final static int com_mixpanel_android_arrowleft = 2130837539;
	public final static int com_mixpanel_android_arrowleft_faded = 2130837540;
	public final static int com_mixpanel_android_arrowleft_insets = 2130837541;
	public final static int com_mixpanel_android_arrowleft_states = 2130837542;
	public final static int com_mixpanel_android_arrowright = 2130837543;
	public final static int com_mixpanel_android_arrowright_faded = 2130837544;
	public final static int com_mixpanel_android_arrowright_insets = 2130837545;
	public final static int com_mixpanel_android_arrowright_states = 2130837546;
	public final static int com_mixpanel_android_checkmark = 2130837547;
	public final static int com_mixpanel_android_checkmark_states = 2130837548;
	public final static int com_mixpanel_android_choice_first_states = 2130837549;
	public final static int com_mixpanel_android_choice_last_states = 2130837550;
	public final static int com_mixpanel_android_choice_middle_states = 2130837551;
	public final static int com_mixpanel_android_logo = 2130837552;
	public final static int com_mixpanel_android_nocolor_list = 2130837553;
	public final static int com_mixpanel_android_rounded_bottom = 2130837554;
	public final static int com_mixpanel_android_rounded_bottom_selected = 2130837555;
	public final static int com_mixpanel_android_rounded_top = 2130837556;
	public final static int com_mixpanel_android_rounded_top_selected = 2130837557;
	public final static int com_mixpanel_android_square = 2130837558;
	public final static int com_mixpanel_android_square_selected = 2130837559;
	public final static int com_mixpanel_android_text_answer_border = 2130837560;
	/**
	 * The app's own icons close the list, and their values are not consecutive, so here too each
	 * id stands on its own.
	 */
	public final static int ic_lorbebex = 2130837607;
	public final static int ic_lorbebex_notification = 2130837609;
	public final static int ic_lorbebex_notification_failed = 2130837610;
	public final static int ic_launcher = 2130837616;
}
