/*
 * Launches the app and follows it screen by screen. Each pass builds the activity that the
 * previous screen started, prints the visible text of its window and takes the next started
 * intent, stopping when a screen starts nothing. The previous activity is paused before the next
 * one is built and stopped after it, then destroyed if it was finishing, which is the order
 * Android uses. Only the first intent each screen started is followed; any later ones are left in
 * its queue.
 */
package com.bramerel.corner.degital.idcardwallet.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Not a test: starts the app from the manifest's launcher and prints each screen it reaches with
 * its visible text. Run by {@code mvn -q test -Dtest=RunApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Android keeps the last connectivity broadcast sticky: each receiver gets it on registering.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The first intent is the launcher intent from the manifest.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> shown = null;
        while (intent != null) {
            // The next screen's class comes from the intent's component name, so only explicit
            // intents can be followed.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (shown != null) {
                shown.pause();
            }
            ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
            if (shown != null) {
                shown.stop();
                if (shown.get().isFinishing()) {
                    shown.destroy();
                }
            }
            shown = next;
            // Posted work runs before printing, so text set on the main looper shows up.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + type.getSimpleName());
            print(shown.get().getWindow().getDecorView());
            // A null intent, meaning the screen started nothing, ends the loop.
            intent = shadowOf(shown.get()).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // Walks the tree depth first, and a view that is not shown ends its whole branch, since
        // nothing inside it is on screen.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty text is printed, and this covers TextView subclasses such as buttons and
        // edit fields.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
