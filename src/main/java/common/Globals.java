/*
 * Process-wide mutable statics that AppListLoader fills from the promo JSON and screens read, plus
 * helpers for a connectivity check and a "globals" preferences file. The fields last only as long
 * as the process; what persists is the raw JSON, stored under a key in that file.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppData;

/**
 * State shared by the splash and exit screens: the promo apps, their button backgrounds and links.
 */
public class Globals {
    public static ArrayList<AppData> exitApps = new ArrayList<AppData>();
    public static ArrayList<Integer> buttonBackgrounds = new ArrayList<Integer>();
    /** Next download background, 1 to 3. */
    public static int backgroundIndex = 1;
    public static String moreAppsLink = "";
    public static String privacyLink = "";

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Reports online only when an active network exists and says it is connected; no active
        // network means offline.
        return info != null && info.isConnected();
    }

    /** Returns "" for a key never written. */
    public static String getPreference(Context context, String key) {
        return context.getSharedPreferences("globals", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setPreference(Context context, String key, String value) {
        context.getSharedPreferences("globals", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
