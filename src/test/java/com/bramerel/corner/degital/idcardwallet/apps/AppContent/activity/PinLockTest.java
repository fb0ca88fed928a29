/*
 * Robolectric tests for the PIN flow. A fresh install asks for a PIN, confirms it, sets a security
 * question and opens home. A saved PIN unlocks home, a wrong one offers the question as a way back
 * in, and settings open the PIN, scanner and question screens. The helpers press keypad buttons,
 * check which activity was started next and open it. savePin writes preferences before a screen
 * starts, since the PIN screen decides at start whether it is setting a PIN or checking one.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.EditText;
import android.widget.SpinnerAdapter;

import com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet.NTY_PEGA_MainActivity;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.PrefsHelper;
import com.bramerel.corner.degital.idcardwallet.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PinLockTest.LaidOutSpinner.class)
public class PinLockTest {

    /**
     * Android reports a spinner's selection once it is laid out, with its item view in place;
     * Robolectric's own spinner shadow reports it at once, before there is one. This keeps Android's.
     */
    @Implements(AbsSpinner.class)
    public static class LaidOutSpinner extends ShadowAdapterView<SpinnerAdapter> {
    }

    private static void press(Activity activity, int... keys) {
        // Clicks the views in the order given, so a PIN is entered one digit at a time, as on the
        // device.
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    private static Intent started(Activity from, Class<? extends Activity> type) {
        // Takes the next started intent off the queue and checks its target; if nothing was
        // started, the intent is null and the call throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    private static void answer(SecurityQuestionActivity question, String text) {
        ((EditText) question.findViewById(R.id.edt_answer)).setText(text);
        press(question, R.id.btn_set);
    }

    private static PasswordScreenActivity lockedWith(String pin) {
        savePin(pin);
        return Robolectric.setupActivity(PasswordScreenActivity.class);
    }

    private static void savePin(String pin) {
        // Stores the PIN and marks the first launch as done, so a PIN screen started afterwards
        // checks the PIN instead of setting a new one.
        PrefsHelper.setPreference("APP_PASSWORD", pin, RuntimeEnvironment.getApplication());
        PrefsHelper.setBoolean("FIRST_TIME_LAUNCH", false, RuntimeEnvironment.getApplication());
    }

    @Test
    public void freshInstallSetsPinAndQuestionThenOpensHome() {
        PasswordScreenActivity pin = Robolectric.setupActivity(PasswordScreenActivity.class);
        // With no saved PIN, any four digits lead to the confirm screen.
        press(pin, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four);

        ConfirmPasswordActivity confirm = open(pin, ConfirmPasswordActivity.class);
        // 1235 does not match 1234, so the confirm screen shows its error, starts nothing and
        // saves nothing.
        press(confirm, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_five);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.text_incorrect_pwd_confirm).getVisibility());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertNull(PrefsHelper.getOptionalString("APP_PASSWORD", confirm));
        press(confirm, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four);

        SecurityQuestionActivity question = open(confirm, SecurityQuestionActivity.class);
        // An empty answer sets an error on the field and starts nothing; "Maths" opens home, and
        // by then the PIN 1234 is saved.
        answer(question, "");
        assertEquals("Enter answer", ((EditText) question.findViewById(R.id.edt_answer)).getError());
        assertNull(shadowOf(question).getNextStartedActivity());
        answer(question, "Maths");
        open(question, NTY_PEGA_MainActivity.class);
        assertEquals("1234", PrefsHelper.getOptionalString("APP_PASSWORD", question));
    }

    @Test
    public void savedPinUnlocksAfterClearAndDelete() {
        PasswordScreenActivity pin = lockedWith("2580");
        // Traced: 1 then clear gives "", 2 5 9 gives "259", delete gives "25", and 8 0 gives
        // "2580", which matches the saved PIN and opens home.
        press(pin, R.id.btn_one, R.id.btn_clear, R.id.btn_two, R.id.btn_five, R.id.btn_nine, R.id.btn_del,
                R.id.btn_eight, R.id.btn_zero_stop);
        open(pin, NTY_PEGA_MainActivity.class);
    }

    @Test
    public void wrongPinOffersForgotAndTheQuestionUnlocks() {
        PasswordScreenActivity pin = lockedWith("2580");
        // 2589 is four digits but wrong, so the screen starts nothing and shows both the error and
        // the forgot link.
        press(pin, R.id.btn_two, R.id.btn_five, R.id.btn_eight, R.id.btn_nine);
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertEquals(View.VISIBLE, pin.findViewById(R.id.text_incorrect_pwd).getVisibility());
        assertEquals(View.VISIBLE, pin.findViewById(R.id.forgot_password).getVisibility());

        // The stored answer sits in the "sq" preferences under "ans"; it is written directly,
        // since this test never sets a question.
        pin.getSharedPreferences("sq", 0).edit().putString("ans", "Maths").commit();
        press(pin, R.id.forgot_password);
        SecurityQuestionActivity question = open(pin, SecurityQuestionActivity.class);
        // A wrong answer shows a toast and starts nothing; the right one opens home.
        answer(question, "Art");
        assertEquals("Answer is not match!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(question).getNextStartedActivity());
        answer(question, "Maths");
        open(question, NTY_PEGA_MainActivity.class);
    }

    @Test
    public void settingsOpenNewPinScannerAndQuestionWithoutAnAd() {
        savePin("2580");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // Draining the main looper lets the settings screen finish its startup posts, after which
        // the ad card must be gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, settings.findViewById(R.id.cv_native_ad).getVisibility());

        press(settings, R.id.rel_pin);
        PasswordScreenActivity pin = open(settings, PasswordScreenActivity.class);
        // Although a PIN is saved, a PIN screen opened from settings takes four new digits and
        // goes to confirm.
        press(pin, R.id.btn_one, R.id.btn_one, R.id.btn_one, R.id.btn_one);
        started(pin, ConfirmPasswordActivity.class);

        press(settings, R.id.rel_scan);
        started(settings, ScannerActivity.class);
        press(settings, R.id.rel_sq);
        // The question screen opened from settings gets "new" under the "page" extra.
        assertEquals("new", started(settings, SecurityQuestionActivity.class).getStringExtra("page"));
    }
}
