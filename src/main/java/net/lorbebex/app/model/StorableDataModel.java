/*
 * In-memory DataModel that keeps each setting in a field or map and notifies registered listeners
 * synchronously after every setter except setContactEmail. Unset values fall back to defaults:
 * wifi settings to WIFI_LOCATION_SETTING_UNKNOWN, the trigger to UNKNOWN, days to all false.
 * isFullyConfigured reads these defaults to tell which steps are still open.
 */
package net.lorbebex.app.model;

import java.util.HashMap;
import java.util.HashSet;

public class StorableDataModel implements DataModel {
	/**
	 * Cached store of the users choice by WifiLocation.
	 */
	private HashMap<WifiLocation, WifiLocationSetting> wifiSettings = new HashMap<WifiLocation, WifiLocationSetting>();

	/**
	 * Cached store of the known SSIDs by WifiLocation.
	 */
	private HashMap<WifiLocation, String> ssids = new HashMap<WifiLocation, String>();

	/**
	 * Cached store of the message trigger preference.
	 */
	private MessageTrigger messageTrigger = MessageTrigger.UNKNOWN;

	/**
	 * Hour and minute are stored as given, with no range check, and start at 0.
	 */
	private int messageTriggerHour;

	private int messageTriggerMinute;

	private ContactInfo contactInfo = null;

	/**
	 * One flag per day, seven in all, initially false, so a fresh model has zero active days.
	 */
	private boolean[] activeDays = new boolean[7];

	private String email = null;

	/**
	 * A set, so adding the same listener twice registers it once; transient keeps it out of Java
	 * serialization.
	 */
	private transient HashSet<DataModelListener> dataModelUpdatedListeners = new HashSet<DataModelListener>();

	@Override
	public void setSettingForWifiLocation(WifiLocation location, WifiLocationSetting setting) {
		wifiSettings.put(location, setting);
		triggerDataModelUpdated();
	}

	@Override
	public WifiLocationSetting getSettingForWifiLocation(WifiLocation wifiLocation) {
		WifiLocationSetting wifiLocationSetting = wifiSettings.get(wifiLocation);
		// A location never set reads as unknown rather than null.
		if (wifiLocationSetting == null) {
			wifiLocationSetting = WifiLocationSetting.WIFI_LOCATION_SETTING_UNKNOWN;
		}
		return wifiLocationSetting;
	}

	@Override
	public void setSSIDForWifiLocation(WifiLocation location, String ssid) {
		ssids.put(location, ssid);
		triggerDataModelUpdated();
	}

	@Override
	public String getSSIDForWifiLocation(WifiLocation wifiLocation) {
		// Returns null for a location with no stored SSID.
		return ssids.get(wifiLocation);
	}

	@Override
	public MessageTrigger getMessageTrigger() {
		return messageTrigger;
	}

	@Override
	public int getMessageTriggerHour() {
		return messageTriggerHour;
	}

	@Override
	public int getMessageTriggerMinute() {
		return messageTriggerMinute;
	}

	@Override
	public void setMessageTrigger(MessageTrigger messageTrigger, int messageTriggerHour, int messageTriggerMinute) {
		this.messageTrigger = messageTrigger;
		this.messageTriggerHour = messageTriggerHour;
		this.messageTriggerMinute = messageTriggerMinute;
		triggerDataModelUpdated();
	}

	@Override
	public ContactInfo getContactInfo() {
		return contactInfo;
	}

	@Override
	public void setContactInfo(ContactInfo contactInfo) {
		this.contactInfo = contactInfo;
		triggerDataModelUpdated();
	}

	@Override
	public boolean[] getActiveDays() {
		// Returns the stored array itself; writing into it changes the model without notifying
		// listeners, whereas passing a new array to setActiveDays does notify.
		return activeDays;
	}

	@Override
	public void setActiveDays(boolean[] newActiveDays) {
		this.activeDays = newActiveDays;
		triggerDataModelUpdated();
	}

	@Override
	public int getActiveDaysCount() {
		int count = 0;
		for (boolean activeDay : activeDays) {
			if (activeDay) {
				count++;
			}
		}
		return count;
	}

	private void triggerDataModelUpdated() {
		// Listeners run on the caller's thread, in no set order, before the setter returns.
		for (DataModelListener listener : dataModelUpdatedListeners) {
			listener.onDataModelUpdated(this);
		}
	}

	@Override
	public void addDataModelUpdatedListener(DataModelListener listener) {
		dataModelUpdatedListeners.add(listener);
	}

	@Override
	public void removeDataModelUpdatedListener(DataModelListener listener) {
		dataModelUpdatedListeners.remove(listener);
	}

	@Override
	public boolean isFullyConfigured() {
		boolean isFullyConfigured = true;
		// Every check runs even after one fails; a contact, all locations set and a trigger but no
		// active day still gives false.
		isFullyConfigured &= getContactInfo() != null;
		boolean everyWifiLocationSet = true;
		for (WifiLocation wifiLocation : WifiLocation.locations()) {
			everyWifiLocationSet &= getSettingForWifiLocation(wifiLocation) != WifiLocationSetting.WIFI_LOCATION_SETTING_UNKNOWN;
		}
		isFullyConfigured &= everyWifiLocationSet;
		isFullyConfigured &= getMessageTrigger() != MessageTrigger.UNKNOWN;
		isFullyConfigured &= getActiveDaysCount() > 0;
		return isFullyConfigured;
	}

	@Override
	public void setContactEmail(String email) {
		// Unlike the other setters, this does not notify listeners.
		this.email = email;
	}

	@Override
	public String getContactEmail() {
		return email;
	}
}
