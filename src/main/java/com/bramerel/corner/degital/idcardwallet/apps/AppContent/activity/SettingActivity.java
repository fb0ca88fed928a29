/*
 * Shows the settings screen: it sets the layout, starts an asynchronous native banner ad load into
 * a card, builds a toolbar with a custom font, and makes three images open the PIN, scanner and
 * security-question screens. The ad listener fills an inflated ad layout and shows the card on
 * success, or hides the card on error. The ad object is kept in a field so onDestroy can release
 * it. The toolbar's up arrow goes through onBackPressed.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardWalletApplication;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.PrefsHelper;
import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity {

    ImageView pinImage, scanImage, securityImage;
    ActionBar actionBar;
    Typeface typeface;
    TextView toolbarTitle;
    NativeBannerAd bannerAd;


    private void loadBannerAd(final Context context, final NativeAdLayout adContainer) {

        // A one-element array lets the anonymous listener below store the inflated view, since
        // local variables it captures must be effectively final.
        final LinearLayout[] adViewHolder = new LinearLayout[1];
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, getString(R.string.fb_banner_native));
        // Kept in a field so onDestroy can call destroy on the same ad that was loaded here.
        bannerAd = nativeBannerAd;
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }


            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                CardView cv_native_ad = findViewById(R.id.cv_native_ad);
                cv_native_ad.setVisibility(View.VISIBLE);
                // Callbacks for any ad other than the one created in this call are ignored; the
                // card has already been made visible above at that point.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Unregister last ad
                nativeBannerAd.unregisterView();

                // Add the Ad view into the ad container.
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflate the Ad view.
                adViewHolder[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, adContainer, false);
                // Clearing the container first keeps only one ad view in it if the load callback
                // runs again.
                adContainer.removeAllViews();
                adContainer.addView(adViewHolder[0]);

                // Create native UI using the ad metadata.
                RelativeLayout adChoicesContainer = (RelativeLayout) adViewHolder[0].findViewById(R.id.ad_choices_container);
                // The ad-options control is inserted at index 0 of its own container after that
                // container is emptied, so it is not added twice.
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, adContainer);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                // Set the Text.
                TextView titleText = (TextView) adViewHolder[0].findViewById(R.id.native_ad_title);
                TextView socialContext = (TextView) adViewHolder[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = (TextView) adViewHolder[0].findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIcon = (AdIconView) adViewHolder[0].findViewById(R.id.native_icon_view);
                Button adCallToAction = (Button) adViewHolder[0].findViewById(R.id.native_ad_call_to_action);
                adCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the banner layout does
                // not shift when there is no call to action.
                adCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                titleText.setText(nativeBannerAd.getAdvertiserName());
                socialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(titleText);
                clickableViews.add(adCallToAction);
                // Only the title and the button react to taps; the icon view is passed separately
                // for the SDK to fill.
                nativeBannerAd.registerViewForInteraction(adViewHolder[0], nativeAdIcon, clickableViews);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                CardView cv_native_ad = findViewById(R.id.cv_native_ad);
                // Hiding the card on failure leaves no empty ad space on the settings screen.
                cv_native_ad.setVisibility(View.GONE);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

        };

        // The listener is attached before loadAd so that no load callback can arrive without it.
        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();


    }


    private void setupToolbar() {
        Toolbar toolbar_actionbar = findViewById(R.id.toolbar_actionbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(typeface);
        toolbarTitle.setText("Settings");
        setSupportActionBar(toolbar_actionbar);
        actionBar = getSupportActionBar();
        // The built-in title is hidden because the custom TextView already shows "Settings"; the
        // up arrow is turned on and handled in onOptionsItemSelected.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        loadBannerAd(this, findViewById(R.id.native_banner_ad_container));
        // The typeface must exist before setupToolbar runs, because setupToolbar applies it to the
        // title.
        typeface = Typeface.createFromAsset(getAssets(), CardWalletApplication.fontPath);

        setupToolbar();

        scanImage = findViewById(R.id.rel_scan);
        pinImage = findViewById(R.id.rel_pin);
        securityImage = findViewById(R.id.rel_sq);


        pinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written to preferences before startActivity, so it is already stored
                // when PasswordScreenActivity starts.
                PrefsHelper.setBoolean("FIRST_TIME_LAUNCH", true, SettingActivity.this);
                startActivity(new Intent(SettingActivity.this, PasswordScreenActivity.class));
            }
        });

        scanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ScannerActivity.class));
            }
        });

        securityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, SecurityQuestionActivity.class);
                // The "page" extra with value "new" tells SecurityQuestionActivity which mode to
                // open in.
                intent.putExtra("page", "new");
                startActivity(intent);
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the toolbar's up arrow; other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad object stored by loadBannerAd after the activity is torn down.
        bannerAd.destroy();
    }
}
