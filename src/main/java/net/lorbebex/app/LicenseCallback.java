package net.lorbebex.app;

final class LicenseCallback implements com.google.android.a.a.m {

	final MainActivity activity;

	LicenseCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int paramInt) {
		postLicenseState(true);
	}

	@Override
	public void b(int paramInt) {
		if (paramInt == 291) {
			postLicenseState(true);
		} else {
			postLicenseState(false);
		}
	}

	@Override
	public void c(int paramInt) {
		postLicenseState(true);
	}

	/**
	 * Posts the license check result to the activity's handler.
	 * 
	 * @param state
	 *            the result handed to the activity
	 */
	private void postLicenseState(boolean state) {
		this.activity.handler.post(new LicenseResultRunnable(this, state));
	}

}
