/*
 * Keeps a first-launch flag in the private "userPref" preferences file, under one key shared by
 * both methods.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstLaunchPrefs {
    public static void setFirstLaunch(Context context, boolean IsFirstLaunch) {
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE).edit();
        edit.putBoolean("IS_FIRST_LUNCH", IsFirstLaunch);
        // commit writes to disk before returning.
        edit.commit();
    }

    public static boolean isFirstLaunch(Context context) {
        // Defaults to true until setFirstLaunch stores a value.
        return context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE).getBoolean("IS_FIRST_LUNCH", true);
    }
}
