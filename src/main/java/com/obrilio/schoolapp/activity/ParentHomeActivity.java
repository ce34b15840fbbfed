/*
 * Hosts the parent screens inside a navigation drawer. A fresh start shows DashboardFragment, and
 * later screens replace the container fragment in response to dashboard tile events, gallery image
 * events, drawer items and a type extra on incoming intents. Each screen opened by an event or
 * intent is followed by showBackButton(true). onBackPressed restores the drawer icon when the last
 * back-stack entry is about to pop and asks before exiting at the root. EventBus handlers are
 * active only between onResume and onPause, and the signed-in Student is read once in init to fill
 * the drawer header.
 */
package com.obrilio.schoolapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.event.DashboardOptionEvent;
import com.obrilio.schoolapp.event.GalleryImageClickEvent;
import com.obrilio.schoolapp.fragment.parent.ApplyLeaveFragment;
import com.obrilio.schoolapp.fragment.parent.AttendanceFragment;
import com.obrilio.schoolapp.fragment.parent.ContactsFragment;
import com.obrilio.schoolapp.fragment.parent.DashboardFragment;
import com.obrilio.schoolapp.fragment.parent.EventsFragment;
import com.obrilio.schoolapp.fragment.parent.FacultyInfoFragment;
import com.obrilio.schoolapp.fragment.parent.FeesFragment;
import com.obrilio.schoolapp.fragment.parent.GalleryFragment;
import com.obrilio.schoolapp.fragment.parent.GalleryImageFragment;
import com.obrilio.schoolapp.fragment.parent.HomeworkFragment;
import com.obrilio.schoolapp.fragment.parent.LeaveStatusFragment;
import com.obrilio.schoolapp.fragment.parent.MyChildrenFragment;
import com.obrilio.schoolapp.fragment.parent.NoticeFragment;
import com.obrilio.schoolapp.fragment.parent.TimeTableFragment;
import com.obrilio.schoolapp.model.Student;
import com.obrilio.schoolapp.model.StudentSpotRepository;
import com.obrilio.schoolapp.util.FragmentUtil;
import com.obrilio.schoolapp.util.PrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParentHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    private DrawerLayout drawer;
    private NavigationView navView;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private Context context;
    /**
     * Id of the first drawer item, set once in init; onNavigationItemSelected ignores a selection
     * with this id.
     */
    private int menuId;
    /**
     * Profile loaded once per activity instance in init; the drawer header is not refreshed later.
     */
    private Student student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_home);
        // Skipped on recreation because the fragment manager restores the existing fragments from
        // the saved state, which would otherwise leave two dashboards in the container.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, new DashboardFragment()).commit();
        init();
    }

    private void init() {
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        navView = (NavigationView) findViewById(R.id.navigation_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        context = toolbar.getContext();
        // Must be loaded before setNavHeader, which reads the student's name and image.
        student = StudentSpotRepository.getEntity(context);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Home");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The overridden callbacks only delegate to the base class; the toggle draws the hamburger
        // icon and opens or closes the drawer from the toolbar.
        actionBarDrawerToggle = new ActionBarDrawerToggle(ParentHomeActivity.this, drawer, toolbar, R.string.open_drawer, R.string.close_drawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        drawer.addDrawerListener(actionBarDrawerToggle);
        // Matches the indicator to the drawer's current open or closed state after the listener is
        // attached.
        actionBarDrawerToggle.syncState();

        navView.getMenu().getItem(0).setChecked(true);
        navView.setNavigationItemSelectedListener(this);
        menuId = navView.getMenu().getItem(0).getItemId();
        setNavHeader();
        // Handles a type extra on the launch intent only after the toolbar and toggle exist,
        // because its branches call showBackButton.
        readIntent(getIntent());
    }

    private void setNavHeader() {
        ImageView ivProfile = (ImageView) navView.
                getHeaderView(0).findViewById(R.id.ivProfile);
        TextView tvUser = (TextView) navView.
                getHeaderView(0).findViewById(R.id.tvUser);
        TextView tvMobile = (TextView) navView.
                getHeaderView(0).findViewById(R.id.tvMobile);
        // The stored image value is appended to a fixed base URL; Picasso shows user_icon while
        // the image loads.
        Picasso.with(context).load("http://www.school-app.example/new/" + student.image).
                placeholder(R.drawable.user_icon).into(ivProfile);
        tvUser.setText(student.fname + " " + student.lname);
        // The mobile line is always cleared.
        tvMobile.setText("");
    }

    /**
     * Switches the toolbar between the drawer toggle and an up arrow. True hides the hamburger
     * icon and routes arrow taps to onBackPressed; false restores the icon and removes that
     * listener so the toggle handles taps again.
     */
    private void showBackButton(boolean show) {
        if (show) {
            actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            actionBarDrawerToggle.setToolbarNavigationClickListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the MAIN-thread handlers from
        // running fragment transactions while the activity is not in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent delivered to an already running instance goes through the same type routing as
        // the launch intent.
        readIntent(intent);
    }

    private void readIntent(Intent intent) {
        // Only the values notice and leave, in any letter case, change the screen; a missing or
        // other type leaves the current fragment as it is.
        String type = intent.getStringExtra("type");
        if (type != null) {
            if (type.equalsIgnoreCase("notice")) {
                FragmentUtil.animatedReplace(this, R.id.container,
                        new NoticeFragment(), null, true);
                showBackButton(true);
            } else if (type.equalsIgnoreCase("leave")) {
                FragmentUtil.animatedReplace(this, R.id.container,
                        new LeaveStatusFragment(), null, true);
                showBackButton(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With exactly one entry, this press pops back to the base screen, so the drawer icon is
        // restored first; with two stacked screens the arrow stays until the next press.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
            showBackButton(false);

        // At the root, exiting needs confirmation; Yes calls the superclass method directly so
        // this override does not show the dialog again, and No just dismisses it.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("Message");
            alert.setMessage("Are you sure you want to exit?");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ParentHomeActivity.super.onBackPressed();
                }
            });
            alert.setNegativeButton("No", null);
            alert.show();
        } else
            super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDashboardOptionEvent(DashboardOptionEvent event) {
        Log.i("Event", "Received");
        // Tiles are identified by their icon resource, so a tile's drawableRes must match one of
        // these cases; for example R.drawable.checked opens LeaveStatusFragment, and an unknown
        // icon does nothing.
        switch (event.getOption().drawableRes) {
            case R.drawable.apply_leave:
                FragmentUtil.animatedReplace(this, R.id.container,
                        new ApplyLeaveFragment(), null, true);
                showBackButton(true);
                break;
            case R.drawable.attendance:
                FragmentUtil.animatedReplace(this, R.id.container,
                        new AttendanceFragment(), null, true);
                showBackButton(true);
                break;
            case R.drawable.checked:
                FragmentUtil.animatedReplace(this, R.id.container,
                        new LeaveStatusFragment(), null, true);
                showBackButton(true);
                break;
            case R.drawable.event_calendar:
                FragmentUtil.animatedReplace(this, R.id.container,
                        new EventsFragment(), null, true);
                showBackButton(true);
                break;
            case R.drawable.faculty_info:
                FragmentUtil.animatedReplace(this, R.id.container,
                        new FacultyInfoFragment(), null, true);
                showBackButton(true);
                break;
            case R.drawable.fee:
                FragmentUtil.animatedReplace(this, R.id.container,
                        new FeesFragment(), null, true);
                showBackButton(true);
                break;
            case R.drawable.gallery:
                FragmentUtil.animatedReplace(this, R.id.container,
                        new GalleryFragment(), null, true);
                showBackButton(true);
                break;
            case R.drawable.homework:
                FragmentUtil.animatedReplace(this, R.id.container,
                        new HomeworkFragment(), null, true);
                showBackButton(true);
                break;
            case R.drawable.info:
                FragmentUtil.animatedReplace(this, R.id.container,
                        new ContactsFragment(), null, true);
                showBackButton(true);
                break;
            case R.drawable.my_child:
                FragmentUtil.animatedReplace(this, R.id.container,
                        new MyChildrenFragment(), null, true);
                showBackButton(true);
                break;
            case R.drawable.notice:
                FragmentUtil.animatedReplace(this, R.id.container,
                        new NoticeFragment(), null, true);
                showBackButton(true);
                break;
            case R.drawable.time_table:
                FragmentUtil.animatedReplace(this, R.id.container,
                        new TimeTableFragment(), null, true);
                showBackButton(true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGalleryImageClick(GalleryImageClickEvent event) {
        Bundle bundle = new Bundle();
        // GalleryImageFragment receives the clicked image's URL under the imageUrl key, so both
        // sides must use the same key.
        bundle.putString("imageUrl", event.getUrl());
        FragmentUtil.animatedReplace(this, R.id.container,
                new GalleryImageFragment(), bundle, true);
        showBackButton(true);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawers();
        // menuId is never updated after init, so only the first item's id is filtered out and
        // every other item reaches the switch each time.
        if (menuId != item.getItemId()) {
            switch (item.getItemId()) {
                case R.id.home:
                    // Home passes false as the last argument, unlike the event-driven screens, and
                    // restores the drawer icon.
                    FragmentUtil.animatedReplace(this, R.id.container,
                            new DashboardFragment(), null, false);
                    showBackButton(false);
                    return true;
                case R.id.logout:
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle("Message");
                    alert.setMessage("Are you sure you want to logout?");
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // PrefUtil.clearPrefs runs before LoginActivity starts, and
                            // LoginActivity redirects only on a stored user type of 2 or 4;
                            // finishing this activity keeps it off the back stack.
                            PrefUtil.clearPrefs(context);
                            startActivity(new Intent(context, LoginActivity.class));
                            ParentHomeActivity.this.finish();
                        }
                    });
                    alert.setNegativeButton("No", null);
                    alert.show();
                    break;
            }
        }
        // Logout, a reselected first item and unknown ids return false, so the drawer does not
        // mark them as selected; only home returns true.
        return false;
    }
}
