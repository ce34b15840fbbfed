package io.github.dortanor.spot.internal;

import android.content.Context;

/**
 * Reads and writes values in the SharedPreferences file that a Pref class names.
 */
public final class PreferencesUtil {

    private PreferencesUtil() {}

    public static String getString(Context context, String name, String key, String defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
