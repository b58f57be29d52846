package net.lorbebex.app.service.receivers;

/**
 * Different reasons for scheduling an alarm.
 */
public enum AlarmReason {
    /**
     * Alarm for the message trigger time.
     */
    TRIGGER,

    /**
     * Alarm for the failsafe check.
     */
    FAILSAFE;
}
