/*
 * Stand-in for the Fonty library (stubs/, see README): loads the regular and bold typefaces that
 * the app names from the assets' fonts/ folder.
 */
package com.marcinorlowski.fonty;

import android.content.Context;
import android.graphics.Typeface;

public class Fonty {

    private static Typeface regular;
    private static Typeface bold;

    private final Context context;
    private String regularName;
    private String boldName;

    private Fonty(Context context) {
        this.context = context;
    }

    public static Fonty context(Context context) {
        return new Fonty(context);
    }

    public Fonty regularTypeface(String name) {
        regularName = name;
        return this;
    }

    public Fonty boldTypeface(String name) {
        boldName = name;
        return this;
    }

    public void done() {
        regular = Typeface.createFromAsset(context.getAssets(), "fonts/" + regularName);
        bold = Typeface.createFromAsset(context.getAssets(), "fonts/" + boldName);
    }
}
