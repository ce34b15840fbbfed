/*
 * Shows the school's contact details for the stored student. onViewCreated binds the text views,
 * reads the student id and starts AsyncGetContacts when the network is up. The task fetches one
 * JSON object off the main thread, and onPostExecute copies eleven fields, each trimmed, into
 * their views before revealing the card. If any field is missing the whole parse fails, the card
 * stays hidden and only a toast appears.
 */
package com.obrilio.schoolapp.fragment.parent;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.constants.AppUrls;
import com.obrilio.schoolapp.model.StudentSpotRepository;
import com.obrilio.schoolapp.util.NetworkMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsFragment extends Fragment {

    private Context context;
    private ProgressBar pbLoad;
    private CardView cvContent;
    private ScrollView svContent;
    private String studentId;

    /**
     * Each view is filled from one key of the JSON object in onPostExecute, for example tvMobile
     * from "contact_mobile".
     */
    private TextView tvContactPerson, tvSchool, tvPlotNo, tvLocality, tvCity, tvState,
            tvCountry, tvEmail, tvPhone, tvFax, tvMobile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle("About Us");

        pbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);
        cvContent = (CardView) view.findViewById(R.id.cvContent);

        tvContactPerson = (TextView) view.findViewById(R.id.tvContactPerson);
        tvSchool = (TextView) view.findViewById(R.id.tvSchool);
        tvPlotNo = (TextView) view.findViewById(R.id.tvPlotNo);
        tvLocality = (TextView) view.findViewById(R.id.tvLocality);
        tvCity = (TextView) view.findViewById(R.id.tvCity);
        tvState = (TextView) view.findViewById(R.id.tvState);
        tvCountry = (TextView) view.findViewById(R.id.tvCountry);
        tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        tvFax = (TextView) view.findViewById(R.id.tvFax);
        tvMobile = (TextView) view.findViewById(R.id.tvMobile);

        // The context comes from an inflated view and is used later by the toasts, which run after
        // the task ends.
        context = pbLoad.getContext();
        // Only the student id is needed; the server finds the school from it.
        studentId = StudentSpotRepository.getEntity(context).id;

        // With no network the task never starts, so the progress bar is hidden here and the card
        // is never shown.
        if(NetworkMgr.isNetworkAvailable(context)) new AsyncGetContacts().execute();
        else{
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            pbLoad.setVisibility(View.GONE);
        }
    }

    class AsyncGetContacts extends AsyncTask<Void, Void, Void>{

        private String response;

        @Override
        protected Void doInBackground(Void... voids) {
            // The student id is sent as the stid parameter without encoding; a null result is
            // treated as a failed request.
            response = NetworkMgr.httpPost(AppUrls.API_BASE_URL + "contact.php?stid=" + studentId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The progress bar is hidden first, so it goes away whether or not parsing succeeds.
            pbLoad.setVisibility(View.GONE);
            if(response != null){
                try{
                    // The body must be a single JSON object; an array or plain text throws
                    // JSONException and falls through to the toast.
                    JSONObject object = new JSONObject(response);
                    // getString throws when a key is absent, so all eleven keys are required; trim
                    // removes whitespace around the server's values.
                    tvContactPerson.setText(object.getString("contact_person").trim());
                    tvSchool.setText(object.getString("sch_name").trim());
                    tvPlotNo.setText(object.getString("plot_num").trim());
                    tvLocality.setText(object.getString("add_locality").trim());
                    tvCity.setText(object.getString("city").trim());
                    tvState.setText(object.getString("state").trim());
                    tvCountry.setText(object.getString("country").trim());
                    tvEmail.setText(object.getString("email").trim());
                    tvPhone.setText(object.getString("phone").trim());
                    tvFax.setText(object.getString("fax").trim());
                    tvMobile.setText(object.getString("contact_mobile").trim());
                    // The card is shown only after every field is set, so a half-filled card is
                    // never visible.
                    cvContent.setVisibility(View.VISIBLE);
                }
                catch (JSONException e){
                    e.printStackTrace();
                    // Parse failures show the same message as a null response, so the two cases
                    // look the same to the user.
                    Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
