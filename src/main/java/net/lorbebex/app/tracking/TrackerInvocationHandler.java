/*
 * Repeats every proxied call on each wrapped tracker in array order with the same arguments and
 * returns null, which suits the void methods; if one tracker throws, the rest are not called.
 */
package net.lorbebex.app.tracking;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class TrackerInvocationHandler implements InvocationHandler {

	private final AnalyticsTracker[] trackers;
	
	TrackerInvocationHandler(AnalyticsTracker[] trackers) {
		this.trackers = trackers;
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] params)
			throws IllegalAccessException, InvocationTargetException {
		for (AnalyticsTracker tracker : trackers) {
			method.invoke(tracker, params);
		}
		return null;
	}

}
