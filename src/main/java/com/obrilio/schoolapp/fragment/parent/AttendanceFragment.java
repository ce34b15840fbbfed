/*
 * Shows the stored student's attendance on a calendar. onViewCreated starts AsyncGetAttendance if
 * the network is up; its onPostExecute parses a JSON array of date and attendance pairs into
 * attendanceMap and only then installs the two day decorators and refreshes the calendar.
 * AttendanceDecorator reads that map for every day, so the map has to be filled before
 * setDecorators is called. The calendar is made visible only after a successful parse; otherwise a
 * toast appears and the progress bar is hidden.
 */
package com.obrilio.schoolapp.fragment.parent;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.stacktips.view.CustomCalendarView;
import com.stacktips.view.DayDecorator;
import com.stacktips.view.DayView;
import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.constants.AppUrls;
import com.obrilio.schoolapp.model.StudentSpotRepository;
import com.obrilio.schoolapp.util.NetworkMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment : AttendanceFragment
 */
public class AttendanceFragment extends Fragment {

    private Context context;
    private CustomCalendarView calendarView;
    private ProgressBar pbLoad;
    private String studentId;
    /**
     * Keys are zero-padded month-day-year strings exactly as the server sends them; a value of 1
     * means present and 0 means absent.
     */
    private HashMap<String, Integer> attendanceMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent_attendance, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle("Attendance");

        calendarView = (CustomCalendarView) view.findViewById(R.id.calendarView);
        pbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);

        context = calendarView.getContext();
        studentId = StudentSpotRepository.getEntity(context).id;

        // Days from the neighbouring months are not shown.
        calendarView.setShowOverflowDate(false);

        if(NetworkMgr.isNetworkAvailable(context)) new AsyncGetAttendance().execute();
        else{
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            pbLoad.setVisibility(View.GONE);
        }
    }

    /**
     * Colours each day from attendanceMap and blocks touches on it.
     */
    class AttendanceDecorator implements DayDecorator{

        @Override
        public void decorate(DayView dayView) {
            markAttendance(dayView);

            // Returning true consumes every touch, so days react to no taps.
            dayView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }

        private void markAttendance(DayView dayView){
            // This pattern has to match the server's "date" strings character for character, or no
            // day will match.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
            String strDate = dateFormat.format(dayView.getDate());

            if(attendanceMap.containsKey(strDate)){
                // A day found in the map always gets white text, but only the values 1 and 0 get a
                // circle; any other value keeps the default background.
                dayView.setTextColor(Color.parseColor("#ffffff"));
                int attendance = attendanceMap.get(strDate);
                if(attendance == 1) dayView.setBackgroundResource(R.drawable.green_circle);
                else if(attendance == 0) dayView.setBackgroundResource(R.drawable.red_circle);
            }
        }
    }

    /**
     * Gives each day a touch listener that whitens its background and consumes the touch.
     */
    class DayViewDecorator implements DayDecorator {
        public DayViewDecorator() {
        }

        @Override
        public void decorate(final DayView dayView) {
            dayView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    dayView.setBackgroundColor(Color.parseColor("#ffffff"));
                    return true;
                }
            });
        }
    }

    class AsyncGetAttendance extends AsyncTask<Void, Void, Void> {

        String response;

        @Override
        protected Void doInBackground(Void... voids) {
            // studentId is appended to the query without encoding.
            response = NetworkMgr.httpPost(AppUrls.API_BASE_URL + "view_atd.php?stid=" + studentId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pbLoad.setVisibility(View.GONE);
            Log.i("Attendance", "Response: " + response);
            if(response != null){
                try{
                    // A fresh map for each response, so the decorators see only this response's
                    // entries.
                    attendanceMap = new HashMap<>();
                    JSONArray array = new JSONArray(response);
                    for(int i = 0; i < array.length(); i++){
                        JSONObject object = array.getJSONObject(i);
                        // A missing key or a non-integer "atd" throws JSONException, and the
                        // calendar then stays hidden.
                        attendanceMap.put(object.getString("date"), object.getInt("atd"));
                    }

                    // DayViewDecorator goes in first and AttendanceDecorator second; both set a
                    // touch listener on the same day view.
                    List<DayDecorator> decorators = new ArrayList<>();
                    decorators.add(new DayViewDecorator());
                    decorators.add(new AttendanceDecorator());
                    calendarView.setDecorators(decorators);
                    // Redraws the current month so the new decorators are applied.
                    calendarView.refreshCalendar(Calendar.getInstance());
                    calendarView.setVisibility(View.VISIBLE);
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
