/*
 * Binds Homework entries into item_homework rows of a RecyclerView. Each row shows the set and
 * submission dates, the subject with its teacher, and the description. Image attachments also get
 * an inline preview loaded by Picasso. Every row's download button posts a DownloadRequestEvent on
 * the default EventBus for whichever subscriber handles downloads.
 */
package com.obrilio.schoolapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.event.DownloadRequestEvent;
import com.obrilio.schoolapp.model.Homework;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class HomeworkAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Homework> list;

    public HomeworkAdapter(Context context, List<Homework> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_homework, parent, false);
        return new HomeworkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Homework homework = list.get(position);

        HomeworkViewHolder viewHolder = (HomeworkViewHolder) holder;
        viewHolder.tvDate.setText(homework.getSdate().format("WWW, DD MMM YY", Locale.getDefault()).toUpperCase());
        viewHolder.tvSubject.setText((homework.getSubject() + " (" + homework.getTeacherName() + ")").toUpperCase());
        viewHolder.tvDesc.setText(homework.getDesc());
        viewHolder.tvSubmitDate.setText(homework.getEdate().format("WWW, DD MMM YY", Locale.getDefault()).toUpperCase());

        // Only a file URL ending in .jpg, .png or .jpeg, in any case, gets a preview: "HW1.JPG"
        // shows the image, while "notes.pdf" hides it but can still be downloaded. getFileUrl must
        // not be null here.
        if (homework.getFileUrl().toLowerCase().endsWith(".jpg") || homework.getFileUrl().toLowerCase().endsWith(".png") || homework.getFileUrl().toLowerCase().endsWith(".jpeg")) {
            // Visibility is set on both branches because holders are recycled; a row that last
            // showed an image must hide it for a non-image file.
            viewHolder.ivHomework.setVisibility(View.VISIBLE);
            // The stored file URL is relative and is appended to a fixed server prefix.
            Picasso.with(context).load("http://www.school-portal.example/new/"+ homework.getFileUrl()).into(viewHolder.ivHomework);
        } else {
            viewHolder.ivHomework.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a recycled button posts the URL of the homework
        // now in the row, not the one it held before.
        viewHolder.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new DownloadRequestEvent(homework.getFileUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HomeworkViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate;
        private TextView tvSubject;
        private TextView tvDesc;
        private TextView tvSubmitDate;
        private ImageView ivHomework;
        private Button btnDownload;

        public HomeworkViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvSubject = (TextView) itemView.findViewById(R.id.tvSubject);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvSubmitDate = (TextView) itemView.findViewById(R.id.tvSubmitDate);
            ivHomework = (ImageView) itemView.findViewById(R.id.ivHomework);
            btnDownload = (Button) itemView.findViewById(R.id.btnDownload);
        }
    }
}
