package com.obrilio.schoolapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.model.Faculty;
import com.obrilio.schoolapp.view.NunitoBoldTextView;

import java.util.List;

/**
 * One list mixes section headers and faculty entries. Entries with a null id are headers, and all
 * others are faculty. Header titles and the detail field are tied to fixed positions, so the list
 * must be ordered as a header, the class teacher if there is one, a header, then the subject teachers.
 */
public class FacultyInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Faculty> list;

    /**
     * View type codes. Any two distinct values work, as long as they match the cases in
     * onCreateViewHolder.
     */
    private final int HEADER = 1001;
    private final int ITEM = 1002;

    public FacultyInfoAdapter(Context context, List<Faculty> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        // getItemViewType only returns HEADER or ITEM, so these two cases cover every view type
        // this adapter produces.
        switch (viewType) {
            case HEADER:
                view = inflater.inflate(R.layout.item_header, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            case ITEM:
                view = inflater.inflate(R.layout.item_faculty_info, parent, false);
                viewHolder = new FacultyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // Header titles come from position, not from the data: the first header is the class
            // teacher's, the other (at 2, or at 1 when no class teacher is assigned) the subject teachers'.
            if (position == 0) {
                viewHolder.view.setText("Class Teacher");
            } else {
                viewHolder.view.setText("Subject Teachers");
            }
        } else {
            Faculty faculty = list.get(position);
            FacultyViewHolder viewHolder = (FacultyViewHolder) holder;
            // getImage() is a path relative to the portal base URL. The user drawable shows until
            // the image loads.
            Picasso.with(context).load("http://www.school-portal.example/new/" + faculty.getImage()).placeholder(R.drawable.user).into(viewHolder.ivProfile);
            viewHolder.tvName.setText(faculty.getName().toUpperCase());
            viewHolder.tvEmail.setText(faculty.getEmail());
            viewHolder.tvMobile.setText(faculty.getMobile());
            // Position 1 is the class teacher, so its detail line shows the class name. Every
            // other faculty row shows its subject.
            if (position == 1) {
                viewHolder.tvDetail.setText(faculty.getClassName().toUpperCase());
            } else {
                viewHolder.tvDetail.setText(faculty.getSubject().toUpperCase());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // A null id is what marks an entry as a header.
        if (list.get(position).getId() == null) {
            viewType = HEADER;
        } else {
            viewType = ITEM;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return (list != null ? list.size() : 0);
    }

    class FacultyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProfile;
        private TextView tvName;
        private TextView tvMobile;
        private TextView tvEmail;
        private TextView tvDetail;

        public FacultyViewHolder(View itemView) {
            super(itemView);
            ivProfile = (ImageView) itemView.findViewById(R.id.ivProfile);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);
            tvEmail = (TextView) itemView.findViewById(R.id.tvEmail);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        NunitoBoldTextView view;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            view = (NunitoBoldTextView) itemView;
        }
    }
}
