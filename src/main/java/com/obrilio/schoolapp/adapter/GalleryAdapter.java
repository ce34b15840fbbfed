/*
 * Flat adapter over Gallery entries, where getItemViewType returns TITLE for an entry with a name
 * and IMAGE otherwise. onCreateViewHolder and onBindViewHolder both follow that choice. Image rows
 * load with Picasso from a fixed host prefix joined to the entry's relative imageUrl. Taps reach
 * other code through the default EventBus, not a callback.
 */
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
import com.obrilio.schoolapp.event.GalleryImageClickEvent;
import com.obrilio.schoolapp.model.Gallery;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Albums one after another: an entry with a name is the album's title, spanning the row; the
 * others are its images, and a tap on one posts GalleryImageClickEvent with its url.
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder compares only against TITLE, so any other viewType inflates item_gallery.
     */
    public static final int TITLE = 1001;
    public static final int IMAGE = 1002;

    private Context context;
    private List<Gallery> list;

    public GalleryAdapter(Context context, List<Gallery> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TITLE ? R.layout.item_header : R.layout.item_gallery;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Gallery gallery = list.get(position);
        // Header rows return early, so they never load an image or get a click listener.
        if (getItemViewType(position) == TITLE) {
            ((TextView) holder.itemView).setText(gallery.getName());
            return;
        }
        // The variable is final so that the listener can capture it, and the event carries this
        // full address, not the relative path.
        final String url = "http://www.school-portal.example/new/" + gallery.getImageUrl();
        // Picasso shows the placeholder until the download finishes.
        Picasso.with(context).load(url).placeholder(R.drawable.placeholder_portrait).into((ImageView) holder.itemView);
        // A new listener is set on every bind, so a recycled row always posts the url of the entry
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new GalleryImageClickEvent(url));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Example: new Gallery("Sports Day") has a name and is a title, while new Gallery()
        // followed by setImageUrl has a null name and is an image.
        return list.get(position).getName() != null ? TITLE : IMAGE;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
