/*
 * Data holder for a homework item: start and end dates as date4j DateTime, plus the teacher,
 * subject, description and a file link, each with a getter and a setter.
 */
package com.obrilio.schoolapp.model;

import hirondelle.date4j.DateTime;

/**
 * Homework set for the student's class.
 */
public class Homework {

    /**
     * sdate and edate are the start and end dates, and as DateTime they format the same way as the
     * dates in the other models.
     */
    private DateTime sdate;
    private DateTime edate;
    private String teacherName;
    private String subject;
    private String desc;
    /**
     * fileUrl is kept as given; no host prefix is added here.
     */
    private String fileUrl;

    public DateTime getSdate() {
        return sdate;
    }

    public void setSdate(DateTime sdate) {
        this.sdate = sdate;
    }

    public DateTime getEdate() {
        return edate;
    }

    public void setEdate(DateTime edate) {
        this.edate = edate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
