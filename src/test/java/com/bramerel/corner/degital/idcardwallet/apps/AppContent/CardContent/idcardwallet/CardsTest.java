/*
 * Robolectric tests drive the card screens end to end: a category's list, the insert and edit
 * screen, the crop screen, the image viewer and the category card screen. The helpers chain:
 * list() opens category "1", and add() takes the insert intent that the list started, fills the
 * name and both images through pick(), saves, and returns the card screen's result to the list.
 * Every helper reads the queue of started activities with getNextStartedActivity, which removes
 * the intent it returns, so each step only works if the screen before it has just started the
 * expected activity. setUp registers the media provider, so gallery picks and shares have a
 * content store.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity.IDCardListActivity;
import com.bramerel.corner.degital.idcardwallet.apps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    @Before
    public void setUp() {
        // Runs before every test, so pick's gallery path can insert images and the viewer's share
        // can read them back through the "media" authority.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    private static Bitmap photo() {
        // A 400×300 image filled with a single colour, so decoding, cropping and sharing all have
        // real pixels to work on.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        return b;
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached before any click.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent category(Class<? extends Activity> screen) {
        // The category id goes under "card" and the category name under "cardget"; the tests pass
        // both extras to both category screens.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("card", "1").putExtra("cardget", "Aadhar Card");
    }

    private static IDCardListActivity list() {
        return start(IDCardListActivity.class, category(IDCardListActivity.class));
    }

    /** A media store that takes no image, as when storage access is denied. */
    public static class RefusingMediaStore extends MediaProvider {
        /**
         * Every insert yields null instead of the new row's uri, so any image save through the
         * media store fails; the last test swaps this in to check that sharing then starts
         * nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    /** Fills a slot of the card screen from the camera (0) or the gallery (1), through the crop screen. */
    private static void pick(NTY_PEGA_CardActivity card, int slot, int source) {
        // Clicking a slot opens a list dialog; clickOnItem picks item 0 for the camera or item 1
        // for the gallery.
        card.findViewById(slot).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        // Taking this intent off the queue means the next read returns the crop screen's intent
        // instead.
        Intent asked = shadowOf(card).getNextStartedActivity();
        assertEquals(source == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.getAction());
        // A camera result carries its bitmap in the "data" extra, and a gallery result carries the
        // content uri of an image just inserted into the media provider.
        Intent data = source == 0 ? new Intent().putExtra("data", photo()) : new Intent().setData(Uri.parse(
                MediaStore.Images.Media.insertImage(card.getContentResolver(), photo(), "t", null)));
        // Returning the image makes the card screen start the crop screen, and the next line takes
        // that intent.
        shadowOf(card).receiveResult(asked, RESULT_OK, data);
        Intent cropIntent = shadowOf(card).getNextStartedActivity();
        NTY_PEGA_crop_image crop = start(NTY_PEGA_crop_image.class, cropIntent);
        crop.findViewById(R.id.btn_done).performClick();
        // Only the crop screen's result code is passed back, with a null data intent.
        shadowOf(card).receiveResult(cropIntent, shadowOf(crop).getResultCode(), null);
    }

    /** Adds a card named name to the list's category through the insert screen the list opened. */
    static void add(IDCardListActivity list, String name, int source) {
        // The list must have started the insert screen just before this call, either by itself on
        // an empty category or from the insert menu item; the boolean extra, defaulting to false,
        // proves the screen is in insert mode.
        Intent insert = shadowOf(list).getNextStartedActivity();
        assertTrue(insert.getBooleanExtra("isforInsert", false));
        NTY_PEGA_CardActivity card = start(NTY_PEGA_CardActivity.class, insert);
        ((EditText) card.findViewById(R.id.edt_card_name)).setText(name);
        pick(card, R.id.img_front, source);
        pick(card, R.id.img_back, source);
        // Saving a named card with both images must finish the screen; its result code is then
        // returned to the list so the list reloads its rows.
        card.findViewById(R.id.btn_save).performClick();
        assertTrue(card.isFinishing());
        shadowOf(list).receiveResult(insert, shadowOf(card).getResultCode(), null);
    }

    static RecyclerView rows(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // measure(0, 0) passes an unspecified size, and the 320×1000 layout then binds rows, so
        // getChildCount counts the rows that fit; without layout it would be 0.
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 1000);
        return rv;
    }

    private static RecyclerView rows(Activity list) {
        return rows(list, R.id.name_list_recyclerview);
    }

    @Test
    public void emptyCategoryOpensInsertScreenAndCardsAreAdded() {
        // On an empty category the list starts the insert screen by itself, so the first add uses
        // that intent, and the second add uses the one started from the menu.
        IDCardListActivity list = list();
        add(list, "Mine", 1);
        shadowOf(list).clickMenuItem(R.id.insert);
        add(list, "Yours", 0);
        RecyclerView rv = rows(list);
        assertEquals(2, rv.getChildCount());
        // Rows keep insertion order, so the card added second is at index 1; a fresh list of a
        // category that now has cards starts nothing.
        assertEquals("Yours", ((TextView) rv.getChildAt(1)).getText().toString());
        assertNull(shadowOf(list()).getNextStartedActivity());
    }

    @Test
    public void saveRefusesEmptyNameAndMissingImages() {
        // The list of an empty category has already started the insert screen, so its intent opens
        // the card screen directly.
        NTY_PEGA_CardActivity card = start(NTY_PEGA_CardActivity.class, shadowOf(list()).getNextStartedActivity());
        EditText name = card.findViewById(R.id.edt_card_name);
        card.findViewById(R.id.btn_save).performClick();
        assertNotNull(name.getError());
        name.setText("Mine");
        // With a name but no images, saving shows a toast and the screen stays open.
        card.findViewById(R.id.btn_save).performClick();
        assertEquals("Add the front and back images", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());
    }

    private static NTY_PEGA_CardActivity open(IDCardListActivity list) {
        // peek leaves the intent queued, so callers can later take it with getNextStartedActivity
        // when they return the card screen's result.
        rows(list).getChildAt(0).performClick();
        return start(NTY_PEGA_CardActivity.class, shadowOf(list).peekNextStartedActivity());
    }

    @Test
    public void openedCardIsShownEditedAndDeleted() {
        IDCardListActivity list = list();
        add(list, "Mine", 1);
        NTY_PEGA_CardActivity card = open(list);
        EditText name = card.findViewById(R.id.edt_card_name);
        assertEquals("Mine", name.getText().toString());
        name.setText("Renamed");
        card.findViewById(R.id.btn_save).performClick();
        // Returning the save result makes the list reload, and the first row then shows the new
        // name.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), shadowOf(card).getResultCode(), null);
        assertEquals("Renamed", ((TextView) rows(list).getChildAt(0)).getText().toString());

        card = open(list);
        // Deleting the only card finishes the card screen, and once the list receives that result
        // with no cards left, it finishes too.
        card.findViewById(R.id.btn_delete).performClick();
        assertTrue(card.isFinishing());
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), shadowOf(card).getResultCode(), null);
        assertTrue(list.isFinishing());
    }

    @Test
    public void leavingAnEmptyCategoryClosesTheAdDialog() {
        // The activity is only created, started and resumed, so the dialog it shows at that point
        // can be caught before the test leaves the screen.
        ActivityController<IDCardListActivity> list = Robolectric.buildActivity(IDCardListActivity.class,
                category(IDCardListActivity.class)).create().start().resume();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Cancelling the insert screen of an empty category finishes the list, and the teardown
        // below must dismiss the dialog that was showing on entry.
        shadowOf(list.get()).receiveResult(shadowOf(list.get()).getNextStartedActivity(), RESULT_CANCELED, null);
        assertTrue(list.get().isFinishing());
        list.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    @Test
    public void categoryScreenOpensItsLastCardAndBackShowsTheList() {
        add(list(), "Mine", 1);
        // A category that holds cards opens its last card at once, in view mode; the default of
        // true means the extra must be present and false.
        NTY_PEGA_CardListActivity cards = start(NTY_PEGA_CardListActivity.class, category(NTY_PEGA_CardListActivity.class));
        Intent opened = shadowOf(cards).getNextStartedActivity();
        assertFalse(opened.getBooleanExtra("isforInsert", true));
        // Coming back from that card starts nothing more, and the screen shows the category's one
        // row.
        shadowOf(cards).receiveResult(opened, RESULT_CANCELED, null);
        assertNull(shadowOf(cards).getNextStartedActivity());
        assertEquals(1, rows(cards).getChildCount());
    }

    @Test
    public void viewerPagesAndSharesCardImages() throws Exception {
        IDCardListActivity list = list();
        add(list, "Mine", 0);
        NTY_PEGA_CardActivity card = open(list);
        // Clicking the back image opens the viewer, and one second of main-looper time lets its
        // delayed posts run.
        card.findViewById(R.id.img_back).performClick();
        NTY_PEGA_ViewImageActivity viewer = start(NTY_PEGA_ViewImageActivity.class, shadowOf(card).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = viewer.findViewById(R.id.view_image);
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer shows both images and starts on page 1, the back image; prev and nextt move
        // between the two pages.
        assertEquals(1, pager.getCurrentItem());
        viewer.findViewById(R.id.prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        viewer.findViewById(R.id.nextt).performClick();
        assertEquals(1, pager.getCurrentItem());

        viewer.findViewById(R.id.btnshare).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is a chooser around a send intent whose stream is a "media" uri that decodes
        // to an image.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("media", shared.getAuthority());
        assertNotNull(BitmapFactory.decodeStream(viewer.getContentResolver().openInputStream(shared)));

        // Registering again under "media" replaces the provider, so the next share cannot store
        // its image.
        Robolectric.setupContentProvider(RefusingMediaStore.class, "media");
        // Earlier starts are cleared, so the null check below concerns this click only.
        shadowOf(viewer).clearNextStartedActivities();
        viewer.findViewById(R.id.btnshare).performClick();
        assertNull(shadowOf(viewer).getNextStartedActivity());
        // A crop screen started with an empty intent finishes with RESULT_CANCELED when done is
        // pressed.
        NTY_PEGA_crop_image crop = start(NTY_PEGA_crop_image.class, new Intent());
        crop.findViewById(R.id.btn_done).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
