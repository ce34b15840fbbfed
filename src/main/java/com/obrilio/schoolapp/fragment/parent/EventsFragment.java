/*
 * Shows the school's event calendar as a list fetched from the server. onViewCreated titles the
 * toolbar, reads the school id from StudentSpotRepository and, if a network is available, starts
 * AsyncGetEvents; otherwise it shows a toast and hides the spinner. The task sends the request off
 * the main thread. Back on the main thread it hides the spinner, parses the JSON array into Event
 * objects and hands them to an EventsAdapter. A missing response and malformed JSON both end in
 * the same error toast.
 */
package com.obrilio.schoolapp.fragment.parent;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.adapter.EventsAdapter;
import com.obrilio.schoolapp.model.Event;
import com.obrilio.schoolapp.model.StudentSpotRepository;
import com.obrilio.schoolapp.util.NetworkMgr;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsFragment extends Fragment
{
    private ProgressBar pbLoad;
    private ListView lvEvents;

    private Context context;
    /**
     * Read once in onViewCreated and appended by the background task to the request query.
     */
    private String schoolId;

    public EventsFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_events, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Set toolbar title
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Event Calendar");

        // Initialize the fields
        pbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);
        lvEvents = (ListView) view.findViewById(R.id.lvEvents);

        context = lvEvents.getContext();
        schoolId = StudentSpotRepository.getEntity(context).schoolId;

        if(NetworkMgr.isNetworkAvailable(context))
            new AsyncGetEvents().execute();
        else
        {
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            pbLoad.setVisibility(View.GONE);
        }
    }

    /**
     * An inner, non-static task, so it can reach the fragment's views and schoolId. It keeps the
     * raw response in a field because doInBackground and onPostExecute run on different threads
     * and the Void result carries nothing between them.
     */
    class AsyncGetEvents extends AsyncTask<Void, Void, Void>
    {
        String response;

        @Override
        protected Void doInBackground(Void... params)
        {
            Log.i("Events", "URL: http://www.school-portal.example/webservices/list_events.php?sch_id=" + schoolId);
            // Runs on the worker thread. A null result from NetworkMgr.httpPost is treated below
            // as a failed request.
            response = NetworkMgr.httpPost("http://www.school-portal.example/webservices/list_events.php?sch_id=" + schoolId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            // Hidden first, so the spinner goes away on success and on every failure path alike.
            pbLoad.setVisibility(View.GONE);

            if(response != null)
            {
                try
                {
                    // The response must be a top-level JSON array whose elements have string
                    // fields title, s_date and e_date. A missing key throws JSONException and
                    // abandons the whole list, including events already parsed.
                    JSONArray jArrEvents = new JSONArray(response);
                    List<Event> eventsList = new ArrayList<>();

                    for(int i = 0; i < jArrEvents.length(); i++)
                    {
                        JSONObject jObjEvent = jArrEvents.getJSONObject(i);
                        Event event = new Event();
                        // The school id and description do not come from this response, so they
                        // are set to empty strings.
                        event.setSchoolId("");
                        event.setName(jObjEvent.getString("title"));
                        event.setDescription("");
                        event.setStartDate(new DateTime(jObjEvent.getString("s_date")));
                        event.setEndDate(new DateTime(jObjEvent.getString("e_date")));
                        eventsList.add(event);
                    }

                    EventsAdapter adapter = new EventsAdapter(context, eventsList);
                    lvEvents.setAdapter(adapter);
                    // The list is made visible only after a successful parse; on any error it
                    // keeps the visibility the layout gives it.
                    lvEvents.setVisibility(View.VISIBLE);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
                }
            }
            else
                Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
        }
    }
}
