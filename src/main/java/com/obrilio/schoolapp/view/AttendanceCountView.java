/*
 * Shows present and absent counts in two child TextViews that are looked up after XML inflation.
 * setContent works only after onFinishInflate has bound them; an instance built in code without
 * those children keeps both fields null.
 */
package com.obrilio.schoolapp.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrilio.schoolapp.R;

public class AttendanceCountView extends LinearLayout {

    private TextView tvPresent, tvAbsent;

    public AttendanceCountView(Context context) {
        super(context);
    }

    public AttendanceCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttendanceCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AttendanceCountView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Ids are searched in this view's own subtree, so its layout XML must contain tvPresent
        // and tvAbsent.
        tvPresent = (TextView) findViewById(R.id.tvPresent);
        tvAbsent = (TextView) findViewById(R.id.tvAbsent);
    }

    public void setContent(int present, int absent) {
        // String.valueOf is needed here, because setText(int) would treat the count as a string
        // resource id.
        tvPresent.setText(String.valueOf(present));
        tvAbsent.setText(String.valueOf(absent));
    }
}
