/*
 * Plain holder pairing a display title with an int drawable resource id, both public and mutable.
 */
package com.obrilio.schoolapp.model;

public class DashboardOption {
    public String title;
    public int drawableRes;

    public DashboardOption(){

    }
    /**
     * Leaves drawableRes at 0, the int default.
     */
    public DashboardOption(String title) {
        this.title = title;

    }

    public DashboardOption(String title, int drawableRes) {
        this.title = title;
        this.drawableRes = drawableRes;
    }
}
