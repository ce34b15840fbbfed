/*
 * Tests login end to end against the web service that AppTest restarts for each test. The form
 * opens first, and valid parent and teacher accounts land on their own home screens with their
 * profiles stored. Missing input, bad credentials, a stopped server and a lost network each give
 * their own message. The student and teacher repositories keep each field in shared preferences
 * under its own key.
 */
package com.obrilio.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.obrilio.schoolapp.activity.LoginActivity;
import com.obrilio.schoolapp.activity.ParentHomeActivity;
import com.obrilio.schoolapp.activity.TeacherHomeActivity;
import com.obrilio.schoolapp.application.MyApplication;
import com.obrilio.schoolapp.model.Student;
import com.obrilio.schoolapp.model.StudentSpotRepository;
import com.obrilio.schoolapp.model.Teacher;
import com.obrilio.schoolapp.model.TeacherSpotRepository;
import com.obrilio.schoolapp.util.PrefUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

public class LoginTest extends AppTest {

    @Test
    public void appStartsOnTheLoginForm() {
        LoginActivity login = open(LoginActivity.class, null);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals("Login", text(login, R.id.btnLogin));
        assertTrue(login.findViewById(R.id.etUser).isShown());
    }

    @Test
    public void parentAndTeacherLogIn() throws Exception {
        // login returns whatever activity the login screen started, so this cast also checks that
        // a parent account lands on ParentHomeActivity.
        ParentHomeActivity home = (ParentHomeActivity) login("ravi", "ravi123");
        assertEquals("Ravi Kumar", text(home.findViewById(R.id.navigation_view), R.id.tvUser));
        assertEquals("12", StudentSpotRepository.getEntity(home).rollNo);
        assertEquals("GV-B3", StudentSpotRepository.getEntity(home).busId);

        // With a session stored, a newly opened login form finishes at once and forwards to the
        // parent home instead of showing itself.
        LoginActivity again = open(LoginActivity.class, null);
        assertTrue(again.isFinishing());
        assertEquals(ParentHomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // Clearing the stored preferences ends ravi's session, so the next login form stays open
        // for the teacher account.
        PrefUtil.clearPrefs(home);
        TeacherHomeActivity teacher = (TeacherHomeActivity) login("sunita", "sunita123");
        assertEquals("Sunita Rao", TeacherSpotRepository.getEntity(teacher).name);
        assertEquals("1", TeacherSpotRepository.getEntity(teacher).schoolId);
    }

    @Test
    public void loginErrors() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        EditText user = (EditText) login.findViewById(R.id.etUser);
        EditText password = (EditText) login.findViewById(R.id.etPassword);

        // Empty fields are flagged one at a time, and no request is sent until both are filled, so
        // no toast has appeared yet.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Required", user.getError());

        user.setText("ravi");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Required", password.getError());
        assertNull(ShadowToast.getTextOfLatestToast());

        password.setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Invalid User Credentials", waitForToast());

        // With the service stopped the request fails. The toast is reset so that waitForToast
        // waits for the new message instead of returning the earlier one.
        server.stop();
        ShadowToast.reset();
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Could not get data from server", waitForToast());

        // With no active network the message is already shown right after the click, with no
        // waiting, and the form stays open.
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void spotRepositoriesKeepEachFieldUnderItsKey() {
        Context context = RuntimeEnvironment.getApplication();
        Student student = new Student();
        student.rollNo = "31";
        student.busId = "B9";
        StudentSpotRepository.putEntity(context, student);
        // Student fields go to the "student" preferences file under short keys: rollNo as rno and
        // busId as schoolBusId.
        SharedPreferences saved = context.getSharedPreferences("student", Context.MODE_PRIVATE);
        assertEquals("31", saved.getString("rno", null));
        assertEquals("B9", saved.getString("schoolBusId", null));
        assertEquals("31", StudentSpotRepository.getEntity(context).rollNo);
        assertEquals("B9", StudentSpotRepository.getEntity(context).busId);
        // A field that was never stored reads back as an empty string, not null.
        assertEquals("", StudentSpotRepository.getEntity(context).id);
        Student stored = StudentSpotRepository.getEntity(context), same = new Student();
        same.id = "";
        // The set keeps one element even though rollNo and busId differ, so Student's equals and
        // hashCode look past those fields; both objects have an empty id.
        assertEquals(1, new HashSet<>(Arrays.asList(stored, same)).size());
        // student still has an unset id, so it differs from the stored copy, whose id is empty;
        // null and a Context are not equal either.
        assertFalse(stored.equals(student) || stored.equals(null) || stored.equals(context));

        Teacher teacher = new Teacher();
        teacher.schoolId = "3";
        teacher.father_name = "Mohan";
        TeacherSpotRepository.putEntity(context, teacher);
        // Teacher fields use the "teacher" file and keys prefixed with t_.
        saved = context.getSharedPreferences("teacher", Context.MODE_PRIVATE);
        assertEquals("3", saved.getString("t_schId", null));
        assertEquals("Mohan", saved.getString("t_fatherName", null));
        assertEquals("3", TeacherSpotRepository.getEntity(context).schoolId);
        assertEquals("Mohan", TeacherSpotRepository.getEntity(context).father_name);
    }
}
