/*
 * Stand-in for the calendar view library (stubs/, see README): decorates one day of the month.
 */
package com.stacktips.view;

public interface DayDecorator {
    void decorate(DayView dayView);
}
