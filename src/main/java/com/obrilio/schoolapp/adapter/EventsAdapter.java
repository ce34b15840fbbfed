/*
 * Feeds Event objects to a list widget as EventView rows: getView reuses a recycled row when one
 * is offered, else inflates item_event, and the row's own setContent does all the field rendering.
 */
package com.obrilio.schoolapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.model.Event;
import com.obrilio.schoolapp.view.EventView;

import java.util.List;

public class EventsAdapter extends ArrayAdapter<Event> {

    private LayoutInflater inflater;
    private List<Event> list;

    public EventsAdapter(Context context, List<Event> objects) {
        super(context, R.layout.item_event, objects);
        list = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Event event = list.get(position);
        EventView view;
        if (convertView == null) {
            // The root of item_event must be an EventView, or this cast throws ClassCastException.
            view = (EventView) inflater.inflate(R.layout.item_event, parent, false);
        } else {
            view = (EventView) convertView;
        }

        view.setContent(event);
        return view;
    }
}
