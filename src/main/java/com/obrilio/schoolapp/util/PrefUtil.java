/*
 * Static helpers over the default SharedPreferences that store a user type and the date string of
 * the last saved attendance. Writes use apply, so the values are in memory at once and reach disk
 * asynchronously.
 */
package com.obrilio.schoolapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtil {

    private PrefUtil() {
        // NOTE: hide constructor
    }

    public static void saveUserType(Context context, int type) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = mPrefs.edit();
        e.putInt("user_type", type);
        e.apply();
    }

    public static int getUserType(Context context) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns -1 when no user type has been saved, including after clearPrefs.
        return mPrefs.getInt("user_type", -1);
    }

    public static void clearPrefs(Context context) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Removes every key in the default preferences file, not only the keys written here.
        mPrefs.edit().clear().apply();
    }

    public static void saveAttendance(Context context, String todayDate) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = mPrefs.edit();
        e.putString("attend_date", todayDate);
        e.apply();
    }

    public static boolean isAttendanceExists(Context context, String todayDate) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String attend_date = mPrefs.getString("attend_date", "");
        // Nothing is stored before saveAttendance, so the stored value is "" and any non-empty
        // date gives false. todayDate must not be null, because equals is called on it.
        return todayDate.equals(attend_date);
    }
}
