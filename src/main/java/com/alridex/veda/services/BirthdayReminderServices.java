/*
 * A ReminderReceiver target of its own, which CalenderNotificationUtil aims birthday alarms at.
 */
package com.alridex.veda.services;

public class BirthdayReminderServices extends ReminderReceiver {
}
