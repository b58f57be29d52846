package net.lorbebex.app.service.decision;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class AlarmTimes {
	private static long defaultIntervalSeconds = 60L;

	/**
	 * Same as the offset version with no offset: today's trigger, or tomorrow's if it has passed.
	 */
	public static long nextAlarmTime(long now, int hour, int minute) {
        return nextAlarmTimeWithOffset(now, hour, minute, 0); 
	}
	
	/**
	 * Uses the device's default time zone. Seconds are zeroed but milliseconds keep now's value.
	 */
	public static long nextAlarmTimeWithOffset(long now, int hour, int minute, int minuteOffset) {
        GregorianCalendar nowCal = new GregorianCalendar();
        nowCal.setTimeInMillis(now);

        GregorianCalendar alarmCal = new GregorianCalendar();
        alarmCal.setTimeInMillis(now);
        alarmCal.set(Calendar.HOUR_OF_DAY, hour);
        alarmCal.set(Calendar.MINUTE, minute);
        alarmCal.set(Calendar.SECOND, 0);
        // The offset is added after setting the time, so it can carry into another day. Example:
        // 23:50 plus 30 gives 00:20 the next day. Starting a day earlier, the loop below finds the
        // first shifted time not before now: at 00:10 that is today's 00:20.
        alarmCal.add(Calendar.MINUTE, minuteOffset);
        alarmCal.add(Calendar.DAY_OF_YEAR, -1);
        // Strictly after, so now equal to the alarm time returns now itself.
        while (nowCal.after(alarmCal)) {
            // The alarm time is in the past. Move it to the next day.
            alarmCal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return alarmCal.getTimeInMillis();
	}
	
	/**
	 * Of yesterday's, today's and tomorrow's trigger, returns the one closest to now. Each is
	 * built by shifting the date, so DST days keep the same clock time.
	 */
	public static long nearestTriggerTime(long now, int hour, int minute) {
        GregorianCalendar todayAlarmCal = new GregorianCalendar();
        todayAlarmCal.setTimeInMillis(now);
        todayAlarmCal.set(Calendar.HOUR_OF_DAY, hour);
        todayAlarmCal.set(Calendar.MINUTE, minute);
        todayAlarmCal.set(Calendar.SECOND, 0);
        
        GregorianCalendar yesterdayAlarmCal = (GregorianCalendar)todayAlarmCal.clone();
        yesterdayAlarmCal.add(Calendar.DAY_OF_YEAR, -1);
        
        GregorianCalendar tomorrowAlarmCal = (GregorianCalendar)todayAlarmCal.clone();
        tomorrowAlarmCal.add(Calendar.DAY_OF_YEAR, 1);
        
        long todayTime = todayAlarmCal.getTimeInMillis();
        long yesterdayTime = yesterdayAlarmCal.getTimeInMillis();
        long tomorrowTime = tomorrowAlarmCal.getTimeInMillis();
        
        long alarmDiffToday = Math.abs(now - todayTime);
        long alarmDiffYesterday = Math.abs(now - yesterdayTime);
        long alarmDiffTomorrow = Math.abs(now - tomorrowTime);
        // On a tie none of the strict comparisons holds, so tomorrow wins. Example: trigger 08:00,
        // now 20:00 gives tomorrow 08:00.
        long closestAlarmTime = tomorrowTime;
        if (alarmDiffToday < alarmDiffYesterday && alarmDiffToday < alarmDiffTomorrow) {
        	closestAlarmTime = todayTime;
        } else if (alarmDiffYesterday < alarmDiffToday && alarmDiffYesterday < alarmDiffTomorrow) {
        	closestAlarmTime = yesterdayTime;
        }
        return closestAlarmTime;
	}
}
