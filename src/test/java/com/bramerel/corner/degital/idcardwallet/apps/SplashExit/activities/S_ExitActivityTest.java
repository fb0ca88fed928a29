/*
 * Robolectric tests for the exit and thank-you screens. Offline, the exit screen lists apps cached
 * in preferences and refuses the "more" button; online it waits for its load and then shows the
 * exit dialog, whose "more" button opens the link in Globals. Back on home opens the exit screen,
 * "no" returns to home, and "yes" opens a thank-you screen that closes after a delay. The Globals
 * fields are static, so setUp resets them before each test.
 */
package com.bramerel.corner.degital.idcardwallet.apps.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet.NTY_PEGA_MainActivity;
import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import common.Globals;

@RunWith(RobolectricTestRunner.class)
public class S_ExitActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // These statics survive between tests in one run, so each test starts from an empty list,
        // index 1 and an empty link.
        Globals.exitApps = new ArrayList<>();
        Globals.buttonBackgrounds.clear();
        Globals.backgroundIndex = 1;
        Globals.moreAppsLink = "";
        // The sticky connectivity broadcast reaches every receiver when it registers, so the
        // screens see a connection change at start.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void offline() {
        // A null active network is how the tests mark the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private S_ExitActivity start() {
        return Robolectric.buildActivity(S_ExitActivity.class).setup().get();
    }

    @Test
    public void offlineShowsCachedAppsAndMoreToasts() {
        offline();
        // The cached list is stored under "exit_json", and offline it is the only source of apps.
        Globals.setPreference(app, "exit_json", "{\"status\":true,\"ac_link\":\"market://more\",\"data\":["
                + "{\"name\":\"Notes\",\"link\":\"market://notes\"},{\"name\":\"Maps\",\"link\":\"market://maps\"}]}");
        S_ExitActivity exit = start();

        RecyclerView list = exit.findViewById(R.id.rvApplist);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.exit_dialog).getVisibility());
        // The second cell holds the second cached entry, with its download label visible; clicking
        // the cell opens that entry's link.
        View cell = list.getChildAt(1);
        assertEquals("Maps", ((TextView) cell.findViewById(R.id.tvAppName)).getText().toString());
        assertTrue(cell.findViewById(R.id.tvDownload).isShown());
        cell.performClick();
        assertEquals("market://maps", shadowOf(exit).getNextStartedActivity().getDataString());
        // Loading the cache also copies its top-level link into Globals.moreAppsLink.
        assertEquals("market://more", Globals.moreAppsLink);

        exit.findViewById(R.id.exit_more).performClick();
        // Offline, "more" shows a toast and starts nothing.
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void onlineHiddenAddressFailsSoDialogOpensAndMoreOpensStore() throws Exception {
        Globals.moreAppsLink = "market://more";
        S_ExitActivity exit = start();
        View dialog = exit.findViewById(R.id.exit_dialog);
        // Polls up to 500 times, sleeping 10 ms each time, about five seconds in all; real time
        // has to pass so work off the main thread can finish, and each idle then runs what it
        // posted back.
        for (int i = 0; i < 500 && dialog.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.exit_space).getVisibility());

        // Online, "more" opens Globals.moreAppsLink with a view intent.
        exit.findViewById(R.id.exit_more).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://more", store.getDataString());
    }

    @Test
    public void homeBackOpensExitAndNoGoesBackToIt() {
        offline();
        NTY_PEGA_MainActivity home = Robolectric.buildActivity(NTY_PEGA_MainActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        // Back on home does not finish it; it starts the exit screen instead.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(S_ExitActivity.class.getName(), next.getComponent().getClassName());

        S_ExitActivity exit = Robolectric.buildActivity(S_ExitActivity.class, next).setup().get();
        // "No" finishes only the exit screen, starts nothing, and leaves home running.
        exit.findViewById(R.id.exit_no).performClick();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void yesThanksAndClosesTheApp() {
        offline();
        S_ExitActivity exit = start();
        // "Yes" finishes the exit screen and starts the thank-you screen.
        exit.findViewById(R.id.exit_yes).performClick();
        assertTrue(exit.isFinishing());
        Intent next = shadowOf(exit).getNextStartedActivity();
        assertEquals(S_ThankyouActivity.class.getName(), next.getComponent().getClassName());
        S_ThankyouActivity thanks = Robolectric.buildActivity(S_ThankyouActivity.class, next).setup().get();
        assertFalse(thanks.isFinishing());
        // The thank-you screen stays open at first and has finished within two seconds of looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(thanks.isFinishing());
    }
}
