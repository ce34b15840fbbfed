/*
 * Row view inflated as the root of item_notice. onFinishInflate looks up the three text views
 * once, so each setContent call only assigns text.
 */
package com.obrilio.schoolapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.model.Notice;

import java.util.Locale;

/**
 * Root of item_notice: the notice's title, description and date.
 */
public class NoticeView extends LinearLayout {

    private TextView tvTitle, tvDesc, tvDate;

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvDate = (TextView) findViewById(R.id.tvDate);
    }

    public void setContent(Notice notice) {
        tvTitle.setText(notice.getTitle());
        tvDesc.setText(notice.getDescription());
        // Uses the same date4j pattern as EventView, so the month name follows the device's
        // default locale.
        tvDate.setText(notice.getDate().format("DD MMM YYYY", Locale.getDefault()));
    }
}
