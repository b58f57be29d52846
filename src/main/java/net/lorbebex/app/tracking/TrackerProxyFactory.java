/*
 * Wraps several trackers in one dynamic AnalyticsTracker proxy that forwards calls through
 * TrackerInvocationHandler.
 */
package net.lorbebex.app.tracking;

import java.lang.reflect.Proxy;

public final class TrackerProxyFactory {
	
	public static AnalyticsTracker create(ClassLoader cl, AnalyticsTracker[] trackers) {
		return (AnalyticsTracker) Proxy.newProxyInstance(cl, new Class[]{ AnalyticsTracker.class },
				new TrackerInvocationHandler(trackers));
	}

}
