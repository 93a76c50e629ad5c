/*
 * Adds nothing to ReminderReceiver; a separate class keeps its PendingIntents apart from other
 * reminders'.
 */
package com.alridex.veda.services;

public class HomeworkReminderServices extends ReminderReceiver {
}
