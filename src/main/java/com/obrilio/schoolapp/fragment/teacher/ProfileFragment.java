/*
 * Shows the signed-in teacher's profile read from TeacherSpotRepository. onViewCreated finds each
 * view and then calls setData, which fills them in one pass. The photo is fetched by Picasso from
 * a fixed base path joined with the teacher's image name, showing a placeholder while it loads. Up
 * to three qualifications are joined one per line.
 */
package com.obrilio.schoolapp.fragment.teacher;

import android.content.Context;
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
import com.obrilio.schoolapp.model.Teacher;
import com.obrilio.schoolapp.model.TeacherSpotRepository;

public class ProfileFragment extends Fragment {

    private ImageView ivProfile;
    /**
     * One TextView per profile field; all are filled in setData.
     */
    private TextView tvName, tvSchoolName, tvGender, tvMobile, tvEmail, tvAddress, tvDOB, tvFatherName, tvQual, tvJoinDate, tvJobType;

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teacher_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("My Profile");

        ivProfile = (ImageView) view.findViewById(R.id.ivProfile);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvSchoolName = (TextView) view.findViewById(R.id.tvSchoolName);
        tvGender = (TextView) view.findViewById(R.id.tvGender);
        tvMobile = (TextView) view.findViewById(R.id.tvMobile);
        tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvDOB = (TextView) view.findViewById(R.id.tvDOB);
        tvFatherName = (TextView) view.findViewById(R.id.tvFatherName);
        tvQual = (TextView) view.findViewById(R.id.tvQual);
        tvJoinDate = (TextView) view.findViewById(R.id.tvJoinDate);
        tvJobType = (TextView) view.findViewById(R.id.tvJobType);

        // The context comes from the inflated view and is used for the repository read and
        // Picasso.
        context = ivProfile.getContext();

        setData();

    }

    private void setData() {

        // The teacher record is read again each time the view is created, so the screen reflects
        // whatever is stored then.
        Teacher teacher = TeacherSpotRepository.getEntity(context);

        Picasso.with(context).load("http://www.schoolportal.example/new/"+teacher.image).placeholder(R.drawable.user).into(ivProfile);

        tvName.setText(teacher.name);
        // The school name is upper-cased, then trimmed; gender is only upper-cased.
        tvSchoolName.setText(teacher.school_name.toUpperCase().trim());
        tvGender.setText(teacher.gender.toUpperCase());
        tvMobile.setText(teacher.mobile);
        tvEmail.setText(teacher.email);
        tvAddress.setText(teacher.address);
        tvDOB.setText(teacher.dob);
        tvFatherName.setText(teacher.father_name);

        // Empty qualifications are skipped, and each kept one ends in a newline. For example,
        // "BSc", "" and "MEd" build "BSc\nMEd\n", which the trim below turns into "BSc\nMEd". Each
        // qual field must be non-null because length() is called on it.
        String quals = "";

        if(teacher.qual_1.length()>0) {
            quals += teacher.qual_1 + "\n";
        }

        if(teacher.qual_2.length()>0) {
            quals += teacher.qual_2 + "\n";
        }

        if(teacher.qual_3.length()>0) {
            quals += teacher.qual_3 + "\n";
        }

        // Drop the trailing line break, if any
        if(quals.length()>0) {
            quals = quals.substring(0, quals.length()-1);
        }
        // If all three qualifications are empty, the field is set to an empty string.
        tvQual.setText(quals);
        tvJoinDate.setText(teacher.start_date);
        tvJobType.setText(teacher.type);

    }

}
