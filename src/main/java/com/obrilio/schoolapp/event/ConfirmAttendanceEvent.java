/*
 * An event with no fields: its type alone is the signal.
 */
package com.obrilio.schoolapp.event;

public class ConfirmAttendanceEvent {
}
