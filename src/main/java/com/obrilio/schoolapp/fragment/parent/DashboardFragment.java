/*
 * Builds the parent home screen as a fixed grid of menu entries. onViewCreated treats the inflated
 * root itself as the RecyclerView. setAdapter then fills it with a hard-coded list, and
 * setLayoutManager lays it out in three columns. The adapter has to exist first, because the span
 * lookup asks it for each row's view type. onResume sets the shared activity toolbar title each
 * time the screen comes back to the foreground.
 */
package com.obrilio.schoolapp.fragment.parent;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.adapter.DashboardOptionAdapter;
import com.obrilio.schoolapp.model.DashboardOption;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends Fragment
{
    private RecyclerView rvOptions;
    private Context context;
    private DashboardOptionAdapter adapter;

    public DashboardFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Initialize the views
        rvOptions = (RecyclerView) view;

        context = rvOptions.getContext();

        // Order matters: the span lookup built in setLayoutManager reads the adapter field, which
        // setAdapter assigns.
        setAdapter();
        setLayoutManager();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Set toolbar title
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // Set in onResume rather than onViewCreated so the title is restored whenever this
        // fragment returns to the front, since other screens set their own titles on the same
        // toolbar.
        toolbar.setTitle("Home");
    }

    private void setAdapter()
    {
        // Entry order is display order. "School Information" and "Student Information" are built
        // with only a label and no icon, and the adapter decides each entry's view type.
        final List<DashboardOption> optionsList = new ArrayList<>();
        optionsList.add(new DashboardOption("School Information"));
        optionsList.add(new DashboardOption("About Us", R.drawable.info));
        optionsList.add(new DashboardOption("My Child(ren)", R.drawable.my_child));
        optionsList.add(new DashboardOption("Student Information"));
        optionsList.add(new DashboardOption("Attendance", R.drawable.attendance));
        optionsList.add(new DashboardOption("Event Calendar", R.drawable.event_calendar));
        optionsList.add(new DashboardOption("Time Table", R.drawable.time_table));
        optionsList.add(new DashboardOption("Home Work", R.drawable.homework));
        optionsList.add(new DashboardOption("Faculty Info", R.drawable.faculty_info));
        optionsList.add(new DashboardOption("Course Plan", R.drawable.strategy));
        optionsList.add(new DashboardOption("Notice", R.drawable.notice));
        optionsList.add(new DashboardOption("Gallery", R.drawable.gallery));
        optionsList.add(new DashboardOption("Apply for Leave", R.drawable.apply_leave));
        optionsList.add(new DashboardOption("Leave Status", R.drawable.checked));
        optionsList.add(new DashboardOption("Fees", R.drawable.fee));
        optionsList.add(new DashboardOption("Transport", R.drawable.transport));
        optionsList.add(new DashboardOption("Hostel", R.drawable.hostel));

        adapter = new DashboardOptionAdapter(optionsList, context);

        // Set the adapter
        rvOptions.setAdapter(adapter);
    }

    private void setLayoutManager()
    {
        // Three columns: an OPTION takes one cell, so options fill rows of three, while a TITLE
        // takes all three and starts its own row. Example: title, option, option, title gives rows
        // [title], [opt, opt, empty], [title].
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // Section headers span the full row, options take one cell
                switch (adapter.getItemViewType(position))
                {
                    case DashboardOptionAdapter.TITLE: return 3;

                    case DashboardOptionAdapter.OPTION: return 1;
                }
                // Any view type other than TITLE or OPTION falls through to a span of 0.
                return 0;
            }
        });

        rvOptions.setLayoutManager(layoutManager);
    }
}
