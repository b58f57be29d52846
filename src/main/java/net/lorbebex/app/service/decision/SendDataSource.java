package net.lorbebex.app.service.decision;

import java.util.List;

import net.lorbebex.app.model.CallEntry;
import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.MessageLog;
import net.lorbebex.app.model.RecentCallContact;

/**
 * Returns data regarding the current state of the device and app environment.
 */
public interface SendDataSource {
	DataModel getDataModel();

	MessageLog getSendHistory();

	/**
	 * window is a look-back length in milliseconds.
	 */
	List<CallEntry> getRecentCalls(long window);
	
	List<RecentCallContact> getRecentSms(long window);

	/**
	 * Epoch milliseconds. The result goes to Calendar.setTimeInMillis and to Date.
	 */
	long getCurrentTime();

	/**
	 * Same epoch-millisecond scale as getCurrentTime. It is compared with trigger times in
	 * SendDecider.
	 */
	long getLastWakeupTime();
	
	String getGirlfriendWifi();

	/**
	 * Bounds are milliseconds and min may be negative. SendDecider passes -15 and +30 minutes.
	 */
	long randomJitter(long min, long max);
}
