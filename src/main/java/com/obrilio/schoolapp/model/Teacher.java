/*
 * Holds one teacher's personal, qualification, employment and school details as public String
 * fields, each tagged with a preference key and an empty-string default under the preference name
 * "teacher". It defines no equals or hashCode, so instances compare by reference.
 */
package com.obrilio.schoolapp.model;

import io.github.dortanor.spot.annotation.Pref;
import io.github.dortanor.spot.annotation.PrefString;

/**
 * This class represents Teacher data stored in SharedPreferences.
 */
@Pref(name = "teacher")
public class Teacher {
    /**
     * Only this key lacks the t_ prefix; other keys use camelCase where fields use snake_case,
     * such as t_fatherName for father_name.
     */
    @PrefString(name = "teacherId", defaultValue = "")
    public String id;

    @PrefString(name = "t_name", defaultValue = "")
    public String name;
    @PrefString(name = "t_dob", defaultValue = "")
    public String dob;
    @PrefString(name = "t_mobile", defaultValue = "")
    public String mobile;
    @PrefString(name = "t_email", defaultValue = "")
    public String email;
    @PrefString(name = "t_address", defaultValue = "")
    public String address;
    @PrefString(name = "t_fatherName", defaultValue = "")
    public String father_name;
    @PrefString(name = "t_schId", defaultValue = "")
    public String schoolId;
    @PrefString(name = "t_gender", defaultValue = "")
    public String gender;
    @PrefString(name = "t_image", defaultValue = "")
    public String image;
    /**
     * Three separate qualification slots, each its own key; nothing here orders them or requires
     * any to be filled.
     */
    @PrefString(name = "t_qual_1", defaultValue = "")
    public String qual_1;
    @PrefString(name = "t_qual_2", defaultValue = "")
    public String qual_2;
    @PrefString(name = "t_qual_3", defaultValue = "")
    public String qual_3;
    @PrefString(name = "t_startDate", defaultValue = "")
    public String start_date;
    @PrefString(name = "t_workFrom", defaultValue = "")
    public String work_from;
    @PrefString(name = "t_type", defaultValue = "")
    public String type;
    @PrefString(name = "t_schName", defaultValue = "")
    public String school_name;

}
