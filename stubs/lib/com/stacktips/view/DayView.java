/*
 * Stand-in for the calendar view library (stubs/, see README): one day's cell, showing its day
 * of the month.
 */
package com.stacktips.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class DayView extends TextView {

    private final Date date;

    public DayView(Context context, Date date) {
        super(context);
        this.date = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        setGravity(Gravity.CENTER);
    }

    public Date getDate() {
        return date;
    }
}
