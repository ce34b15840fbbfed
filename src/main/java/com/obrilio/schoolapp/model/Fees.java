/*
 * Data holder for one fee line, where the due flag marks it as still owed or as paid.
 */
package com.obrilio.schoolapp.model;

import hirondelle.date4j.DateTime;

/**
 * A fee, or one installment of it, either due or paid.
 */
public class Fees {

    private String session;
    /**
     * dueDate is a date4j DateTime but paidDate is a String, so only the due date can be formatted
     * or compared as a date without parsing.
     */
    private DateTime dueDate;
    private String name;
    private String installment;
    /**
     * The amount is text, so any sum or comparison has to parse it first.
     */
    private String amount;
    private boolean due;
    private String paidDate;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public DateTime getDueDate() {
        return dueDate;
    }

    public void setDueDate(DateTime dueDate) {
        this.dueDate = dueDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstallment() {
        return installment;
    }

    public void setInstallment(String installment) {
        this.installment = installment;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isDue() {
        return due;
    }

    public void setDue(boolean due) {
        this.due = due;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }
}
