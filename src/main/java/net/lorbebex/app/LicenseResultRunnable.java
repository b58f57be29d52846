/*
 * LicenseCallback posts this to the activity's handler, so the stored license result reaches
 * setLicensed on that handler's thread.
 */
package net.lorbebex.app;

class LicenseResultRunnable implements Runnable {

	private final boolean state;
	
	final LicenseCallback owner;

	LicenseResultRunnable(LicenseCallback owner, boolean state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public void run() {
		owner.activity.setLicensed(state);
	}

}
