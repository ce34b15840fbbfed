/*
 * Data holder for one leave application. The dates, reason, remark and status can be read and
 * written, while the ids and the application date can only be set.
 */
package com.obrilio.schoolapp.model;

/**
 * A leave application and its status.
 */
public class LeaveStatus {

    private String id;
    private String studentId;
    private String schoolId;
    /**
     * Unlike the DateTime fields in the other models, these dates stay as raw strings, so any
     * formatting or comparison has to parse them first.
     */
    private String sDate;
    private String eDate;
    private String reason;
    private String remark;
    private String date;
    /**
     * The status is free text, not a code, so it is compared or shown as a string.
     */
    private String status;

    public void setId(String id) {
        this.id = id;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getsDate() {
        return sDate;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }

    public String geteDate() {
        return eDate;
    }

    public void seteDate(String eDate) {
        this.eDate = eDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
