/*
 * Stand-in for the calendar view library (stubs/, see README): a month view with the month's name
 * over rows of weeks from Sunday to Saturday, one DayView a day, each run through the decorators.
 * Days of the months before and after fill the first and last weeks only when overflow dates show;
 * otherwise empty text cells, as high as a day's, do.
 */
package com.stacktips.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomCalendarView extends LinearLayout {

    private boolean showOverflowDate = true;
    private List<DayDecorator> decorators = new ArrayList<>();

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    public void setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
    }

    public void refreshCalendar(Calendar month) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
        title.setGravity(Gravity.CENTER);
        addView(title);

        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int currentMonth = day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        do {
            LinearLayout week = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                View cell;
                boolean inMonth = day.get(Calendar.MONTH) == currentMonth;
                if (inMonth || showOverflowDate) {
                    DayView dayView = new DayView(getContext(), day.getTime());
                    if (!inMonth) dayView.setTextColor(Color.LTGRAY);
                    for (DayDecorator decorator : decorators) {
                        decorator.decorate(dayView);
                    }
                    cell = dayView;
                } else {
                    cell = new TextView(getContext());
                }
                week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(week);
        } while (day.get(Calendar.MONTH) == currentMonth);
    }
}
