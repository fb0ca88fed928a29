/*
 * Static helpers over the preferences file "appPref". The file is always opened through the
 * application context, so any Context can be passed.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the PIN and the first-launch flag.
 */
public class PrefsHelper {
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("appPref", Context.MODE_PRIVATE);
    }

    public static void setPreference(String key, String value, Context context) {
        // commit() writes synchronously on the calling thread, unlike apply(), so the value is on
        // disk when this method returns.
        prefs(context).edit().putString(key, value).commit();
    }

    public static void setBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /** An unset string reads null. */
    public static String getOptionalString(String key, Context context) {
        return prefs(context).getString(key, null);
    }

    /** An unset flag reads true, so a fresh install sets a PIN first. */
    public static Boolean getFlag(String key, Context context) {
        // Returns a boxed Boolean that is never null, because the default fills in any missing
        // key.
        return prefs(context).getBoolean(key, true);
    }
}
