/*
 * Shows the logged-in student's leave requests as a list. When the view is created, it sets the
 * activity's toolbar title and reads the student id from StudentSpotRepository. If the network is
 * up, it starts AsyncGetLeaveStatus, which fetches a JSON array off the main thread and then, on
 * the main thread, turns each element into a LeaveStatus for a LeaveStatusAdapter. No network, a
 * null response or a parse error each end with a toast and the progress bar hidden, and this code
 * never makes the list visible in those cases.
 */
package com.obrilio.schoolapp.fragment.parent;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.adapter.LeaveStatusAdapter;
import com.obrilio.schoolapp.model.LeaveStatus;
import com.obrilio.schoolapp.model.StudentSpotRepository;
import com.obrilio.schoolapp.util.NetworkMgr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveStatusFragment extends Fragment
{
	private RecyclerView rvLeaveStatus;
	private String studentId;
	private Context context;
	private ProgressBar pbLoad;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_leave_status, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle("Leave Status");

		rvLeaveStatus = (RecyclerView) view.findViewById(R.id.rvLeaveStatus);
		pbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);
		// The context is taken from the view and kept in a field because the task's onPostExecute
		// needs it later for the layout manager, the adapter and the toasts.
		context = rvLeaveStatus.getContext();
		studentId = StudentSpotRepository.getEntity(context).id;

		// The task starts only when the network check passes; otherwise the progress bar is hidden
		// here, because no task will run to hide it.
		if(NetworkMgr.isNetworkAvailable(context))
			new AsyncGetLeaveStatus().execute();
		else
		{
			Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
			pbLoad.setVisibility(View.GONE);
		}
	}

	class AsyncGetLeaveStatus extends AsyncTask<Void, Void, Void>
	{
		private String response;
		@Override
		protected Void doInBackground(Void... params)
		{
			// The id goes into the query string unchanged. The raw body is kept in the field for
			// onPostExecute, which AsyncTask runs on the main thread only after this method has
			// returned.
			response = NetworkMgr.httpPost("http://www.backend.example/webservices/view_leave.php?std_id=" + studentId);
			Log.i("LeaveStatus", "URL: http://www.backend.example/webservices/view_leave.php?std_id=" + studentId);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid)
		{
			super.onPostExecute(aVoid);

			pbLoad.setVisibility(View.GONE);

			// A null response is treated as a failed request and only shows a toast.
			if(response != null)
			{
				try
				{
					List<LeaveStatus> list = new ArrayList<>();

					JSONArray array = new JSONArray(response);
					for(int i = 0; i < array.length(); i++)
					{
						JSONObject object = array.getJSONObject(i);
						LeaveStatus status = new LeaveStatus();

						// Every key is read with getString, so one object missing any of the nine
						// keys throws JSONException and the whole list is dropped, not just that
						// row.
						status.setId(object.getString("id"));
						status.setStudentId(object.getString("std_id"));
						status.setSchoolId(object.getString("sch_id"));
						// The "dates" key feeds setsDate and "datee" feeds seteDate.
						status.setsDate(object.getString("dates"));
						status.seteDate(object.getString("datee"));
						status.setReason(object.getString("reason"));
						status.setRemark(object.getString("remark"));
						status.setDate(object.getString("date"));
						status.setStatus(object.getString("status"));

						list.add(status);
					}

					// An empty array still reaches this point and produces an empty but visible
					// list.
					rvLeaveStatus.setLayoutManager(new LinearLayoutManager(context));
					rvLeaveStatus.setAdapter(new LeaveStatusAdapter(context, list));
					rvLeaveStatus.setVisibility(View.VISIBLE);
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
