/*
 * Adapter in which getItemViewType picks the row kind from drawableRes and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then fills the row by checking the class of the
 * inflated view, not the type constant.
 */
package com.obrilio.schoolapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.model.DashboardOption;
import com.obrilio.schoolapp.view.DashboardOptionView;

import java.util.List;

/**
 * Dashboard grid: an option made without a drawable is a section title, every other one an
 * option drawn by DashboardOptionView.
 */
public class DashboardOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder treats any value other than TITLE as an option row.
     */
    public static final int TITLE = 1001;
    public static final int OPTION = 1002;

    private List<DashboardOption> list;
    private LayoutInflater inflater;

    public DashboardOptionAdapter(List<DashboardOption> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TITLE ? R.layout.item_header : R.layout.item_dashboard_option;
        // An anonymous ViewHolder is enough, because binding works on itemView directly and caches
        // no child views.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DashboardOption option = list.get(position);
        // This branch relies on the root of item_dashboard_option being a DashboardOptionView and
        // the root of item_header being a TextView; otherwise a cast fails.
        if (holder.itemView instanceof DashboardOptionView) {
            ((DashboardOptionView) holder.itemView).setContent(option);
        } else {
            ((TextView) holder.itemView).setText(option.title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an option with drawableRes 0 gives TITLE (1001) and becomes a header, while any
        // nonzero resource id gives OPTION.
        return list.get(position).drawableRes == 0 ? TITLE : OPTION;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
