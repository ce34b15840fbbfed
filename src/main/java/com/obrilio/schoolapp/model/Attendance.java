/*
 * Data holder for one row of the teacher's attendance list, with student identity, photo, class
 * and section, and the mark.
 */
package com.obrilio.schoolapp.model;

/**
 * A student of the teacher's class with the day's mark: 1 present, 0 absent.
 */
public class Attendance {

    private String studentId;
    private String studentFName;
    private String studentLName;
    private String studentImage;
    /**
     * className with classId, and secName with secId, each pair a display name with its id.
     */
    private String className;
    private String classId;
    private String secName;
    private String secId;
    /**
     * The int default of 0 means a newly built row counts as absent until setStatus(1) is called.
     */
    private int status;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentFName() {
        return studentFName;
    }

    public void setStudentFName(String studentFName) {
        this.studentFName = studentFName;
    }

    public String getStudentLName() {
        return studentLName;
    }

    public void setStudentLName(String studentLName) {
        this.studentLName = studentLName;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public void setStudentImage(String studentImage) {
        this.studentImage = studentImage;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSecName() {
        return secName;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public void setSecId(String secId) {
        this.secId = secId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
