/*
 * Data holder for a school event whose start and end are date4j DateTime values, so views can
 * format them directly.
 */
package com.obrilio.schoolapp.model;

import hirondelle.date4j.DateTime;

/**
 * A school event shown in the Event Calendar.
 */
public class Event {

    private String schoolId;
    private String name;
    private String description;
    /**
     * Both dates must be set before EventView.setContent, which formats them without a null check.
     */
    private DateTime startDate;
    private DateTime endDate;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }
}
