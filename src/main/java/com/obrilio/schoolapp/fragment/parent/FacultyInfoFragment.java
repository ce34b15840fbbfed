/*
 * Lists the student's teachers in two sections fetched from the server. onViewCreated sets the
 * toolbar title, reads the student id from StudentSpotRepository and starts AsyncGetFacultyInfo
 * when a network is available. The task makes two requests in sequence on a worker thread: one
 * with the ct flag for the class teacher and one with cl for subject teachers. Then, on the main
 * thread, it builds one flat Faculty list with a blank placeholder before each section and shows
 * it through FacultyInfoAdapter in a vertical list.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.adapter.FacultyInfoAdapter;
import com.obrilio.schoolapp.model.Faculty;
import com.obrilio.schoolapp.model.StudentSpotRepository;
import com.obrilio.schoolapp.util.NetworkMgr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacultyInfoFragment extends Fragment
{
    private ProgressBar pbLoad;
    private RecyclerView rvFacultyInfo;

    private Context context;
    /**
     * Student id from the stored entity, appended to both request URLs.
     */
    private String studentId;

    public FacultyInfoFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_faculty_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Set toolbar title
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Faculty Info");

        // Initialize fields
        pbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);
        rvFacultyInfo = (RecyclerView) view.findViewById(R.id.rvFacultyInfo);

        context = pbLoad.getContext();
        studentId = StudentSpotRepository.getEntity(context).id;

        if(NetworkMgr.isNetworkAvailable(context))
            new AsyncGetFacultyInfo().execute();
        else
        {
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            pbLoad.setVisibility(View.GONE);
        }
    }

    /**
     * Both responses are held in fields so onPostExecute, on the main thread, can read what the
     * worker thread fetched.
     */
    class AsyncGetFacultyInfo extends AsyncTask<Void, Void, Void>
    {
        private String classTeacherResponse;
        private String subjectTeacherResponse;

        @Override
        protected Void doInBackground(Void... params)
        {
            // The two calls run one after the other, and the second starts only once the first
            // returns, so the spinner waits for the sum of both.
            classTeacherResponse = NetworkMgr.httpPost("http://www.school-portal.example/webservices/faculty.php?stid=" + studentId + "&ct");
            subjectTeacherResponse = NetworkMgr.httpPost("http://www.school-portal.example/webservices/faculty.php?stid=" + studentId + "&cl");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            pbLoad.setVisibility(View.GONE);

            // Both calls must succeed. If either returns null, nothing is shown, even when the
            // other response was usable.
            if(classTeacherResponse != null && subjectTeacherResponse != null)
            {
                try
                {
                    // Resulting order: placeholder, at most one class teacher, placeholder, then
                    // every subject teacher. Example: a class-teacher array of 2 and a subject
                    // array of 3 give 1 + 1 + 1 + 3 = 6 items.
                    List<Faculty> facultyList = new ArrayList<>();
                    // Empty entry marks the class teacher section
                    facultyList.add(new Faculty());

                    JSONArray jArrClassTeacher = new JSONArray(classTeacherResponse);

                    // Math.min caps the loop at one pass, so only the first class teacher is used.
                    // An empty array adds none, but its section placeholder is still there.
                    for(int i = 0; i < Math.min(1, jArrClassTeacher.length()); i++)
                    {
                        JSONObject jObjClassTeacher = jArrClassTeacher.getJSONObject(i);
                        Faculty fac = new Faculty();
                        fac.setId(jObjClassTeacher.getString("tid"));
                        fac.setName(jObjClassTeacher.getString("name"));
                        fac.setMobile(jObjClassTeacher.getString("mobile"));
                        fac.setEmail(jObjClassTeacher.getString("email"));
                        // Class teachers get a class name but no subject; subject teachers below
                        // get a subject but no class name.
                        fac.setClassName(jObjClassTeacher.getString("cls_name"));
                        facultyList.add(fac);
                    }

                    // Empty entry marks the subject teachers section
                    facultyList.add(new Faculty());

                    JSONArray jArrSubjectTeachers = new JSONArray(subjectTeacherResponse);

                    for(int i = 0; i < jArrSubjectTeachers.length(); i++)
                    {
                        JSONObject jObjSubjectTeacher = jArrSubjectTeachers.getJSONObject(i);
                        Faculty fac = new Faculty();
                        fac.setId(jObjSubjectTeacher.getString("tid"));
                        fac.setName(jObjSubjectTeacher.getString("name"));
                        fac.setMobile(jObjSubjectTeacher.getString("mobile"));
                        fac.setEmail(jObjSubjectTeacher.getString("email"));
                        fac.setSubject(jObjSubjectTeacher.getString("subject_name"));
                        facultyList.add(fac);
                    }

                    // The layout manager is attached only on success, together with the adapter.
                    rvFacultyInfo.setLayoutManager(new LinearLayoutManager(context));
                    rvFacultyInfo.setAdapter(new FacultyInfoAdapter(context, facultyList));
                    rvFacultyInfo.setVisibility(View.VISIBLE);
                }
                catch (JSONException e)
                {
                    // A JSONException in either array drops the whole list, including entries
                    // already parsed.
                    e.printStackTrace();
                    Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
                }
            }
            else
                Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
        }
    }
}
