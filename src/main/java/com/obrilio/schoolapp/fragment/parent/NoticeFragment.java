/*
 * Shows the notices for the student's school in a ListView. onViewCreated sets the toolbar title,
 * reads the school id from StudentSpotRepository and, when the network is available, runs
 * AsyncGetNotice. Its background step fetches the notice list, and its main-thread step parses the
 * JSON array into Notice objects for a NoticeAdapter. Missing network, a null response or bad JSON
 * each end in a toast with the progress bar hidden.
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
import com.obrilio.schoolapp.adapter.NoticeAdapter;
import com.obrilio.schoolapp.model.Notice;
import com.obrilio.schoolapp.model.StudentSpotRepository;
import com.obrilio.schoolapp.util.NetworkMgr;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeFragment extends Fragment
{
	String schoolId;
	Context context;
	ProgressBar pbLoad;
	ListView lvNotice;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_notice, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle("Notice");

		pbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);
		lvNotice = (ListView) view.findViewById(R.id.lvNotice);

		context = lvNotice.getContext();
		// Notices are fetched per school rather than per student, so the request sends the stored
		// entity's school id.
		schoolId = StudentSpotRepository.getEntity(context).schoolId;

		if(NetworkMgr.isNetworkAvailable(context))
			new AsyncGetNotice().execute();
		else
		{
			Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
			pbLoad.setVisibility(View.GONE);
		}
	}

	class AsyncGetNotice extends AsyncTask<Void, Void, Void>
	{
		String response;

		@Override
		protected Void doInBackground(Void... params)
		{
			response = NetworkMgr.httpPost("http://www.backend.example/webservices/list_notice.php?sch_id=" + schoolId);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid)
		{
			super.onPostExecute(aVoid);

			pbLoad.setVisibility(View.GONE);

			if(response != null)
			{
				try
				{
					// The URL and raw response are logged before parsing, so a malformed payload
					// still appears in the log when the parse below fails.
					Log.i("Notice", "URL: http://www.backend.example/webservices/list_notice.php?sch_id=" + schoolId);
					Log.i("Notice", "Response: " + response);

					JSONArray array = new JSONArray(response);
					List<Notice> list = new ArrayList<>();

					for(int i = 0; i < array.length(); i++)
					{
						JSONObject object = array.getJSONObject(i);
						Notice notice = new Notice();

						// Unlike the other fields, the id is read as an int; a value that cannot
						// be read as a number throws JSONException and drops the whole list.
						notice.setId(object.getInt("id"));
						notice.setSchoolId(object.getString("sch_id"));
						notice.setTitle(object.getString("title"));
						notice.setDescription(object.getString("description"));
						// The date is stored as a date4j DateTime built from the string, not as
						// the raw text.
						notice.setDate(new DateTime(object.getString("date")));

						list.add(notice);
					}

					// A ListView takes the adapter directly and needs no layout manager; an empty
					// array gives an empty, visible list.
					lvNotice.setAdapter(new NoticeAdapter(context, list));
					lvNotice.setVisibility(View.VISIBLE);
				}
				catch(JSONException e)
				{
					e.printStackTrace();
					Toast.makeText(context, "Could not get data from the server", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(context, "Could not get data from the server", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
