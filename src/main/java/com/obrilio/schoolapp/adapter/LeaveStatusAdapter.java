/*
 * Binds LeaveStatus records into item_leave_status rows of a RecyclerView, showing the start and
 * end dates, the reason, the remark and the status word, with the status tinted by its value.
 */
package com.obrilio.schoolapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.model.LeaveStatus;

import java.util.List;

public class LeaveStatusAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<LeaveStatus> list;

    public LeaveStatusAdapter(Context context, List<LeaveStatus> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_leave_status, parent, false);
        return new LeaveStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LeaveStatus status = list.get(position);

        LeaveStatusViewHolder viewHolder = (LeaveStatusViewHolder) holder;
        // Dates are shown as the model returns them, with no formatting applied.
        viewHolder.tvStartDate.setText(status.getsDate());
        viewHolder.tvEndDate.setText(status.geteDate());
        viewHolder.tvReason.setText(status.getReason());
        viewHolder.tvRemark.setText(status.getRemark());

        // Status is matched ignoring case: "pending" and "unapproved" share one color and
        // "approved" gets another, the same pair TeacherAttendanceAdapter uses for absent and
        // present. getStatus must not be null.
        if (status.getStatus().equalsIgnoreCase("pending") || status.getStatus().equalsIgnoreCase("unapproved")) {
            viewHolder.tvStatus.setTextColor(Color.parseColor("#ff4444"));
        } else if (status.getStatus().equalsIgnoreCase("approved")) {
            viewHolder.tvStatus.setTextColor(Color.parseColor("#99cc00"));
        }
        // The text is upper-cased for display, so "Approved" shows as "APPROVED" whatever case the
        // record holds.
        viewHolder.tvStatus.setText(status.getStatus().toUpperCase());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return (list != null ? list.size() : 0);
    }

    class LeaveStatusViewHolder extends RecyclerView.ViewHolder {

        private TextView tvStartDate;
        private TextView tvEndDate;
        private TextView tvReason;
        private TextView tvRemark;
        private TextView tvStatus;

        public LeaveStatusViewHolder(View itemView) {
            super(itemView);
            tvStartDate = (TextView) itemView.findViewById(R.id.tvStartDate);
            tvEndDate = (TextView) itemView.findViewById(R.id.tvEndDate);
            tvReason = (TextView) itemView.findViewById(R.id.tvReason);
            tvRemark = (TextView) itemView.findViewById(R.id.tvRemark);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        }
    }
}
