/*
 * Data holder for a notice whose DateTime date lets NoticeView format it directly. The id and
 * school id can only be set.
 */
package com.obrilio.schoolapp.model;

import hirondelle.date4j.DateTime;

/**
 * A notice that a school publishes.
 */
public class Notice {

    private int id;
    private String schoolId;
    private String title;
    private String description;
    /**
     * The date must be set before NoticeView.setContent, which formats it without a null check.
     */
    private DateTime date;

    public void setId(int id) {
        this.id = id;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }
}
