/*
 * Loads the signed-in teacher's students from the server, shows them in a searchable list, and
 * submits the day's attendance. onViewCreated reads the stored teacher and starts
 * AsyncGetStudents, whose onPostExecute builds the shared Attendance list, records class and
 * section ids and attaches the adapter. A submit click checks a per-day preference flag, counts
 * present and absent students and opens ConfirmAttendanceDialog. The confirmation comes back as a
 * ConfirmAttendanceEvent over EventBus, which starts AsyncMarkAttendance. That task posts every
 * student's status and, when the server accepts it, stores today's flag so later submits are
 * refused.
 */
package com.obrilio.schoolapp.fragment.teacher;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.adapter.TeacherAttendanceAdapter;
import com.obrilio.schoolapp.dialog.ConfirmAttendanceDialog;
import com.obrilio.schoolapp.event.ConfirmAttendanceEvent;
import com.obrilio.schoolapp.model.Attendance;
import com.obrilio.schoolapp.model.Teacher;
import com.obrilio.schoolapp.model.TeacherSpotRepository;
import com.obrilio.schoolapp.util.NetworkMgr;
import com.obrilio.schoolapp.util.PrefUtil;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceFragment extends Fragment implements View.OnClickListener, TextWatcher {

    /**
     * Stays hidden until the student list parses; its context also serves as the fragment's
     * context.
     */
    private LinearLayout linearAttend;
    private ProgressBar pbLoad;
    private EditText etSearch;
    private RecyclerView rvStudents;
    private Button btnSubmit;
    /**
     * Filled by AsyncGetStudents and read by the adapter, the submit counter and
     * AsyncMarkAttendance, so all three work on the same Attendance objects.
     */
    private List<Attendance> list;
    private TeacherAttendanceAdapter adapter;
    /**
     * The date sent with the submission, fixed once when the view is created.
     */
    private DateTime currentDate;
    private Context context;
    private Teacher teacher;
    /**
     * Set from each parsed student, so they end up holding the last student's class and section.
     */
    private String classId;
    private String sectionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teacher_attendance, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Attendance");

        linearAttend = (LinearLayout) view.findViewById(R.id.linearAttend);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        rvStudents = (RecyclerView) view.findViewById(R.id.rvStudents);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        pbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);

        context = linearAttend.getContext();
        // The teacher's id is used in both server requests.
        teacher = TeacherSpotRepository.getEntity(context);

        btnSubmit.setOnClickListener(this);
        etSearch.addTextChangedListener(this);

        currentDate = DateTime.today(TimeZone.getDefault());

        // Without a network the spinner is hidden and no load starts, so the adapter stays null.
        if (NetworkMgr.isNetworkAvailable(context)) {
            new AsyncGetStudents().execute();
        } else {
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            pbLoad.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed means a confirmation is delivered only while the fragment
        // is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnSubmit: {

                // This key format must match the one used when saving after a successful post, or
                // the already-marked check would never match.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String strCurrentDate = dateFormat.format(new Date()); // Find today's date
                if(!PrefUtil.isAttendanceExists(context, strCurrentDate)) {

                    int presentCount = 0;
                    int absentCount = 0;

                    for(Attendance attendance : list) {

                        // Only status 1 counts as present; any other value counts as absent.
                        if(attendance.getStatus() == 1) {
                            presentCount++;
                        } else {
                            absentCount++;
                        }

                    }

                    // The dialog shows only the counts; nothing is sent until it posts a
                    // ConfirmAttendanceEvent.
                    new ConfirmAttendanceDialog(context, presentCount, absentCount).show();

                } else {
                    Toast.makeText(context, "Attendance has already been marked for the day", Toast.LENGTH_SHORT).show();
                }

                break;
            }

        }

    }

    /**
     * MAIN delivery lets the AsyncTask be created and started on the UI thread, as AsyncTask
     * requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmAttendance(ConfirmAttendanceEvent event) {
        if(NetworkMgr.isNetworkAvailable(context)) {
            new AsyncMarkAttendance().execute();
        } else {
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // Until the students load the adapter is null, so typing has no effect; the query is
        // trimmed before filtering.
        if(adapter!=null) {
            adapter.filter(editable.toString().trim());
            rvStudents.invalidate();
        }
    }

    // Post attendance to server
    class AsyncMarkAttendance extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;
        /**
         * Raw body returned by the server; null is treated as a failure to reach it.
         */
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(context, "", "Processing...");
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String strStdId = "";
            String strAtd = "";

            // date4j's "MM-DD-YYYY" gives month-day-year with dashes, unlike the day-first slashed
            // preference key.
            String url = "http://www.schoolportal.example/webservices/atd.php?class="+classId+"&section="+sectionId+ "&tid="+teacher.id+"&date="+currentDate.format("MM-DD-YYYY", Locale.getDefault());

            // Builds two runs of indexed parameters. For example, two students give
            // "&stid[0]=A&stid[1]=B" followed by "&atd[0]=1&atd[1]=0". The shared index pairs each
            // id with its status.
            for(int i=0; i<list.size(); i++) {

                Attendance attendance = list.get(i);
                strStdId += "&stid["+i+"]="+attendance.getStudentId();
                strAtd += "&atd["+i+"]="+attendance.getStatus();

            }

            url += strStdId + strAtd;

            // All data travels in the query string of this POST.
            response = NetworkMgr.httpPost(url);
            Log.i("Attendance", "URL: "+url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is closed before the result is checked, so it goes away on failure as
            // well.
            progressDialog.cancel();

            if(response!=null) {

                // Only a body of exactly "1" counts as success.
                if(response.equals("1")) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    // Storing today's key makes later submit clicks show the already-marked
                    // message.
                    PrefUtil.saveAttendance(context, dateFormat.format(new Date()));
                    Toast.makeText(context, "Attendance marked successfully", Toast.LENGTH_SHORT).show();
                    // The task can finish after the fragment is detached, when getActivity() would
                    // be null.
                    if (isAdded()) getActivity().onBackPressed();
                } else {
                    Toast.makeText(context, "Unable to mark attendance at this time", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
            }

        }
    }

    // Get students list from server
    class AsyncGetStudents extends AsyncTask<Void, Void, Void> {

        private String response;

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("TeacherAttendance", "URL: "+"http://www.schoolportal.example/webservices/teacher_std.php?tid="+teacher.id);
            response = NetworkMgr.httpPost("http://www.schoolportal.example/webservices/teacher_std.php?tid="+teacher.id);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The spinner is hidden whether or not loading succeeds.
            pbLoad.setVisibility(View.GONE);

            if(response!=null) {

                try {
                    // The list is replaced before parsing, so a JSONException partway through
                    // leaves a partial list with no adapter attached.
                    list = new ArrayList<>();

                    JSONArray array = new JSONArray(response);

                    for(int i=0; i<array.length(); i++) {

                        JSONObject object = array.getJSONObject(i);

                        Attendance attendance = new Attendance();
                        attendance.setStudentId(object.getString("stdid"));
                        attendance.setStudentFName(object.getString("stu_fname"));
                        attendance.setStudentLName(object.getString("stu_lname"));
                        attendance.setStudentImage(object.getString("stu_image"));
                        attendance.setClassName(object.getString("cls_name"));
                        attendance.setClassId(object.getString("cid"));
                        attendance.setSecName(object.getString("sec_name"));
                        attendance.setSecId(object.getString("sec_id"));
                        // Overwritten on every iteration, so the submission uses the ids of the
                        // last student in the array.
                        classId = object.getString("cid");
                        sectionId = object.getString("sec_id");
                        list.add(attendance);

                    }

                    rvStudents.setLayoutManager(new LinearLayoutManager(context));
                    adapter = new TeacherAttendanceAdapter(context, list);
                    rvStudents.setAdapter(adapter);

                    // The list is shown only after every entry has parsed.
                    linearAttend.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
