/*
 * Holds one student's profile, parent, guardian, school and bus-driver details as public String
 * fields, each tagged with a preference key and an empty-string default under the preference name
 * "student". Identity rests only on id: equals and hashCode read just that field, so two instances
 * with equal ids match even when every other field differs.
 */
package com.obrilio.schoolapp.model;

import io.github.dortanor.spot.annotation.Pref;
import io.github.dortanor.spot.annotation.PrefString;

/**
 * This class represents student data stored in SharedPreferences.
 */
@Pref(name = "student")
public class Student {
    /**
     * Key names often differ from field names (stuId for id, rno for rollNo, schoolBusId for
     * busId), so look up stored values by the name attribute.
     */
    @PrefString(name = "stuId", defaultValue = "")
    public String id;

    @PrefString(name = "fname", defaultValue = "")
    public String fname;
    @PrefString(name = "lname", defaultValue = "")
    public String lname;
    @PrefString(name = "rno", defaultValue = "")
    public String rollNo;
    @PrefString(name = "className", defaultValue = "")
    public String className;
    @PrefString(name = "section", defaultValue = "")
    public String section;
    @PrefString(name = "enrollNo", defaultValue = "")
    public String enrollNo;
    @PrefString(name = "image", defaultValue = "")
    public String image;
    @PrefString(name = "fatherName", defaultValue = "")
    public String fatherName;
    @PrefString(name = "fatherMobile", defaultValue = "")
    public String fatherMobile;
    @PrefString(name = "motherName", defaultValue = "")
    public String motherName;
    @PrefString(name = "motherMobile", defaultValue = "")
    public String motherMobile;
    @PrefString(name = "guardianName", defaultValue = "")
    public String guardianName;
    @PrefString(name = "guardianMobile", defaultValue = "")
    public String guardianMobile;
    @PrefString(name = "schoolId", defaultValue = "")
    public String schoolId;
    @PrefString(name = "schoolName", defaultValue = "")
    public String schoolName;
    @PrefString(name = "schoolBusId", defaultValue = "")
    public String busId;
    @PrefString(name = "driverId", defaultValue = "")
    public String driverId;
    @PrefString(name = "driverName", defaultValue = "")
    public String driverName;
    @PrefString(name = "driverMobile", defaultValue = "")
    public String driverMobile;
    @PrefString(name = "driverLicense", defaultValue = "")
    public String driverLicense;
    @PrefString(name = "driverVehNo", defaultValue = "")
    public String driverVehNo;
    @PrefString(name = "driverImage", defaultValue = "")
    public String driverImage;



    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof Student)) return false;
        final Student otherStudent = (Student)obj;
        // Two null ids compare equal, while null against "A1" is false in either order.
        return otherStudent.id == null ? this.id == null : otherStudent.id.equals(this.id);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, consistent with equals treating null ids as equal; both methods
        // must stay on the same field.
        return id == null ? 0 : id.hashCode();
    }
}
