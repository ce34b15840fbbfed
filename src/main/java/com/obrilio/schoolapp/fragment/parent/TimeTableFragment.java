/*
 * Shows the school's timetable as a single image. onViewCreated sets the toolbar title, reads the
 * school id and, with the network available, runs AsyncGetTimeTable. That task fetches a JSON
 * array, takes the "image" path from its first element and has Picasso load it into the ImageView.
 * No network, a null response or bad JSON gives a toast instead.
 */
package com.obrilio.schoolapp.fragment.parent;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.model.StudentSpotRepository;
import com.obrilio.schoolapp.util.NetworkMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeTableFragment extends Fragment
{
	private ImageView ivTimeTable;
	private ProgressBar pbLoad;
	private Context context;

	private String schoolId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_time_table, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle("Time Table");

		pbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);
		ivTimeTable = (ImageView) view.findViewById(R.id.ivTimeTable);
		context = pbLoad.getContext();
		// The timetable is requested per school, so the stored entity's school id is what the task
		// sends.
		schoolId = StudentSpotRepository.getEntity(context).schoolId;

		if(NetworkMgr.isNetworkAvailable(context))
			new AsyncGetTimeTable().execute();
		else
		{
			Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
			pbLoad.setVisibility(View.GONE);
		}
	}

	class AsyncGetTimeTable extends AsyncTask<Void, Void, Void>
	{
		private String response;
		@Override
		protected Void doInBackground(Void... params)
		{
			response = NetworkMgr.httpPost("http://www.backend.example/webservices/time_table.php?school_id=" + schoolId);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid)
		{
			super.onPostExecute(aVoid);

			// The progress bar is hidden before the response is checked, so it disappears on
			// success and on every failure path alike.
			pbLoad.setVisibility(View.GONE);

			if(response != null)
			{
				try
				{
					JSONArray array = new JSONArray(response);
					// Only the first element is used; an empty array makes getJSONObject(0) throw
					// JSONException, which leads to the error toast.
					JSONObject object = array.getJSONObject(0);

					// The "image" value is a path appended to the server's base address. Picasso
					// loads asynchronously, so the placeholder shows until the image arrives, and
					// the view is made visible right away.
					Picasso.with(context)
							.load("http://www.backend.example/new/" + object.getString("image"))
							.placeholder(R.drawable.placeholder_portrait)
							.into(ivTimeTable);
					ivTimeTable.setVisibility(View.VISIBLE);
				}
				catch(JSONException e)
				{
					e.printStackTrace();
					Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
