/*
 * Presents a four-digit keypad lock screen that either creates the app's passcode or checks it,
 * with a native banner ad shown above or below the keypad. onCreate binds the keypad, reads the
 * FIRST_TIME_LAUNCH flag and the stored APP_PASSWORD, and makes this activity the click listener
 * for every key. Each digit tap appends to enteredPassword, increments digitCount and fills the
 * next of four indicator circles; checkPassword acts only once the count reaches four. On first
 * launch the entry is passed to ConfirmPasswordActivity through PasscodeStore.newPassword;
 * otherwise a match opens NTY_PEGA_MainActivity and a mismatch clears the entry and shows the
 * incorrect-password and forgot-password texts.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity;

import passcode.PasscodeStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet.NTY_PEGA_MainActivity;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.PrefsHelper;
import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One OnClickListener serves every keypad view. Each circle ImageView keeps its state in its view
 * tag, "fill" or "empty", and fillNextCircle and clearLastCircle read that tag. So resetCircles
 * must set the tags in onCreate before any key can be pressed.
 */
@SuppressLint({"WrongConstant"})
public class PasswordScreenActivity extends Activity implements View.OnClickListener {
    // checkPassword reads this to choose between setting a new passcode and checking the saved
    // one. It starts as true, but onCreate always overwrites it with the stored flag.
    public static boolean firstTimeLaunch = true;
    // Loaded in onCreate before the listeners are attached, and every key press starts it on the
    // pressed view.
    public static Animation pushAnimation;
    Button clearButton;
    RelativeLayout deleteButton;
    Button eightButton;
    TextView forgotPasswordText;
    // Kept equal to enteredPassword.length() and to the number of filled circles. It goes back to
    // 0 on clear and on a wrong passcode.
    int digitCount = 0;
    // Digits typed so far, as a string such as "12" after pressing 1 then 2.
    String enteredPassword = "";
    Button fiveButton;
    Button fourButton;
    TextView incorrectPasswordText;
    Button nineButton;
    Button oneButton;
    ImageView passwordCircle1;
    ImageView passwordCircle2;
    ImageView passwordCircle3;
    ImageView passwordCircle4;
    TextView passwordText;
    Button sevenButton;
    TextView sentText;
    Button sixButton;
    // Compared with enteredPassword.equals(savedPassword), so when this is null no entry can
    // match.
    String savedPassword;
    Button threeButton;
    Button twoButton;
    Typeface robotoTypeface;
    Button zeroButton;
    // Holds the ad created in loadNativeBannerAd so that onDestroy can release it.
    NativeBannerAd bannerAd;

    // Creates a native banner ad for the placement id in R.string.fb_banner_native, attaches a
    // listener and starts an asynchronous load. The listener hides the cv_native_ad card on error.
    // On success it shows the card and fills the given NativeAdLayout with a freshly inflated ad
    // unit.
    private void loadNativeBannerAd(final Context context, NativeAdLayout nativeAdLayout) {
        // One-element arrays let the anonymous listener read and assign these values, because it
        // can only capture effectively final locals.
        final LinearLayout[] adUnit = new LinearLayout[1];
        final NativeBannerAd[] nativeBannerAd = {new NativeBannerAd(context, getString(R.string.fb_banner_native))};
        bannerAd = nativeBannerAd[0];
        nativeBannerAd[0].setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                ((CardView) findViewById(R.id.cv_native_ad)).setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                ((CardView) findViewById(R.id.cv_native_ad)).setVisibility(View.VISIBLE);
                // Ignores callbacks for any ad other than the one created here. The card has
                // already been made visible before this check.
                if (nativeBannerAd[0] == null || nativeBannerAd[0] != ad) {
                    return;
                }
                // Drops any earlier view registration before the views are bound again below.
                nativeBannerAd[0].unregisterView();
                LayoutInflater inflater = LayoutInflater.from(context);

                // Inflates without attaching, then empties the container and adds the unit, so
                // repeated onAdLoaded calls leave exactly one ad unit in place.
                adUnit[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, nativeAdLayout, false);
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(adUnit[0]);

                RelativeLayout adChoicesContainer = adUnit[0].findViewById(R.id.ad_choices_container);
                // The ad options view goes at index 0 of the cleared ad_choices_container.
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd[0], nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                TextView nativeAdTitle = adUnit[0].findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adUnit[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adUnit[0].findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIcon = adUnit[0].findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adUnit[0].findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(nativeBannerAd[0].getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when there is
                // no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd[0].hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd[0].getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd[0].getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd[0].getSponsoredTranslation());
                // Only the title and the call-to-action button respond to clicks; the icon is
                // passed separately as the ad icon view.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeBannerAd[0].registerViewForInteraction(
                        adUnit[0], nativeAdIcon, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Returns at once; the outcome arrives later through the listener above.
        nativeBannerAd[0].loadAd();

    }

    // Finishes the screen and replaces the default exit animation with a fade.
    private void exitWithTransition() {
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    // Called after every digit, so the first three taps return here without effect. Example:
    // pressing 1, 2, 3, 4 gives digitCount 4 and "1234", and only then is the entry handled. The
    // parameters shadow the fields, so the reset in the mismatch branch writes through this.
    public void checkPassword(int digitCount, String enteredPassword) {
        if (digitCount != 4) {
            return;
        }
        // First launch: stores the entry for the confirm screen, marks the circles empty by tag
        // only (their drawables are not changed), and clears FIRST_TIME_LAUNCH. finish() only
        // schedules the end of the activity, so the preference write after it still runs.
        if (firstTimeLaunch) {
            PasscodeStore.newPassword = enteredPassword;
            passwordCircle1.setTag("empty");
            passwordCircle2.setTag("empty");
            passwordCircle3.setTag("empty");
            passwordCircle4.setTag("empty");
            startActivity(new Intent(this, ConfirmPasswordActivity.class));
            finish();
            PrefsHelper.setBoolean("FIRST_TIME_LAUNCH", false, this);
        } else if (enteredPassword.equals(this.savedPassword)) {
            startActivity(new Intent(this, NTY_PEGA_MainActivity.class));
            finish();
        } else {
            incorrectPasswordText.setVisibility(View.VISIBLE);
            forgotPasswordText.setVisibility(View.VISIBLE);
            resetCircles();
            this.digitCount = 0;
            this.enteredPassword = "";
        }
    }

    // Scans from circle 4 down to circle 1 and empties the highest filled one. Example: with
    // circles 1 to 3 filled, circle 3 is emptied. When none is filled it returns without changing
    // anything.
    public void clearLastCircle() {
        ImageView imageView;
        if (passwordCircle4.getTag().equals("fill")) {
            passwordCircle4.setTag("empty");
            imageView = passwordCircle4;
        } else if (passwordCircle3.getTag().equals("fill")) {
            passwordCircle3.setTag("empty");
            imageView = passwordCircle3;
        } else if (passwordCircle2.getTag().equals("fill")) {
            passwordCircle2.setTag("empty");
            imageView = passwordCircle2;
        } else if (!passwordCircle1.getTag().equals("fill")) {
            return;
        } else {
            passwordCircle1.setTag("empty");
            imageView = passwordCircle1;
        }
        imageView.setBackgroundResource(R.drawable.circle_password);
    }

    // Scans from circle 1 up to circle 4 and fills the lowest empty one. Once all four are filled
    // a further call changes nothing. It returns 0 on every path.
    public int fillNextCircle() {
        ImageView imageView;
        if (passwordCircle1.getTag().equals("empty")) {
            passwordCircle1.setTag("fill");
            imageView = passwordCircle1;
        } else if (passwordCircle2.getTag().equals("empty")) {
            passwordCircle2.setTag("fill");
            imageView = passwordCircle2;
        } else if (passwordCircle3.getTag().equals("empty")) {
            passwordCircle3.setTag("fill");
            imageView = passwordCircle3;
        } else if (!passwordCircle4.getTag().equals("empty")) {
            return 0;
        } else {
            passwordCircle4.setTag("fill");
            imageView = passwordCircle4;
        }
        imageView.setBackgroundResource(R.drawable.circle_fill_pwd);
        return 0;
    }

    // Sets both the tag and the drawable of each circle. Because onCreate calls this before
    // attaching listeners, getTag() is never null when the fill and clear methods compare it.
    public void resetCircles() {
        passwordCircle1.setTag("empty");
        passwordCircle1.setBackgroundResource(R.drawable.circle_password);
        passwordCircle2.setTag("empty");
        passwordCircle2.setBackgroundResource(R.drawable.circle_password);
        passwordCircle3.setTag("empty");
        passwordCircle3.setBackgroundResource(R.drawable.circle_password);
        passwordCircle4.setTag("empty");
        passwordCircle4.setBackgroundResource(R.drawable.circle_password);
    }

    // Runs the default back handling, then finishes with the fade transition.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitWithTransition();
    }

    // Dispatches on the view id. Every digit key hides the two message texts, plays pushAnimation,
    // increments digitCount, appends its digit, fills a circle and then calls checkPassword. The
    // count and the string must be updated before checkPassword, because it reads them.
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_del:
                incorrectPasswordText.setVisibility(View.GONE);
                forgotPasswordText.setVisibility(View.GONE);
                deleteButton.startAnimation(pushAnimation);
                // Clamps at zero, so pressing delete on an empty entry leaves the count at 0 and
                // the string at "".
                if (this.digitCount >= 1) {
                    this.digitCount = this.digitCount - 1;
                } else {
                    this.digitCount = 0;
                }
                if (this.enteredPassword.length() >= 1) {
                    this.enteredPassword = this.enteredPassword.substring(0, this.enteredPassword.length() - 1);
                } else {
                    this.enteredPassword = "";
                }
                clearLastCircle();
                return;
            case R.id.btn_five:
                incorrectPasswordText.setVisibility(View.GONE);
                forgotPasswordText.setVisibility(View.GONE);
                this.fiveButton.startAnimation(pushAnimation);
                this.digitCount++;
                // Adding an int to a String appends its decimal text, so this adds the character
                // "5".
                this.enteredPassword += 5;
                fillNextCircle();
                checkPassword(this.digitCount, this.enteredPassword);
                return;
            case R.id.btn_four:
                incorrectPasswordText.setVisibility(View.GONE);
                forgotPasswordText.setVisibility(View.GONE);
                this.fourButton.startAnimation(pushAnimation);
                this.digitCount++;
                this.enteredPassword += 4;
                fillNextCircle();
                checkPassword(this.digitCount, this.enteredPassword);
                return;
            case R.id.btn_nine:
                incorrectPasswordText.setVisibility(View.GONE);
                forgotPasswordText.setVisibility(View.GONE);
                nineButton.startAnimation(pushAnimation);
                this.digitCount++;
                this.enteredPassword += 9;
                fillNextCircle();
                checkPassword(this.digitCount, this.enteredPassword);
                return;
            case R.id.btn_one:
                incorrectPasswordText.setVisibility(View.GONE);
                forgotPasswordText.setVisibility(View.GONE);
                oneButton.startAnimation(pushAnimation);
                this.digitCount++;
                this.enteredPassword += 1;
                fillNextCircle();
                checkPassword(this.digitCount, this.enteredPassword);
                return;
            case R.id.btn_seven:
                incorrectPasswordText.setVisibility(View.GONE);
                forgotPasswordText.setVisibility(View.GONE);
                sevenButton.startAnimation(pushAnimation);
                this.digitCount++;
                this.enteredPassword += 7;
                fillNextCircle();
                checkPassword(this.digitCount, this.enteredPassword);
                return;
            case R.id.btn_six:
                incorrectPasswordText.setVisibility(View.GONE);
                forgotPasswordText.setVisibility(View.GONE);
                sixButton.startAnimation(pushAnimation);
                this.digitCount++;
                this.enteredPassword += 6;
                fillNextCircle();
                checkPassword(this.digitCount, this.enteredPassword);
                return;
            case R.id.btn_three:
                incorrectPasswordText.setVisibility(View.GONE);
                forgotPasswordText.setVisibility(View.GONE);
                threeButton.startAnimation(pushAnimation);
                this.digitCount++;
                this.enteredPassword += 3;
                fillNextCircle();
                checkPassword(this.digitCount, this.enteredPassword);
                return;
            case R.id.btn_two:
                incorrectPasswordText.setVisibility(View.GONE);
                forgotPasswordText.setVisibility(View.GONE);
                twoButton.startAnimation(pushAnimation);
                this.digitCount++;
                this.enteredPassword += 2;
                fillNextCircle();
                checkPassword(this.digitCount, this.enteredPassword);
                return;
            // The remaining ids are handled in a nested switch; any id not listed returns without
            // action.
            default:
                switch (view.getId()) {
                    // Clear empties the whole entry at once, unlike delete, which removes one
                    // digit.
                    case R.id.btn_clear:
                        incorrectPasswordText.setVisibility(View.GONE);
                        forgotPasswordText.setVisibility(View.GONE);
                        clearButton.startAnimation(pushAnimation);
                        this.digitCount = 0;
                        this.enteredPassword = "";
                        resetCircles();
                        return;
                    case R.id.btn_eight:
                        incorrectPasswordText.setVisibility(View.GONE);
                        forgotPasswordText.setVisibility(View.GONE);
                        this.eightButton.startAnimation(pushAnimation);
                        this.digitCount++;
                        this.enteredPassword += 8;
                        fillNextCircle();
                        checkPassword(this.digitCount, this.enteredPassword);
                        return;
                    case R.id.btn_zero_stop:
                        incorrectPasswordText.setVisibility(View.GONE);
                        forgotPasswordText.setVisibility(View.GONE);
                        this.zeroButton.startAnimation(pushAnimation);
                        this.digitCount++;
                        // Appends the character "0" through string concatenation.
                        this.enteredPassword += 0;
                        fillNextCircle();
                        checkPassword(this.digitCount, this.enteredPassword);
                        return;
                    // Opens SecurityQuestionActivity with page "forget", which makes that screen
                    // check the saved answer instead of saving a new one, and closes this screen.
                    case R.id.forgot_password:
                        Intent intent = new Intent(this, SecurityQuestionActivity.class);
                        intent.putExtra("page", "forget");
                        startActivity(intent);
                        finish();
                        return;
                    default:
                        return;
                }
        }
    }

    // Order matters here: the views and pushAnimation are ready and the circle tags are set before
    // the listeners are attached, so no click can reach null fields or null tags.
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_password_screen);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        loadNativeBannerAd(this, nativeAdLayout);
        this.oneButton = (Button) findViewById(R.id.btn_one);
        this.twoButton = (Button) findViewById(R.id.btn_two);
        this.threeButton = (Button) findViewById(R.id.btn_three);
        this.fourButton = (Button) findViewById(R.id.btn_four);
        this.fiveButton = (Button) findViewById(R.id.btn_five);
        this.sixButton = (Button) findViewById(R.id.btn_six);
        this.sevenButton = (Button) findViewById(R.id.btn_seven);
        this.eightButton = (Button) findViewById(R.id.btn_eight);
        this.nineButton = (Button) findViewById(R.id.btn_nine);
        this.zeroButton = (Button) findViewById(R.id.btn_zero_stop);
        this.clearButton = (Button) findViewById(R.id.btn_clear);
        this.deleteButton = (RelativeLayout) findViewById(R.id.btn_del);
        this.passwordCircle1 = (ImageView) findViewById(R.id.pwd_count1);
        this.passwordCircle2 = (ImageView) findViewById(R.id.pwd_count2);
        this.passwordCircle3 = (ImageView) findViewById(R.id.pwd_count3);
        this.passwordCircle4 = (ImageView) findViewById(R.id.pwd_count4);
        this.passwordText = (TextView) findViewById(R.id.text_pwd);
        this.incorrectPasswordText = (TextView) findViewById(R.id.text_incorrect_pwd);
        this.forgotPasswordText = (TextView) findViewById(R.id.forgot_password);
        this.sentText = (TextView) findViewById(R.id.sent_text);
        // Loads the font from the app's assets and applies it to the texts and keypad buttons.
        this.robotoTypeface = Typeface.createFromAsset(getAssets(), "font/Roboto-Regular.ttf");
        this.passwordText.setTypeface(this.robotoTypeface);
        this.incorrectPasswordText.setTypeface(this.robotoTypeface);
        this.sentText.setTypeface(this.robotoTypeface);
        this.oneButton.setTypeface(this.robotoTypeface);
        this.twoButton.setTypeface(this.robotoTypeface);
        this.threeButton.setTypeface(this.robotoTypeface);
        this.fourButton.setTypeface(this.robotoTypeface);
        this.fiveButton.setTypeface(this.robotoTypeface);
        this.sixButton.setTypeface(this.robotoTypeface);
        this.sevenButton.setTypeface(this.robotoTypeface);
        this.eightButton.setTypeface(this.robotoTypeface);
        this.nineButton.setTypeface(this.robotoTypeface);
        this.zeroButton.setTypeface(this.robotoTypeface);
        this.clearButton.setTypeface(this.robotoTypeface);
        pushAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_push);
        resetCircles();
        // Both values are read again each time the activity is created, so changes made on other
        // screens take effect on the next visit.
        firstTimeLaunch = PrefsHelper.getFlag("FIRST_TIME_LAUNCH", this);
        this.savedPassword = PrefsHelper.getOptionalString("APP_PASSWORD", this);

        this.oneButton.setOnClickListener(this);
        this.twoButton.setOnClickListener(this);
        this.threeButton.setOnClickListener(this);
        this.fourButton.setOnClickListener(this);
        this.fiveButton.setOnClickListener(this);
        this.sixButton.setOnClickListener(this);
        this.sevenButton.setOnClickListener(this);
        this.eightButton.setOnClickListener(this);
        this.nineButton.setOnClickListener(this);
        this.zeroButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.forgotPasswordText.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bannerAd is always assigned by loadNativeBannerAd during onCreate, so it is non-null
        // here, and the ad is released with the screen.
        bannerAd.destroy();
    }
}
