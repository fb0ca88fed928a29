/*
 * Each load call starts its own thread for the network read and parsing. Only the callback runs on
 * the main looper. isInternet is not examined here; it is passed through unchanged to
 * onAppListLoaded.
 */
package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.Globals;
import model.AppData;

/**
 * Fetches the promo JSON ({@code status}, {@code ac_link}, {@code privacy_link}, {@code data}) off
 * the main thread, keeps it under "exit_json" and hands the apps back on the main thread.
 */
public class AppListLoader {

    public interface Callback {
        void onAppListLoaded(ArrayList<AppData> apps, boolean isInternet);
    }

    /**
     * The context is the Callback. A failed fetch, bad JSON or a status other than true calls back
     * with null.
     */
    public void load(final Context context, final String url, final boolean isInternet) {
        // The Handler is bound to the main looper explicitly, so load can be called from any
        // thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppData> apps = null;
                try {
                    String json = fetch(url);
                    JSONObject obj = new JSONObject(json);
                    if (obj.getBoolean("status")) {
                        // The data array is parsed before anything is stored, so a bad array
                        // throws here and neither the JSON nor the links are saved.
                        apps = parse(obj.getJSONArray("data"));
                        Globals.setPreference(context, "exit_json", json);
                        // optString gives "" for a missing key, so an absent or empty link keeps
                        // the previous Globals value.
                        if (!TextUtils.isEmpty(obj.optString("ac_link"))) {
                            Globals.moreAppsLink = obj.optString("ac_link");
                        }
                        if (!TextUtils.isEmpty(obj.optString("privacy_link"))) {
                            Globals.privacyLink = obj.optString("privacy_link");
                        }
                    }
                } catch (IOException | JSONException e) {
                    // Network and JSON failures are only logged. apps stays null, and the callback
                    // below still runs.
                    e.printStackTrace();
                }
                final ArrayList<AppData> result = apps;
                // The cast happens on the main thread; a context that does not implement Callback
                // throws ClassCastException there.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((Callback) context).onAppListLoaded(result, isInternet);
                    }
                });
            }
        }).start();
    }

    /** Each element is an object with "name" and "link". */
    public ArrayList<AppData> parse(JSONArray array) throws JSONException {
        ArrayList<AppData> apps = new ArrayList<AppData>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject app = array.getJSONObject(i);
            // getString throws JSONException for a missing name or link, so one bad element drops
            // the whole list.
            apps.add(new AppData(app.getString("name"), app.getString("link")));
        }
        return apps;
    }

    private static String fetch(String url) throws IOException {
        // openConnection does no I/O. The request is made by getInputStream, which throws
        // IOException for HTTP error statuses.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            StringBuilder body = new StringBuilder();
            char[] buffer = new char[4096];
            // Reads up to 4096 chars at a time until read returns -1 at the end of the stream.
            for (int n; (n = reader.read(buffer)) != -1; ) {
                body.append(buffer, 0, n);
            }
            reader.close();
            return body.toString();
        } finally {
            connection.disconnect();
        }
    }
}
