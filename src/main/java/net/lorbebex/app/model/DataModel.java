/*
 * Contract for the app's configuration store: wifi location choices and SSIDs, the message trigger
 * with its hour and minute, the contact and email, the active days, and listener registration.
 * isFullyConfigured reports whether setup is complete.
 */
package net.lorbebex.app.model;

public interface DataModel {
	/**
	 * Intent action string for model update broadcasts.
	 */
	public static final String DATA_MODEL_UPDATED_ACTION = "net.lorbebex.app.model.DATA_MODEL_UPDATED";

	void setSettingForWifiLocation(WifiLocation location, WifiLocationSetting setting);

	WifiLocationSetting getSettingForWifiLocation(WifiLocation wifiLocation);

	void setSSIDForWifiLocation(WifiLocation location, String ssid);

	String getSSIDForWifiLocation(WifiLocation wifiLocation);

	MessageTrigger getMessageTrigger();

	int getMessageTriggerHour();

	int getMessageTriggerMinute();

	void setMessageTrigger(MessageTrigger messageTrigger, int messageTriggerHour, int messageTriggerMinute);

	ContactInfo getContactInfo();

	void setContactInfo(ContactInfo contactInfo);

	boolean[] getActiveDays();

	void setActiveDays(boolean[] newActiveDays);

	int getActiveDaysCount();

	void addDataModelUpdatedListener(DataModelListener listener);

	void removeDataModelUpdatedListener(DataModelListener listener);

	boolean isFullyConfigured();

	void setContactEmail(String email);

	String getContactEmail();
}
