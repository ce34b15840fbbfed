/*
 * Lets a parent send a leave request for the stored student. init binds the widgets, reads the
 * student and school ids from StudentSpotRepository and sets both dates to tomorrow. onClick opens
 * the date pickers and the reason list, and onDateSet writes the picked days into fromDate and
 * toDate. The submit branch checks those fields and the reason, asks for confirmation, then starts
 * AsyncSubmitLeave, which sends them as query parameters and closes the screen when the server
 * answers "1".
 */
package com.obrilio.schoolapp.fragment.parent;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.constants.AppUrls;
import com.obrilio.schoolapp.model.StudentSpotRepository;
import com.obrilio.schoolapp.util.NetworkMgr;

import hirondelle.date4j.DateTime;

import java.util.Locale;
import java.util.TimeZone;

public class ApplyLeaveFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener{

    private TextView tvFromDate, tvToDate, tvReason;
    private EditText etRemarks;
    private Button btnSubmit;
    private Context context;
    private DateTime currentDate, fromDate, toDate;
    /**
     * Order matters: the last entry is the free-text option, and its remarks become mandatory on
     * submit.
     */
    private String arrReason[] = {"Family Function", "Family Trip", "Unwell", "Others"};
    /**
     * reason stays null until an item is picked from the dialog, and submit treats null as
     * missing.
     */
    private String reason, remarks;
    private String studentId, schoolId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_leave, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view){
        ((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle("Apply for Leave");

        tvFromDate = (TextView) view.findViewById(R.id.tvFromDate);
        tvToDate = (TextView) view.findViewById(R.id.tvToDate);
        tvReason = (TextView) view.findViewById(R.id.tvReason);
        etRemarks = (EditText) view.findViewById(R.id.etRemarks);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);

        context = tvFromDate.getContext();
        studentId = StudentSpotRepository.getEntity(context).id;
        schoolId = StudentSpotRepository.getEntity(context).schoolId;

        // Both ends start at tomorrow, the earliest day the pickers allow, so a one-day leave
        // needs no picking.
        fromDate = DateTime.today(TimeZone.getDefault()).plusDays(1);
        toDate = DateTime.today(TimeZone.getDefault()).plusDays(1);
        currentDate = DateTime.today(TimeZone.getDefault());

        tvFromDate.setText(fromDate.format("DD MMM YY", Locale.getDefault()));
        tvToDate.setText(toDate.format("DD MMM YY", Locale.getDefault()));

        tvFromDate.setOnClickListener(this);
        tvToDate.setOnClickListener(this);
        tvReason.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvFromDate:
                // DatePickerDialog months run 0 to 11 while DateTime months run 1 to 12, hence the
                // minus one; a DateTime month of 3 opens the picker on index 2.
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                        this, fromDate.getYear(), fromDate.getMonth() - 1, fromDate.getDay());
                // The tag tells the shared onDateSet callback which field the picked day belongs
                // to.
                datePickerDialog.getDatePicker().setTag("fromDate");
                // The minimum is the start of tomorrow in the device time zone, so today and
                // earlier days can't be picked.
                datePickerDialog.getDatePicker().setMinDate(currentDate.plusDays(1).getMilliseconds(TimeZone.getDefault()));
                datePickerDialog.show();
                break;

            case R.id.tvToDate:
                // The end-date picker also opens on the current from date, the earliest end that
                // passes validation.
                datePickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                        this, fromDate.getYear(), fromDate.getMonth() - 1, fromDate.getDay());
                datePickerDialog.getDatePicker().setTag("toDate");
                datePickerDialog.getDatePicker().setMinDate(currentDate.plusDays(1).getMilliseconds(TimeZone.getDefault()));
                datePickerDialog.show();
                break;

            case R.id.tvReason:
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("Select Options");
                alert.setItems(arrReason, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        reason = arrReason[i];
                        tvReason.setText(reason);
                    }
                });
                alert.show();
                break;

            case R.id.btnSubmit:
                // lt is a strict comparison, so equal dates pass and give a one-day leave.
                if(toDate.lt(fromDate)){
                    Toast.makeText(context, "Invalid date selected", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(reason == null){
                    tvReason.setError("Required");
                    break;
                }
                // Remarks are required only for the last reason, and text made only of whitespace
                // counts as empty.
                if(reason.equals(arrReason[arrReason.length - 1]) && etRemarks.getText().toString().trim().length() == 0){
                    etRemarks.setError("Required");
                    break;
                }

                // Clears errors left by an earlier failed attempt before confirming.
                etRemarks.setError(null);
                tvReason.setError(null);
                remarks = etRemarks.getText().toString().trim();

                alert = new AlertDialog.Builder(context);
                alert.setTitle("Message");
                alert.setMessage("Are you sure you want to submit this leave application?");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Connectivity is checked when the user confirms, not when the screen
                        // opens.
                        if(NetworkMgr.isNetworkAvailable(context)){

                            new AsyncSubmitLeave().execute();

                        }else{

                            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                alert.setNegativeButton("No", null);
                alert.show();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The tag is the string set when the dialog was opened; any tag other than "fromDate" is
        // taken as the end date.
        if(datePicker.getTag().equals("fromDate")){
            // month + 1 turns the picker's 0-based month back into DateTime's 1-based month.
            fromDate = DateTime.forDateOnly(year, month + 1, dayOfMonth);
            // fromDate already holds the picked day at this point; a day before tomorrow only
            // shows the toast and leaves the label unchanged.
            if(fromDate.lt(currentDate.plusDays(1))){
                Toast.makeText(context, "Invalid date selected", Toast.LENGTH_SHORT).show();
            } else tvFromDate.setText(fromDate.format("DD MMM YY", Locale.getDefault()));
        }
        else{
            toDate = DateTime.forDateOnly(year, month + 1, dayOfMonth);
            // The comparison uses the stored fromDate, and the submit branch checks the same pair
            // again before sending.
            if(toDate.lt(fromDate)){
                Toast.makeText(context, "Invalid date selected", Toast.LENGTH_SHORT).show();
            } else tvToDate.setText(toDate.format("DD MMM YY", Locale.getDefault()));
        }
    }

    /**
     * Sends the request off the main thread: onPreExecute shows a progress dialog, doInBackground
     * fills response, and onPostExecute closes the dialog and reports the outcome.
     */
    class AsyncSubmitLeave extends AsyncTask<Void, Void, Void>{
        ProgressDialog progressDialog;
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(context, "", "Processing...");
        }

        @Override
        protected Void doInBackground(Void... v) {
            // Dates are sent as DD/MM/YYYY. Only remarks is percent-encoded; the later space
            // replacement turns "Family Trip" into "Family%20Trip".
            String url = AppUrls.SUBMIT_LEAVE_APPLICATION + "std_id=" + studentId + "&sdate=" + fromDate.format("DD/MM/YYYY")
                    + "&edate=" + toDate.format("DD/MM/YYYY")
                    + "&remark=" + Uri.encode(remarks) + "&reason=" + reason + "&sch_id=" + schoolId;
            // replacing the space between the url
            url = url.replace(" ", "%20");

            Log.i("LeaveApplication", "URL: " + url);

            // A null response is read in onPostExecute as "no data from the server".
            response = NetworkMgr.httpPost(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.cancel();
            if(response != null){
                // Only the exact body "1" counts as success; any other text is reported as a
                // rejection.
                if(response.equals("1")){
                    Toast.makeText(context, "Leave application submitted successfully", Toast.LENGTH_SHORT).show();
                    // isAdded checks that the fragment is still attached before it uses
                    // getActivity, since the request may outlive the screen.
                    if (isAdded()) getActivity().onBackPressed();
                }
                else{
                    Toast.makeText(context, "We're unable to submit your leave application. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(context, "Could not get data from the server", Toast.LENGTH_SHORT).show();

            }
        }
    }

}
