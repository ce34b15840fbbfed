/*
 * Read-only page for the student. When the view is created it takes one Student from
 * StudentSpotRepository.getEntity and loads the student's and driver's photos with Picasso from a
 * fixed host prefix. It then writes formatted lines into the layout's text views through the
 * setText helper.
 */
package com.obrilio.schoolapp.fragment.parent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.model.Student;
import com.obrilio.schoolapp.model.StudentSpotRepository;

/**
 * Shows the logged-in student as login stored it, with parents, guardian and school bus.
 */
public class MyChildrenFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_children, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle("My Child(ren)");

        // Every line below comes from this single Student. Fields are joined into strings
        // directly, so a null field appears in the text as the word null.
        Student student = StudentSpotRepository.getEntity(view.getContext());

        // image and driverImage are paths relative to the host, and both views show the user
        // drawable while loading.
        Picasso.with(view.getContext()).load("http://www.school-app.example/new/" + student.image)
                .placeholder(R.drawable.user).into((ImageView) view.findViewById(R.id.ivProfile));
        Picasso.with(view.getContext()).load("http://www.school-app.example/new/" + student.driverImage)
                .placeholder(R.drawable.user).into((ImageView) view.findViewById(R.id.ivDriver));

        setText(view, R.id.tvName, student.fname + " " + student.lname);
        // Example: className "5" and section "B" give "Class: 5 Section: B".
        setText(view, R.id.tvClass, "Class: " + student.className + " Section: " + student.section);
        setText(view, R.id.tvRollNo, "Roll No: " + student.rollNo + " Enrollment No: " + student.enrollNo);
        setText(view, R.id.tvSchool, student.schoolName);
        // Each contact line puts the number in parentheses after the name: name N with mobile M
        // reads "Father: N (M)".
        setText(view, R.id.tvFather, "Father: " + student.fatherName + " (" + student.fatherMobile + ")");
        setText(view, R.id.tvMother, "Mother: " + student.motherName + " (" + student.motherMobile + ")");
        setText(view, R.id.tvGuardian, "Guardian: " + student.guardianName + " (" + student.guardianMobile + ")");
        setText(view, R.id.tvBus, "School Bus: " + student.busId + " Vehicle No: " + student.driverVehNo);
        setText(view, R.id.tvDriver, "Driver: " + student.driverName + " (" + student.driverMobile
                + ") Licence: " + student.driverLicense);
    }

    /**
     * Each id passed must name a TextView in fragment_my_children, or the cast fails.
     */
    private void setText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }
}
