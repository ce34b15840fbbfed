/*
 * Lists a student's fees for one category, passed in through the fragment arguments, as rows in a
 * RecyclerView. onViewCreated reads the student id and the "type" argument, then AsyncGetFees
 * sends both to the fees endpoint. The task flattens the returned JSON into Fees rows: an item
 * with f_typ 0 yields one row per entry in its "inst" array, and an item with f_typ 1 yields a
 * single row. Unlike the sibling fragments, it does not set the toolbar title. Failures end in a
 * toast with the progress bar hidden.
 */
package com.obrilio.schoolapp.fragment.parent;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.adapter.ParentFeesAdapter;
import com.obrilio.schoolapp.model.Fees;
import com.obrilio.schoolapp.model.StudentSpotRepository;
import com.obrilio.schoolapp.util.NetworkMgr;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubFeesFragment extends Fragment
{
	private RecyclerView rvFees;
	private ProgressBar pbLoad;
	private Context context;

	private String studentId;
	private String type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_parent_sub_fees, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		pbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);
		rvFees = (RecyclerView) view.findViewById(R.id.rvFees);
		context = pbLoad.getContext();
		studentId = StudentSpotRepository.getEntity(context).id;

		// getArguments() must be non-null and hold "type", so this fragment has to be created with
		// such a Bundle.
		type = getArguments().getString("type");

		if(NetworkMgr.isNetworkAvailable(context))
			new AsyncGetFees().execute();
		else
		{
			Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
			pbLoad.setVisibility(View.GONE);
		}
	}

	class AsyncGetFees extends AsyncTask<Void, Void, Void>
	{
		private String response;
		@Override
		protected Void doInBackground(Void... params)
		{
			// The type is appended after "&" as a bare query item; for example, id 42 and type
			// "due" give "...?stid=42&due".
			response = NetworkMgr.httpPost("http://www.backend.example/webservices/fees.php?stid=" + studentId + "&" + type);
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
					JSONArray array = new JSONArray(response);
					List<Fees> list = new ArrayList<>();

					for(int i = 0; i < array.length(); i++)
					{
						JSONObject object = array.getJSONObject(i);

						int feeType = object.getInt("f_typ");

						// Items whose f_typ is neither 0 nor 1 are skipped without any error.
						if(feeType == 0)
						{
							JSONArray nestArray = object.getJSONArray("inst");
							for(int j = 0; j < nestArray.length(); j++)
							{
								JSONObject nestObject = nestArray.getJSONObject(j);
								Fees fee = new Fees();

								// Session and name come from the parent item and are copied onto
								// each installment row, while due date, installment name and
								// amount come from the installment itself. For example, one f_typ
								// 0 item with three installments plus one f_typ 1 item gives four
								// rows.
								fee.setSession(object.getString("session"));
								fee.setDueDate(new DateTime(nestObject.getString("due_date")));
								fee.setName(object.getString("name"));
								fee.setInstallment(nestObject.getString("iname"));
								fee.setAmount(nestObject.getString("irate"));
								// Only the exact type "due" marks rows as due. For any other type
								// "paid_date" is read, and if it is missing, JSONException
								// discards the whole list.
								fee.setDue(type.equals("due"));
								if(!fee.isDue())
									fee.setPaidDate(nestObject.getString("paid_date"));

								list.add(fee);
							}
						}
						else if(feeType == 1)
						{
							Fees fee = new Fees();

							fee.setSession(object.getString("session"));
							fee.setDueDate(new DateTime(object.getString("due_date")));
							fee.setName(object.getString("name"));
							// A single-payment row takes its amount from "total" and gets no
							// installment name.
							fee.setAmount(object.getString("total"));
							fee.setDue(type.equals("due"));
							if(!fee.isDue())
								fee.setPaidDate(object.getString("paid_date"));

							list.add(fee);
						}
					}

					rvFees.setLayoutManager(new LinearLayoutManager(context));
					rvFees.setAdapter(new ParentFeesAdapter(list, context));
					rvFees.setVisibility(View.VISIBLE);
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
