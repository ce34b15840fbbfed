/*
 * Dialog built entirely in its constructor, with both buttons routed to one onClick. The choice
 * leaves through the default EventBus, so whoever shows the dialog must be subscribed to
 * ConfirmAttendanceEvent to act on a confirm.
 */
package com.obrilio.schoolapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.event.ConfirmAttendanceEvent;
import com.obrilio.schoolapp.view.AttendanceCountView;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the present and absent counts; confirm posts ConfirmAttendanceEvent, cancel only closes.
 */
public class ConfirmAttendanceDialog extends Dialog implements View.OnClickListener {

    public ConfirmAttendanceDialog(Context context, int presentCount, int absentCount) {
        super(context);
        setTitle("Confirm Attendance");
        setContentView(R.layout.dialog_confirm_attendance);
        ((AttendanceCountView) findViewById(R.id.attendanceCount)).setContent(presentCount, absentCount);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnConfirm) {
            EventBus.getDefault().post(new ConfirmAttendanceEvent());
        }
        // Dismiss runs after the post, so confirm also closes the dialog.
        dismiss();
    }
}
