/*
 * Robolectric tests for the home screen. The first test seeds the category grid, opens a tile's
 * list, adds a card through CardsTest's helpers and checks that the tile count updates on resume.
 * It also checks that the info button opens settings and that a second start does not add more
 * categories. The second test denies every permission the home screen asks for and expects a
 * settings dialog.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity.IDCardListActivity;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity.SettingActivity;
import com.bramerel.corner.degital.idcardwallet.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NTY_PEGA_MainActivityTest {
    private static String count(RecyclerView grid, int tile) {
        // Reads the count label of the tile at the given index.
        return ((TextView) grid.getChildAt(tile).findViewById(R.id.txt_size)).getText().toString();
    }

    @Test
    public void homeGridShowsSeededCategoriesWithTheirCounts() {
        // Registered here because CardsTest.add saves the gallery image through the media
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ActivityController<NTY_PEGA_MainActivity> home = Robolectric.buildActivity(NTY_PEGA_MainActivity.class).setup();
        RecyclerView grid = CardsTest.rows(home.get(), R.id.recyclerview);
        // A first start shows eight categories, and the first one holds no cards yet.
        assertEquals(8, grid.getChildCount());
        assertEquals("0", count(grid, 0));

        // Drops whatever the home screen started during setup, so the next read is the intent from
        // the tile click.
        shadowOf(home.get()).clearNextStartedActivities();
        grid.getChildAt(0).findViewById(R.id.rel_card).performClick();
        IDCardListActivity list = Robolectric.buildActivity(IDCardListActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        assertEquals("Aadhar Card", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        CardsTest.add(list, "Mine", 1);
        // Pausing and resuming makes the home screen recount, so the first tile now shows the one
        // card just added.
        home.pause().resume();
        assertEquals("1", count(CardsTest.rows(home.get(), R.id.recyclerview), 0));

        home.get().findViewById(R.id.rel_info).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // A later start seeds nothing more.
        grid = CardsTest.rows(Robolectric.buildActivity(NTY_PEGA_MainActivity.class).setup().get(), R.id.recyclerview);
        assertEquals(8, grid.getChildCount());
    }

    @Test
    public void deniedPermissionsOfferTheSettings() {
        // Denies every permission in the home screen's last request, in the same order and with
        // the same request code, and then expects an androidx AlertDialog to be showing.
        NTY_PEGA_MainActivity home = Robolectric.setupActivity(NTY_PEGA_MainActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
