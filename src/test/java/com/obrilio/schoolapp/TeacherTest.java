/*
 * Drives the teacher's screens from login through Robolectric and checks them against the data the
 * local school web service answers with. Each test logs in with the AppTest helpers, opens a
 * screen from the navigation drawer and reads its views. The attendance test also queries
 * view_atd.php directly to see what the server stored, then logs in as a parent to see the same
 * mark on the calendar.
 */
package com.obrilio.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obrilio.schoolapp.util.NetworkMgr;
import com.obrilio.schoolapp.util.PrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

public class TeacherTest extends AppTest {

    /**
     * Base URL for reading a student's stored marks; the student id is appended, as in VIEW_ATD +
     * "101".
     */
    private static final String VIEW_ATD = "http://www.schoolportal.example/webservices/view_atd.php?stid=";

    /**
     * Selects the drawer item, then idles the main looper so the posted screen switch runs before
     * the list is awaited and checked by title.
     */
    private static RecyclerView openAttendance(Activity home) throws Exception {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.attendance, 0);
        shadowOf(Looper.getMainLooper()).idle();
        waitForLoad(screen(home));
        assertEquals("Attendance", title(home));
        return (RecyclerView) screen(home).findViewById(R.id.rvStudents);
    }

    @Test
    public void profileShowsTheStoredTeacher() throws Exception {
        Activity home = login("sunita", "sunita123");
        View profile = screen(home);
        assertEquals("My Profile", title(home));
        assertEquals("Sunita Rao", text(profile, R.id.tvName));
        assertEquals("GREEN VALLEY PUBLIC SCHOOL", text(profile, R.id.tvSchoolName));
        assertEquals("FEMALE", text(profile, R.id.tvGender));
        assertEquals("Mohan Rao", text(profile, R.id.tvFatherName));
        assertEquals("M.A. English\nB.Ed.", text(profile, R.id.tvQual));
        assertEquals("Permanent", text(profile, R.id.tvJobType));
    }

    @Test
    public void attendanceIsMarkedOnceADayAndParentsSeeIt() throws Exception {
        Activity home = login("sunita", "sunita123");
        RecyclerView students = openAttendance(home);
        // The teacher's class holds three students in the data file.
        assertEquals(3, students.getAdapter().getItemCount());
        assertEquals("Ravi Kumar", text(item(students, 0), R.id.tvName));
        tap(item(students, 0).findViewById(R.id.tvPresent));
        tap(item(students, 1).findViewById(R.id.tvPresent));
        tap(item(students, 2).findViewById(R.id.tvAbsent));

        tap(screen(home).findViewById(R.id.btnSubmit));
        // Cancelling the confirmation must send nothing.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server answers "[]" for a student with no stored marks, which proves the cancelled
        // submit reached no one.
        assertEquals("[]", NetworkMgr.httpPost(VIEW_ATD + "101"));

        tap(screen(home).findViewById(R.id.btnSubmit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog counts the taps above: two present and one absent.
        assertEquals("2", text(confirm.getWindow().getDecorView(), R.id.tvPresent));
        assertEquals("1", text(confirm.getWindow().getDecorView(), R.id.tvAbsent));
        tap(confirm.findViewById(R.id.btnConfirm));
        assertEquals("Attendance marked successfully", waitForToast());
        // A successful submit returns the app to the profile screen.
        assertEquals("My Profile", title(home));

        // Clears earlier toasts, so that the check below reads only the toast from this second
        // submit and not the success message.
        ShadowToast.reset();
        openAttendance(home);
        tap(screen(home).findViewById(R.id.btnSubmit));
        assertEquals("Attendance has already been marked for the day", ShadowToast.getTextOfLatestToast());

        // Clears the teacher's stored preferences before logging in as another user.
        PrefUtil.clearPrefs(home);
        Activity parent = login("neha", "neha123");
        // The server keeps the date string exactly as the app sent it, so the expected key uses
        // the same MM-dd-yyyy pattern.
        String today = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
        assertEquals(Collections.singletonMap(today, R.drawable.red_circle),
                calendarMarks(openOption(parent, "Attendance", "Attendance").findViewById(R.id.calendarView)));
        // Student 102 has one mark, dated today, with atd 1.
        assertEquals("[{\"date\":\"" + today + "\",\"atd\":1}]", NetworkMgr.httpPost(VIEW_ATD + "102"));

        // Marked again, after the teacher's screen has gone as the device turned, before the answer comes
        PrefUtil.clearPrefs(parent);
        home = login("sunita", "sunita123");
        openAttendance(home);
        tap(screen(home).findViewById(R.id.btnSubmit));
        assertEquals("Attendance marked successfully", tapThenTurn(home, ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm)));
    }

    @Test
    public void searchNarrowsTheClassList() throws Exception {
        RecyclerView students = openAttendance(login("sunita", "sunita123"));
        EditText search = (EditText) ((View) students.getParent()).findViewById(R.id.etSearch);
        // "ha s" spans the end of a first name and the start of a last name, so only Neha Singh
        // matches.
        search.setText("ha s");
        assertEquals(1, students.getAdapter().getItemCount());
        assertEquals("Neha Singh", text(item(students, 0), R.id.tvName));
        // Upper-case input still finds Mehta, so the match ignores case.
        search.setText("MEHTA");
        assertEquals("Arjun Mehta", text(item(students, 0), R.id.tvName));
        // Clearing the search brings back all three students.
        search.setText("");
        assertEquals(3, students.getAdapter().getItemCount());
    }
}
