/*
 * Feeds Notice objects to a list widget as NoticeView rows: getView reuses a recycled row when one
 * is offered, else inflates item_notice, and the row's own setContent does all the field
 * rendering.
 */
package com.obrilio.schoolapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.model.Notice;
import com.obrilio.schoolapp.view.NoticeView;

import java.util.List;

public class NoticeAdapter extends ArrayAdapter<Notice> {

    private LayoutInflater inflater;
    private List<Notice> list;

    public NoticeAdapter(Context context, List<Notice> objects) {
        super(context, R.layout.item_notice, objects);
        inflater = LayoutInflater.from(context);
        list = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Notice notice = list.get(position);
        NoticeView view;

        if (convertView == null) {
            // The root of item_notice must be a NoticeView, or this cast throws
            // ClassCastException.
            view = (NoticeView) inflater.inflate(R.layout.item_notice, parent, false);
        } else {
            view = (NoticeView) convertView;
        }

        view.setContent(notice);
        return view;
    }
}
