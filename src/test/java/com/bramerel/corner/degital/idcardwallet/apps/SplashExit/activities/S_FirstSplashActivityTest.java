/*
 * Drives the app's launch path under Robolectric. It resolves the launcher intent, then builds
 * each activity from the intent the previous one started. Each splash must finish itself, and the
 * chain must end on a password screen that stays open.
 */
package com.bramerel.corner.degital.idcardwallet.apps.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity.PasswordScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class S_FirstSplashActivityTest {

    @Test
    public void launcherReachesPinScreenThroughBothSplashes() {
        Context app = RuntimeEnvironment.getApplication();
        // A sticky broadcast stays posted after it is sent, so any receiver registered later for
        // the connectivity action gets it as soon as it registers, even if an activity below
        // registers only during setup.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(S_FirstSplashActivity.class.getName(), next.getComponent().getClassName());

        S_FirstSplashActivity first = Robolectric.buildActivity(S_FirstSplashActivity.class, next).setup().get();
        assertTrue(first.isFinishing());
        // Takes the intent the first splash started and passes it into the next build, so any
        // extras it carries reach the second splash as they would on a device.
        next = shadowOf(first).getNextStartedActivity();
        assertEquals(S_SecondSplashActivity.class.getName(), next.getComponent().getClassName());

        S_SecondSplashActivity second = Robolectric.buildActivity(S_SecondSplashActivity.class, next).setup().get();
        assertTrue(second.isFinishing());
        next = shadowOf(second).getNextStartedActivity();
        assertEquals(PasswordScreenActivity.class.getName(), next.getComponent().getClassName());
        // Not finishing is what marks the end of the chain: the password screen is meant to stay
        // up rather than hand on.
        assertFalse(Robolectric.buildActivity(PasswordScreenActivity.class, next).setup().get().isFinishing());
    }
}
