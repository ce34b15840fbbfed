/*
 * Row view inflated as the root of item_event. onFinishInflate looks up the three text views once,
 * and setContent fills them from an Event, so setContent works only after inflation has finished.
 */
package com.obrilio.schoolapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.model.Event;

import java.util.Locale;

/**
 * Root of item_event: the event's name with its start and end dates.
 */
public class EventView extends LinearLayout {

    private TextView tvTitle, tvStartDate, tvEndDate;

    public EventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
    }

    public void setContent(Event event) {
        tvTitle.setText(event.getName());
        // "DD MMM YYYY" is the date4j pattern for a two-digit day, a short month name in the
        // default locale, and a four-digit year.
        tvStartDate.setText(event.getStartDate().format("DD MMM YYYY", Locale.getDefault()));
        tvEndDate.setText(event.getEndDate().format("DD MMM YYYY", Locale.getDefault()));
    }
}
