package net.lorbebex.app.service.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.lorbebex.app.service.LorbeBexService;

public final class AlarmReceiver extends BroadcastReceiver {
    /**
     * Simply start LorbeBexService. This class is mostly here to receive broadcasts. Since alarms
     * are broadcasts, we can put the Intent in them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, LorbeBexService.class);
        // The reason is forwarded unchanged. It is null if the broadcast lacks the extra.
        AlarmReason reason = (AlarmReason) intent.getSerializableExtra("reason");

        serviceIntent.setAction("net.lorbebex.app.service.ALARM");
        serviceIntent.putExtra("reason", reason);

        context.startService(serviceIntent);
    }

    /**
     * Set an alarm for given reason and time.
     *
     * @param context the application context
     * @param timeMS  time at which the alarm should be set up
     * @param reason  alarm type
     */
    public static void scheduleAlarm(Context context, long timeMS, AlarmReason reason) {
        // Extras do not distinguish PendingIntents. TRIGGER and FAILSAFE alarms therefore share
        // one, and scheduling either replaces the other.
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("reason", reason);

        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

                    /* Create the alarm. The Intent is broadcast to AlarmReceiver. With
                     * FLAG_UPDATE_CURRENT the existing PendingIntent is reused with the new
                     * extras, so a previously scheduled alarm for it is replaced.
                     */
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // timeMS is wall-clock milliseconds, and the device is woken to deliver the alarm.
        am.set(AlarmManager.RTC_WAKEUP, timeMS, pIntent);
    }
}
