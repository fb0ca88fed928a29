/*
 * Checks AppListLoader against a local HTTP server. A well-formed body yields the parsed apps,
 * caches the raw body under "exit_json" and sets both links in Globals. A truncated body calls
 * back with null and leaves the earlier cache in place. The load helper waits for the callback,
 * which must arrive on the main looper.
 */
package loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.Globals;
import model.AppData;

@RunWith(RobolectricTestRunner.class)
public class AppListLoaderTest {
    /**
     * Read by the server handler on every request, so assigning it before each load changes what
     * that load receives.
     */
    private String body;

    /**
     * Serves as both the context and the callback for a load; apps and looper stay null until the
     * callback runs.
     */
    static class Host extends ContextWrapper implements AppListLoader.Callback {
        ArrayList<AppData> apps;
        Looper looper;

        Host() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onAppListLoaded(ArrayList<AppData> apps, boolean isInternet) {
            this.apps = apps;
            looper = Looper.myLooper();
        }
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 seconds in all), idling the main looper each
     * time so a callback posted there gets to run. If none arrives, looper stays null and the
     * assertSame fails, as it does when the callback ran on another thread.
     */
    private Host load(String url) throws InterruptedException {
        Host host = new Host();
        new AppListLoader().load(host, url, true);
        for (int i = 0; i < 500 && host.looper == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(Looper.getMainLooper(), host.looper);
        return host;
    }

    @Test
    public void parsesCachesAndCallsBackNullOnBadJson() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            // The length passed here is the exact byte count, so the response is sent with a fixed
            // length rather than chunked.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps";
            String good = "{\"status\":true,\"ac_link\":\"market://more\",\"privacy_link\":\"https://p\","
                    + "\"data\":[{\"name\":\"Notes\",\"link\":\"market://notes\"}]}";
            body = good;
            Host host = load(url);
            assertEquals(1, host.apps.size());
            assertEquals("Notes", host.apps.get(0).getName());
            assertEquals("market://notes", host.apps.get(0).getLink());
            assertEquals(good, Globals.getPreference(host, "exit_json"));
            assertEquals("market://more", Globals.moreAppsLink);
            assertEquals("https://p", Globals.privacyLink);

            body = "{\"status\":true,\"data\":[{\"name\":";
            // A fresh Host is used, so a null here comes from this failed load and not from the
            // earlier one.
            assertNull(load(url).apps);
            // Still the good body, which shows a failed parse does not overwrite the cache.
            assertEquals(good, Globals.getPreference(host, "exit_json"));
        } finally {
            server.stop(0);
        }
    }
}
