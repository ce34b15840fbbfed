package com.obrilio.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrilio.schoolapp.util.NetworkMgr;
import com.obrilio.schoolapp.util.PrefUtil;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * Opens each read-only parent screen from the dashboard and checks what it shows, using data from
 * the test web service. The screens cover contacts, the stored child profile, attendance marks on
 * a calendar, events, the timetable image, notices and faculty lists. A last test checks the toast
 * shown when no network is active. openOption waits for each screen's progress bar to go before
 * any view is read.
 */
public class ParentScreensTest extends AppTest {

    /**
     * Builds a fresh row view from the adapter and joins the text of the given views with '|'
     * after each, so a row reads like "title|start|end|".
     */
    private static String row(ListAdapter adapter, int position, int... ids) {
        View view = adapter.getView(position, null, null);
        StringBuilder row = new StringBuilder();
        for (int id : ids) row.append(text(view, id)).append('|');
        return row.toString();
    }

    @Test
    public void aboutUsShowsTheSchoolsContacts() throws Exception {
        View screen = openOption(login("meera", "meera123"), "About Us", "About Us");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cvContent).getVisibility());
        assertEquals("Ms. Farida Khan", text(screen, R.id.tvContactPerson));
        assertEquals("Lake View High School", text(screen, R.id.tvSchool));
        assertEquals("Bhopal", text(screen, R.id.tvCity));
        assertEquals("9800000002", text(screen, R.id.tvMobile));
    }

    @Test
    public void myChildrenShowsTheStoredStudent() throws Exception {
        View screen = openOption(login("ravi", "ravi123"), "My Child(ren)", "My Child(ren)");
        assertEquals("Ravi Kumar", text(screen, R.id.tvName));
        assertEquals("Class: V Section: A", text(screen, R.id.tvClass));
        assertEquals("Roll No: 12 Enrollment No: GV2021-045", text(screen, R.id.tvRollNo));
        assertEquals("Guardian: Ramesh Kumar (9900000003)", text(screen, R.id.tvGuardian));
        assertEquals("School Bus: GV-B3 Vehicle No: MH 12 AB 4321", text(screen, R.id.tvBus));
        assertEquals("Driver: Prakash Pawar (9900000009) Licence: MH12-2011-778", text(screen, R.id.tvDriver));
    }

    @Test
    public void attendanceColoursTheMarkedDays() throws Exception {
        // Days 2 and 3 of the current month are formatted as MM-dd-yyyy, the same form
        // calendarMarks uses for its keys.
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        day.set(Calendar.DAY_OF_MONTH, 2);
        String present = format.format(day.getTime());
        day.set(Calendar.DAY_OF_MONTH, 3);
        String absent = format.format(day.getTime());
        String url = "http://www.schoolportal.example/webservices/atd.php?class=10&section=3&tid=11&date=";
        // Attendance is recorded through the same web service before the screen opens, with 1 for
        // present and 0 for absent on the two days; the service answers "1" to each post.
        assertEquals("1", NetworkMgr.httpPost(url + present + "&stid[0]=101&atd[0]=1&stid[1]=102&atd[1]=0"));
        assertEquals("1", NetworkMgr.httpPost(url + absent + "&stid[0]=101&atd[0]=0"));

        View calendar = openOption(login("ravi", "ravi123"), "Attendance", "Attendance").findViewById(R.id.calendarView);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        Map<String, Integer> marked = calendarMarks(calendar);
        // Exactly two days are marked: green for the present day and red for the absent one.
        assertEquals(2, marked.size());
        assertEquals(R.drawable.green_circle, (int) marked.get(present));
        assertEquals(R.drawable.red_circle, (int) marked.get(absent));
    }

    @Test
    public void eventCalendarListsTheSchoolsEvents() throws Exception {
        ListView events = (ListView) openOption(login("ravi", "ravi123"), "Event Calendar", "Event Calendar").findViewById(R.id.lvEvents);
        assertEquals(2, events.getAdapter().getCount());
        assertEquals("Annual Sports Day|20 Dec 2026|21 Dec 2026|", row(events.getAdapter(), 0, R.id.tvTitle, R.id.tvStartDate, R.id.tvEndDate));
        assertEquals("Science Fair|12 Jan 2027|12 Jan 2027|", row(events.getAdapter(), 1, R.id.tvTitle, R.id.tvStartDate, R.id.tvEndDate));
    }

    @Test
    public void timeTableLoadsTheSchoolsImage() throws Exception {
        final ImageView image = (ImageView) openOption(login("meera", "meera123"), "Time Table", "Time Table").findViewById(R.id.ivTimeTable);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The image loads in the background, so the test polls until the drawable is
        // PicassoDrawable and has an intrinsic width of 32.
        waitFor(() -> image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")
                && image.getDrawable().getIntrinsicWidth() == 32);
    }

    @Test
    public void noticeListsTheSchoolsNotices() throws Exception {
        ListView notices = (ListView) openOption(login("meera", "meera123"), "Notice", "Notice").findViewById(R.id.lvNotice);
        assertEquals(1, notices.getAdapter().getCount());
        assertEquals("Exam Schedule|Half-yearly exams begin on 4 January.|08 Dec 2026|",
                row(notices.getAdapter(), 0, R.id.tvTitle, R.id.tvDesc, R.id.tvDate));
    }

    @Test
    public void facultyInfoShowsClassAndSubjectTeachers() throws Exception {
        RecyclerView faculty = (RecyclerView) openOption(login("ravi", "ravi123"), "Faculty Info", "Faculty Info").findViewById(R.id.rvFacultyInfo);
        // The five items are a "Class Teacher" header, one class teacher, a "Subject Teachers"
        // header and two subject teachers.
        assertEquals(5, faculty.getAdapter().getItemCount());
        assertEquals("Class Teacher", ((TextView) item(faculty, 0)).getText());
        assertEquals("SUNITA RAO|V|", text(item(faculty, 1), R.id.tvName) + "|" + text(item(faculty, 1), R.id.tvDetail) + "|");
        assertEquals("Subject Teachers", ((TextView) item(faculty, 2)).getText());
        assertEquals("ANIL DESHMUKH|MATHEMATICS|", text(item(faculty, 4), R.id.tvName) + "|" + text(item(faculty, 4), R.id.tvDetail) + "|");

        // Clearing the session lets a second parent log in. Her list has three items, with the
        // subject header at position 1.
        PrefUtil.clearPrefs(faculty.getContext());
        faculty = (RecyclerView) openOption(login("asha", "asha123"), "Faculty Info", "Faculty Info").findViewById(R.id.rvFacultyInfo);
        assertEquals(3, faculty.getAdapter().getItemCount());
        assertEquals("Subject Teachers", ((TextView) item(faculty, 1)).getText());
        assertEquals("KIRAN JOSHI|SCIENCE|", text(item(faculty, 2), R.id.tvName) + "|" + text(item(faculty, 2), R.id.tvDetail) + "|");
    }

    @Test
    public void withoutNetworkAScreenSaysSo() throws Exception {
        Activity home = login("ravi", "ravi123");
        // The network is turned off only after login, so the home screen loads, but the Home Work
        // request is refused with a toast and its list stays hidden.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View screen = openOption(home, "Home Work", "Home Work");
        assertEquals("Please check your internet connection", waitForToast());
        assertFalse(screen.findViewById(R.id.rvHomework).isShown());
    }
}
