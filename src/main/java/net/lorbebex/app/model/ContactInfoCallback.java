package net.lorbebex.app.model;

/**
 * Callback interface for results from {@link ContactInfoLoader}.
 */
public interface ContactInfoCallback {
	/**
	 * Called when the {@link ContactInfo} has been loaded by the loader.
	 * 
	 * @param contactInfo
	 *            the loaded contact
	 */
	public void onContactInfoLoaded(ContactInfo contactInfo);

	/**
	 * Called when the phone lookup returned no rows on a CyanogenMod build.
	 */
	public void onFallbackRequested();
}
