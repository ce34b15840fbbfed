/*
 * Lists the student's homework fetched from the server and downloads attached files on request.
 * onViewCreated reads the student id and, when a network is available, runs AsyncGetHomework,
 * which parses the JSON array into Homework items for a HomeworkAdapter. Between onResume and
 * onPause the fragment is registered on the default EventBus. A DownloadRequestEvent stores its
 * path in url, then either downloads at once if write-storage permission is held, or asks for it
 * and continues in onRequestPermissionsResult. downloadFile hands the transfer to the system
 * DownloadManager.
 */
package com.obrilio.schoolapp.fragment.parent;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import com.obrilio.schoolapp.adapter.HomeworkAdapter;
import com.obrilio.schoolapp.event.DownloadRequestEvent;
import com.obrilio.schoolapp.model.Homework;
import com.obrilio.schoolapp.model.StudentSpotRepository;
import com.obrilio.schoolapp.util.NetworkMgr;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkFragment extends Fragment
{
    private RecyclerView rvHomework;
    private ProgressBar pbLoad;

    private Context context;
    /**
     * Relative file path from the latest download request. It is kept as a field so the permission
     * callback, which arrives later, knows what to fetch.
     */
    private String url;
    private String studentId;

    public HomeworkFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_homework, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Set toolbar title
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Home Work");

        // Initialize the fields
        rvHomework = (RecyclerView) view.findViewById(R.id.rvHomework);
        pbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);

        context = rvHomework.getContext();
        studentId = StudentSpotRepository.getEntity(context).id;

        if(NetworkMgr.isNetworkAvailable(context))
            new AsyncGetHomework().execute();
        else
        {
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            pbLoad.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Attach the event listener
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause()
    {
        // Detach the event listener
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the permission check and request
     * can run directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadRequest(DownloadRequestEvent event)
    {
        url = event.getUrl();

        // With permission already held, the download starts immediately. Otherwise the fragment
        // asks for it with request code 1001, and the download continues in
        // onRequestPermissionsResult.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            downloadFile();
        else
            requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Any other request code, an empty result (the user's interaction was interrupted) or a
        // denial all end in the same toast.
        if(requestCode == 1001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            downloadFile();
        }
        else
            Toast.makeText(context, "Unable to download file due to restricted access", Toast.LENGTH_SHORT).show();
    }

    private void downloadFile()
    {
        // The server path is appended to a fixed base, and spaces become %20 before parsing.
        // Example: "uploads/unit 3.pdf" becomes "uploads/unit%203.pdf". Only spaces are escaped.
        Uri uri = Uri.parse(("http://www.school-portal.example/new/" + url).replace(" ", "%20"));
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The URI's last path segment serves as both the notification title and the file name in
        // the public Downloads directory.
        request.setTitle(uri.getLastPathSegment());
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        // The notification shows during the download and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // enqueue returns at once and the system service does the transfer, so nothing here waits
        // for or checks the outcome.
        downloadManager.enqueue(request);
    }

    /**
     * Same fetch pattern as the other screens: the network call runs in doInBackground, and views
     * are touched only in onPostExecute on the main thread.
     */
    class AsyncGetHomework extends AsyncTask<Void, Void, Void>
    {
        String response;

        @Override
        protected Void doInBackground(Void... params)
        {
            Log.i("Homework", "URL: http://www.school-portal.example/webservices/homework.php?stid=" + studentId);
            response = NetworkMgr.httpPost("http://www.school-portal.example/webservices/homework.php?stid=" + studentId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            pbLoad.setVisibility(View.GONE);

            if(response != null)
            {
                Log.i("Homework", "Response: " + response);
                try
                {
                    List<Homework> homeworkList = new ArrayList<>();
                    // Each element needs string fields sdate, edate, teacher_name, subject, value
                    // and file. Any missing key throws JSONException, and no list is shown.
                    JSONArray jArrHomework = new JSONArray(response);

                    for(int i = 0; i < jArrHomework.length(); i++)
                    {
                        JSONObject jObjHomework = jArrHomework.getJSONObject(i);
                        Homework homework = new Homework();
                        homework.setSdate(new DateTime(jObjHomework.getString("sdate")));
                        homework.setEdate(new DateTime(jObjHomework.getString("edate")));
                        homework.setTeacherName(jObjHomework.getString("teacher_name"));
                        homework.setSubject(jObjHomework.getString("subject"));
                        // The server's value field becomes the homework description.
                        homework.setDesc(jObjHomework.getString("value"));
                        homework.setFileUrl(jObjHomework.getString("file"));
                        homeworkList.add(homework);
                    }

                    rvHomework.setLayoutManager(new LinearLayoutManager(context));
                    rvHomework.setAdapter(new HomeworkAdapter(context, homeworkList));
                    rvHomework.setVisibility(View.VISIBLE);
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
