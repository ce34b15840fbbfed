package com.obrilio.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrilio.schoolapp.activity.LoginActivity;
import com.obrilio.schoolapp.view.DashboardOptionView;
import com.stacktips.view.DayView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import webservice.SchoolWebService;

/**
 * Runs each test against a fresh web service replacement holding stubs/school-data.json (or the
 * file that the system property school.data names), reached through the JVM's HTTP proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected SchoolWebService server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new SchoolWebService(System.getProperty("school.data", "stubs/school-data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Opens the activity as the system does, and closes it after the test. */
    protected <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Logs in through the login form and opens the home screen that login starts. */
    protected Activity login(String user, String password) throws Exception {
        final LoginActivity login = open(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.etUser)).setText(user);
        ((TextView) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> login.isFinishing());
        Intent started = shadowOf(login).getNextStartedActivity();
        return open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
    }

    /** Runs the loopers, their clock going on, until the condition holds, while background tasks finish. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static String waitForToast() throws Exception {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Taps the button that starts a request whose answer comes only after the activity is
     * recreated, as when the device turns; returns the toast then shown.
     */
    protected static String tapThenTurn(Activity activity, View button) throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        tap(button);
        activity.recreate();
        background.runAll();
        ShadowToast.reset();
        return waitForToast();
    }

    /** Waits for the screen's progress bar to go, as its request has been answered. */
    protected static void waitForLoad(View screen) throws Exception {
        waitFor(() -> screen.findViewById(R.id.pbLoad).getVisibility() == View.GONE);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the fragment that the activity's container shows. */
    protected static View screen(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** Taps the view and lets what the tap posts run. */
    protected static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static RecyclerView dashboard(Activity home) {
        return (RecyclerView) ((ViewGroup) home.findViewById(R.id.container)).getChildAt(0);
    }

    /** Taps the dashboard option with the title, and lets the screen it opens start. */
    protected static void tapOption(Activity home, String title) {
        RecyclerView options = dashboard(home);
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            View option = item(options, i);
            if (option instanceof DashboardOptionView && text(option, R.id.tvTitle).equals(title)) {
                tap(option);
                return;
            }
        }
        throw new AssertionError("no option " + title);
    }

    /** Taps the dashboard option; checks the title of the screen it opens, and waits for its content. */
    protected static View openOption(Activity home, String option, String title) throws Exception {
        tapOption(home, option);
        assertEquals(title, title(home));
        View screen = screen(home);
        if (screen.findViewById(R.id.pbLoad) != null) waitForLoad(screen);
        return screen;
    }

    protected static String title(Activity home) {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** The marked days of a month's calendar, each laid out inside it: each date (MM-dd-yyyy) with its background drawable. */
    protected static Map<String, Integer> calendarMarks(View calendar) {
        Map<String, Integer> marks = new HashMap<>();
        ViewGroup month = (ViewGroup) calendar;
        for (int week = 1; week < month.getChildCount(); week++) {
            ViewGroup days = (ViewGroup) month.getChildAt(week);
            for (int i = 0; i < days.getChildCount(); i++) {
                View day = days.getChildAt(i);
                if (day instanceof DayView && day.getBackground() != null) {
                    assertTrue(day.getHeight() > 0 && days.getBottom() <= month.getHeight());
                    marks.put(new SimpleDateFormat("MM-dd-yyyy").format(((DayView) day).getDate()),
                            shadowOf(day.getBackground()).getCreatedFromResId());
                }
            }
        }
        return marks;
    }

    /** The item view at the position of a list, scrolled into place. */
    protected static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
