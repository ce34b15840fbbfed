/*
 * Teacher home screen: a toolbar and navigation drawer around one fragment container, which starts
 * on the profile. The drawer menu moves between profile and attendance through the back stack.
 * Choosing attendance replaces the container and pushes one entry, and choosing profile pops that
 * entry, so this menu never pushes a second entry. Logout first asks for confirmation, then clears
 * the stored preferences, opens the login screen and finishes this activity.
 */
package com.obrilio.schoolapp.activity;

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
import android.view.MenuItem;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.fragment.teacher.AttendanceFragment;
import com.obrilio.schoolapp.fragment.teacher.ProfileFragment;
import com.obrilio.schoolapp.util.FragmentUtil;
import com.obrilio.schoolapp.util.PrefUtil;

public class TeacherHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_home);

        drawer = (DrawerLayout) findViewById(R.id.drawer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Profile");

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.open_drawer, R.string.close_drawer);
        drawer.addDrawerListener(actionBarDrawerToggle);
        // syncState sets the toolbar's drawer icon to match whether the drawer is currently open
        // or closed.
        actionBarDrawerToggle.syncState();

        ((NavigationView) findViewById(R.id.navigation_view)).setNavigationItemSelectedListener(this);

        // This runs only on a fresh start. After a recreation the fragment manager restores the
        // container's fragment itself, and adding again would stack a second ProfileFragment.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ProfileFragment()).commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawers();
        // The back-stack depth shows which screen is up: 0 means the profile added in onCreate,
        // and above 0 means attendance is on top.
        int onStack = getSupportFragmentManager().getBackStackEntryCount();
        switch (item.getItemId()) {
            case R.id.profile:
                // Popping brings back the profile; if the profile is already showing, nothing
                // happens.
                if (onStack > 0) getSupportFragmentManager().popBackStack();
                return true;
            case R.id.attendance:
                // The container is replaced only at depth 0, so tapping attendance again pushes no
                // duplicate entry.
                if (onStack == 0)
                    FragmentUtil.animatedReplace(this, R.id.container, new AttendanceFragment(), null, true);
                return true;
            case R.id.logout:
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Message");
                alert.setMessage("Are you sure you want to logout?");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Preferences are cleared before login starts, and finish removes this
                        // screen so that Back cannot return to it.
                        PrefUtil.clearPrefs(TeacherHomeActivity.this);
                        startActivity(new Intent(TeacherHomeActivity.this, LoginActivity.class));
                        finish();
                    }
                });
                alert.setNegativeButton("No", null);
                alert.show();
                break;
        }
        // Logout ends here with false, so the item is not marked as selected; profile and
        // attendance return true so that they are marked.
        return false;
    }
}
