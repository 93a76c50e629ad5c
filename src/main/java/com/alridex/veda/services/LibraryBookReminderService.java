/*
 * Adds nothing to ReminderReceiver; its own class keeps its PendingIntents distinct from other
 * reminders'.
 */
package com.alridex.veda.services;

public class LibraryBookReminderService extends ReminderReceiver {
}
