package com.obrilio.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrilio.schoolapp.activity.LoginActivity;
import com.obrilio.schoolapp.activity.ParentHomeActivity;
import com.obrilio.schoolapp.util.PrefUtil;
import com.obrilio.schoolapp.view.DashboardOptionView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Exercises the parent home screen. The dashboard lists its options in a fixed order, with an icon
 * on every option view. The toolbar's navigation button returns from an opened screen to Home, and
 * back asks before exiting. Logout from the navigation drawer clears the session and returns to
 * the login form.
 */
public class ParentHomeTest extends AppTest {

    @Test
    public void dashboardOpensEachScreenAndBack() throws Exception {
        ParentHomeActivity home = (ParentHomeActivity) login("ravi", "ravi123");
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        assertEquals("Home", toolbar.getTitle());

        RecyclerView options = dashboard(home);
        StringBuilder shown = new StringBuilder();
        // Items that are not DashboardOptionView are read as plain text views, so they appear in
        // the joined string alongside the option titles.
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            View item = item(options, i);
            if (item instanceof DashboardOptionView) {
                assertTrue(((ImageView) item.findViewById(R.id.ivOption)).getDrawable() != null);
                item = item.findViewById(R.id.tvTitle);
            }
            shown.append(((TextView) item).getText()).append('|');
        }
        assertEquals("School Information|About Us|My Child(ren)|Student Information|Attendance|Event Calendar|"
                + "Time Table|Home Work|Faculty Info|Course Plan|Notice|Gallery|Apply for Leave|Leave Status|Fees|"
                + "Transport|Hostel|", shown.toString());

        tapOption(home, "Notice");
        assertEquals("Notice", toolbar.getTitle());
        // Every ImageButton child of the toolbar is tapped; the navigation button among them takes
        // the screen from Notice back to the dashboard.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) tap(toolbar.getChildAt(i));
        }
        assertEquals("Home", toolbar.getTitle());

        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", text(exit.getWindow().getDecorView(), android.R.id.message));
        // Choosing the negative button dismisses the question and keeps the home screen open.
        tap(exit.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(home.isFinishing());
    }

    @Test
    public void logoutReturnsToTheLoginForm() throws Exception {
        ParentHomeActivity home = (ParentHomeActivity) login("ravi", "ravi123");
        NavigationView navigation = (NavigationView) home.findViewById(R.id.navigation_view);
        // performIdentifierAction acts like a tap on the drawer's logout item, which asks for
        // confirmation before logging out.
        navigation.getMenu().performIdentifierAction(R.id.logout, 0);
        AlertDialog logout = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(logout.getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After logout the stored user type reads -1, and a newly opened form does not finish,
        // unlike the forwarding seen while logged in.
        assertEquals(-1, PrefUtil.getUserType(home));
        assertFalse(open(LoginActivity.class, null).isFinishing());
    }
}
