/*
 * Menu entries whose names label the menu-selection events in both trackers.
 */
package net.lorbebex.app.tracking;

public enum MenuItem {
	SETTINGS,
	FEEDBACK,
	FACEBOOK_PAGE,
	TWITTER_FOLLOW,
	SHARE,
	ADVANCED_SETTINGS,
	PASSCODE_HELP,
	FAQ
}
