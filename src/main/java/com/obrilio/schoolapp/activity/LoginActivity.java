/*
 * Runs the sign-in screen. A user type saved by an earlier login skips straight to the parent or
 * teacher home; otherwise the login button validates the fields and starts an AsyncLogin task,
 * which posts the credentials with the Firebase device token. The task's onPostExecute parses the
 * first JSON object of the reply and stores a Student for user type 2 or a Teacher for user type 4
 * through its repository. It then saves the user type and opens the matching home activity. The
 * fields userId and password are set on the main thread before the task starts, and the task reads
 * them in the background.
 */
package com.obrilio.schoolapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.model.Student;
import com.obrilio.schoolapp.model.StudentSpotRepository;
import com.obrilio.schoolapp.model.Teacher;
import com.obrilio.schoolapp.model.TeacherSpotRepository;
import com.obrilio.schoolapp.util.NetworkMgr;
import com.obrilio.schoolapp.util.PrefUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginActivity extends AppCompatActivity {

    private EditText etUser, etPassword;
    /**
     * Trimmed inputs captured at click time; AsyncLogin reads these fields rather than the views,
     * so they must be set before execute is called.
     */
    private String userId, password;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the stored values 2 and 4 redirect; any other value, including one never saved,
        // falls through to the login form.
        int userType = PrefUtil.getUserType(this);
        if (userType == 2 || userType == 4) {
            startActivity(new Intent(this, userType == 2 ? ParentHomeActivity.class : TeacherHomeActivity.class));
            // Finishing removes the login screen from the stack, so back from the home screen does
            // not return here; the return skips setContentView for this short-lived instance.
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        initViews();
    }

    private void initViews() {
        etUser = (EditText) findViewById(R.id.etUser);
        etPassword = (EditText) findViewById(R.id.etPassword);
        // Shared by AsyncLogin for its progress dialog, toasts, repository writes and intents.
        context = etUser.getContext();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // Both inputs are trimmed, so a value of only spaces counts as empty and gets the
                // Required error.
                userId = etUser.getText().toString().trim();
                password = etPassword.getText().toString().trim();

                if (userId.length() == 0) {
                    etUser.setError("Required");
                } else if (password.length() == 0) {
                    etPassword.setError("Required");
                } else {
                    // The task is started only when NetworkMgr reports a connection; otherwise
                    // nothing is sent and only a toast is shown.
                    if (NetworkMgr.isNetworkAvailable(context))
                        new AsyncLogin().execute();
                    else
                        Toast.makeText(context, "Please check your internet connection",
                                Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // Encodes a query parameter value so special characters cannot alter the request
    private static String encode(String value) {
        try {
            // UTF-8 is a charset every Java platform must support, so the fallback below that
            // returns the raw value is not expected to run.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Each click builds a new task, since an AsyncTask instance can run only once; response is
     * written in doInBackground and read in onPostExecute, which runs afterwards on the main
     * thread.
     */
    class AsyncLogin extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Modal dialog shown on the main thread before the request; onPostExecute cancels it
            // before any check, so it closes in every outcome.
            progressDialog = ProgressDialog.show(context, "", "Processing...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The user name goes in the query string and the password in the POST body, both
            // URL-encoded, with the device token appended after the user name; a null result is
            // reported in onPostExecute as a server failure.
            response = NetworkMgr.httpPost("http://www.school-app.example/webservices/login.php?username=" + encode(userId) + "&deviceToken=" + FirebaseInstanceId.getInstance().getToken(), "password=" + encode(password));
            Log.i("Login","URL: http://www.school-app.example/webservices/login.php?username=" + encode(userId) + "&deviceToken=" + FirebaseInstanceId.getInstance().getToken());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.cancel();

            if (response != null) {
                try {
                    Intent intent;
                    // The reply is expected as a JSON array whose first object holds either a
                    // message key, meaning the login was refused, or the user record; an empty
                    // array or a non-array reply throws JSONException and ends in the server error
                    // toast.
                    JSONArray array = new JSONArray(response);
                    JSONObject object = array.getJSONObject(0);
                    if (!object.has("message")) {
                        // Example: user_type 2 fills a Student and opens ParentHomeActivity, 4
                        // fills a Teacher and opens TeacherHomeActivity, and any other number
                        // shows the invalid credentials toast without saving anything.
                        int user_type = object.getInt("user_type");
                        if (user_type == 2) {
                            Student student = new Student();
                            // getString throws JSONException when a key is absent, so every key
                            // read below must be present or the whole login fails with the server
                            // error toast and nothing is stored.
                            student.id = object.getString("id");
                            student.fname = object.getString("stu_fname");
                            student.lname = object.getString("stu_lname");
                            student.rollNo = object.getString("roll_no");
                            student.className = object.getString("class");
                            student.section = object.getString("section");
                            student.enrollNo = object.getString("enroll_no");
                            student.image = object.getString("stu_image");
                            student.fatherName = object.getString("stu_fathername");
                            student.fatherMobile = object.getString("father_mobile");
                            student.motherName = object.getString("stu_mothername");
                            student.motherMobile = object.getString("mother_mobile");
                            student.guardianName = object.getString("stu_guardianname");
                            student.guardianMobile = object.getString("guardian_mobile");
                            student.schoolId = object.getString("sch_id");
                            student.schoolName = object.getString("sch_name");
                            student.busId = object.getString("bus_id");
                            student.driverName = object.getString("dr_name");
                            student.driverId = object.getString("drid");
                            student.driverMobile = object.getString("d_mobile");
                            student.driverImage = object.getString("d_image");
                            student.driverLicense = object.getString("d_lcnce");
                            student.driverVehNo = object.getString("veh_no");
                            StudentSpotRepository.putEntity(context, student);
                            intent = new Intent(context, ParentHomeActivity.class);
                        } else if (user_type == 4) {
                            Teacher teacher = new Teacher();
                            teacher.id = object.getString("tid");
                            teacher.name = object.getString("name");
                            teacher.dob = object.getString("dob");
                            teacher.mobile = object.getString("mobile");
                            teacher.email = object.getString("email");
                            teacher.address = object.getString("address");
                            teacher.father_name = object.getString("father_name");
                            teacher.schoolId = object.getString("sch_id");
                            teacher.gender = object.getString("gendor");
                            teacher.image = object.getString("image");
                            teacher.qual_1 = object.getString("qualification1");
                            teacher.qual_2 = object.getString("qualification2");
                            teacher.qual_3 = object.getString("qualification3");
                            teacher.start_date = object.getString("start_date");
                            teacher.work_from = object.getString("work_from");
                            teacher.type = object.getString("teacher_type");
                            teacher.school_name = object.getString("sch_name");
                            TeacherSpotRepository.putEntity(context, teacher);
                            intent = new Intent(context, TeacherHomeActivity.class);
                        } else {
                            Toast.makeText(context, "Invalid User Credentials", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Saved only after the profile has been stored, so in this flow a saved
                        // user type is always preceded by a stored Student or Teacher.
                        PrefUtil.saveUserType(context, user_type);
                        startActivity(intent);
                        finish();
                    } else
                        Toast.makeText(context, "Invalid User Credentials",
                                Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(context, "Could not get data from server",
                        Toast.LENGTH_SHORT).show();
        }
    }
}
