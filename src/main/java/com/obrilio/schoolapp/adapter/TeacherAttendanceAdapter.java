/*
 * Lists students for marking attendance and lets the teacher narrow them by name. The full list
 * stays untouched while filteredList holds the rows shown. Both hold the same Attendance objects,
 * so a Present or Absent tap also changes the status in the full list, and that change survives
 * later filtering. Each tap updates the model first and then repaints the two buttons through
 * toggleAttendance.
 */
package com.obrilio.schoolapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.model.Attendance;

import java.util.ArrayList;
import java.util.List;

public class TeacherAttendanceAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Attendance> list;
    /**
     * Holds references, not copies, to the entries of list that match the current filter; all
     * binding and counting read this one.
     */
    private List<Attendance> filteredList;

    public TeacherAttendanceAdapter(Context context, List<Attendance> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        filteredList = new ArrayList<>();
        filteredList.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_attendance, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Attendance attendance = filteredList.get(position);

        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        Picasso.with(context).load("http://www.school-portal.example/new/" + attendance.getStudentImage()).into(viewHolder.ivProfile);
        viewHolder.tvName.setText(attendance.getStudentFName() + " " + attendance.getStudentLName());
        // Listeners are replaced on every bind and capture the row's current attendance, so a
        // recycled holder never writes to the student it showed before.
        viewHolder.tvPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attendance.setStatus(1);
                toggleAttendance(viewHolder, true);
            }
        });
        viewHolder.tvAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attendance.setStatus(0);
                toggleAttendance(viewHolder, false);
            }
        });
        viewHolder.tvClass.setText("Class: " + attendance.getClassName() + " Section: " + attendance.getSecName());

        // Only status 1 counts as present; 0 or any other value paints the row as absent.
        if (attendance.getStatus() == 1) {
            toggleAttendance(viewHolder, true);
        } else {
            toggleAttendance(viewHolder, false);
        }
    }

    /**
     * Present and absent swap colors: the chosen button gets white text on its own color, and the
     * other gets its color as text on white.
     */
    private void toggleAttendance(ItemViewHolder viewHolder, boolean present) {
        if (present) {
            viewHolder.tvPresent.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.tvPresent.setBackgroundColor(Color.parseColor("#99cc00"));
            viewHolder.tvAbsent.setTextColor(Color.parseColor("#ff4444"));
            viewHolder.tvAbsent.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.tvPresent.setTextColor(Color.parseColor("#99cc00"));
            viewHolder.tvPresent.setBackgroundColor(Color.parseColor("#ffffff"));
            viewHolder.tvAbsent.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.tvAbsent.setBackgroundColor(Color.parseColor("#ff4444"));
        }
    }

    @Override
    public int getItemCount() {
        return (filteredList != null ? filteredList.size() : 0);
    }

    /**
     * Rebuilds filteredList from list by a case-insensitive substring match on "first last". For
     * example, "Ann J" becomes "ann j" and matches Ann Jones but not Joann Smith, and an empty
     * string restores every student. text must not be null.
     */
    public void filter(String text) {
        text = text.toLowerCase();
        filteredList.clear();
        if (text.length() == 0) {
            filteredList.addAll(list);
        } else {
            for (Attendance attendance : list) {
                String name = attendance.getStudentFName() + " " + attendance.getStudentLName();
                name = name.toLowerCase();

                if (name.contains(text)) {
                    filteredList.add(attendance);
                }
            }
        }
        // notifyDataSetChanged is used since any number of rows may have appeared or vanished.
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivProfile;
        private TextView tvName;
        private TextView tvPresent;
        private TextView tvAbsent;
        private TextView tvClass;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivProfile = (ImageView) itemView.findViewById(R.id.ivProfile);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPresent = (TextView) itemView.findViewById(R.id.tvPresent);
            tvAbsent = (TextView) itemView.findViewById(R.id.tvAbsent);
            tvClass = (TextView) itemView.findViewById(R.id.tvClass);
        }
    }
}
