/*
 * Lazily builds one shared tracker proxy that sends each call to Mixpanel first, then Google
 * Analytics; later calls ignore their context.
 */
package net.lorbebex.app.tracking;

import android.content.Context;

public class TrackerHolder {

	private static AnalyticsTracker instance;

	public static AnalyticsTracker get(Context ctx) {
		if (instance == null) {
			MixpanelTracker mprx = new MixpanelTracker(ctx);
			GoogleAnalyticsTracker gaprx = new GoogleAnalyticsTracker(ctx);
			
			instance = TrackerProxyFactory.create(
					ctx.getClassLoader(), 
					new AnalyticsTracker[] { mprx, gaprx } 
				);
		}

		return instance;
	}

}
