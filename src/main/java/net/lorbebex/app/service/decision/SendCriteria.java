/*
 * Declares the individual yes-or-no checks that SendDecider combines into a SendDecision.
 * SendDecider.evaluate asks them in a fixed order and stops at the first one that settles the
 * outcome, so a later check may never run. decide attaches a fresh DecisionLog before evaluating
 * and attaches null afterwards, so implementations need to handle a null log.
 */
package net.lorbebex.app.service.decision;

import android.os.Bundle;

import java.util.List;

import net.lorbebex.app.model.CallEntry;
import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.OutgoingMessage;
import net.lorbebex.app.model.RecentCallContact;

public interface SendCriteria {
	public abstract void attachLog(DecisionLog log);

	public abstract boolean isMessageScheduledToday(long now, DataModel data);

	public abstract boolean alreadySent(List<OutgoingMessage> recentMessages,
			long now);

	public abstract boolean isWifiFailsafe(SendTrigger trigger, Bundle extras,
			DataModel dataModel);

	public abstract boolean isNearTriggerTime(SendTrigger trigger,
			Bundle extras, long now, DataModel data);

	public abstract boolean isOnWeekend(long now, DataModel data);

	public abstract boolean isGirlfriendEnabled(DataModel dataModel);

	public abstract boolean isOnGirlfriendWifi(DataModel dataModel,
			String girlFriendWifi);

	public abstract boolean hasRecentSmsContact(List<RecentCallContact> recentSms);

	public abstract boolean hasRecentCallContact(List<CallEntry> call);

	public abstract boolean isFailsafeEnabled(DataModel data);

	public abstract boolean isWifiStateTrigger(SendTrigger trigger,
			Bundle extras, DataModel data);

}
