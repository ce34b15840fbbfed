/*
 * Data holder for one entry of a faculty list: id, name, contact details, class, subject and image
 * path. Each has a getter and a setter, except image, which has only a getter.
 */
package com.obrilio.schoolapp.model;

/**
 * A teacher of the student's class; an entry with a null id marks a section header.
 */
public class Faculty {

    /**
     * A null id is what marks a header, so an entry for a real teacher needs a non-null setId.
     */
    private String id;
    private String name;
    private String mobile;
    private String email;
    private String className;
    private String subject;
    /**
     * No method in this class assigns image; it can only be read here.
     */
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getImage() {
        return image;
    }
}
