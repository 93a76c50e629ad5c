/*
 * ReminderReceiver subclass whose class CalenderNotificationUtil uses to match calendar alarms for
 * cancelling.
 */
package com.alridex.veda.services;

public class CalendarServices extends ReminderReceiver {
}
