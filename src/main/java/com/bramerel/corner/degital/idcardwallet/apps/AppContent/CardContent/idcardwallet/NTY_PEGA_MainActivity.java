/*
 * Home screen of the card wallet: shows the card categories from CardDatabase in a two-column
 * grid, seeds eight default categories on first launch, and manages runtime permissions and ads.
 * onCreate starts an interstitial load behind a progress dialog and a native banner load, then
 * creates the database, seeds it when FirstLaunchPrefs says so, requests any missing permissions
 * under code 1, and binds the category list. A permission result either requests the whole array
 * again or sends the user to the app's settings page through showPermissionDialog. Back opens
 * S_ExitActivity instead of closing, and onResume refreshes the grid.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import ui.cards.CardListAdapter;
import database.CardDatabase;
import model.CardType;
import app.prefs.FirstLaunchPrefs;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity.SettingActivity;
import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("WrongConstant")
public class NTY_PEGA_MainActivity extends Activity implements AdapterView.OnItemSelectedListener
{
    /**
     * This is ui.cards.CardListAdapter, bound to the category list cardTypes.
     */
    CardListAdapter cardGridAdapter;
    ArrayList<CardType> cardTypes;
    CardDatabase cardStore;
    AlertDialog dialog;
    static ArrayList<Map.Entry<Integer, Integer>> entries;
    RecyclerView recyclerView;
    private ProgressDialog myProgress;
    private InterstitialAd interstitialAd;
    private NativeBannerAd bannerAd;

    /**
     * Checked as a whole by hasPermissions in onCreate and requested as a whole, under code 1
     * first and under 1005 on a retry.
     */
    String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.VIBRATE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SET_WALLPAPER,
            Manifest.permission.READ_EXTERNAL_STORAGE,


    };

    /**
     * Returns true below API 23, or when context or the array is null. Otherwise it returns false
     * at the first permission that is not granted.
     */
    private static boolean hasPermissions(Context context, String... permissionsToCheck)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissionsToCheck != null) {
            for (String permission : permissionsToCheck) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * myProgress and bannerAd are both assigned at the start of onCreate. interstitialAd may
     * already be null after an error, the timeout or a dismissal, hence the check.
     */
    protected void onDestroy()
    {
        super.onDestroy();
        myProgress.dismiss();
        bannerAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    private void loadNativeBannerAd(final Context context, final NativeAdLayout adLayout) {
        // Kept in bannerAd so onDestroy can release it; the listener below compares callbacks
        // against this final local.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, getString(R.string.fb_banner_native));
        bannerAd = nativeBannerAd;
        // A one-element array, so the anonymous listener can store the inflated view, since
        // captured locals must be effectively final.
        final LinearLayout[] adView = new LinearLayout[1];
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: "+ad);
                ((CardView) findViewById(R.id.cv_native_ad)).setVisibility(View.VISIBLE);
                // The ad card is made visible before this check, but the view is filled only for
                // the ad requested here.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                // Unregister last ad
                nativeBannerAd.unregisterView();

                // Add the Ad view into the ad container.
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with attachToRoot false and added after removeAllViews, so the
                // container holds only this ad view.
                adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, adLayout, false);
                adLayout.removeAllViews();
                adLayout.addView(adView[0]);

                // Add the AdChoices icon
                RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, adLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = adView[0].findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIcon = adView[0].findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView[0].findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when the ad has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button take clicks; the icon view is
                // passed separately as the ad icon.
                nativeBannerAd.registerViewForInteraction(adView[0], nativeAdIcon, clickableViews);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native banner ad failed to load
                Log.e("diversity", "onError: "+adError.getErrorMessage());
                ((CardView) findViewById(R.id.cv_native_ad)).setVisibility(View.GONE);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native banner ad impression is logged
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * Shows a non-cancelable progress dialog while the interstitial loads, and shows the ad as
     * soon as it is loaded. A 5-second timer gives up: if the dialog is still showing then, it is
     * dismissed and interstitialAd is set to null. An onAdLoaded arriving after that finds null
     * and shows nothing.
     */
    private void loadInterstitialAd() {
        myProgress = new ProgressDialog(this, R.style.s_FbAdDialogStyle);
        myProgress.setMessage("Loading Ads..");
        myProgress.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (myProgress.isShowing()) {
                    myProgress.dismiss();
                    interstitialAd = null;
                }
            }
        }, 5000);
        myProgress.setCancelable(false);
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                // Setting this to null means onDestroy skips destroy for this ad.
                interstitialAd = null;
                myProgress.dismiss();
            }

            public void onAdLoaded(Ad ad) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    myProgress.dismiss();
                    interstitialAd.show();
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onInterstitialDisplayed(Ad ad) {
            }

            // Once the user closes the ad the reference is dropped, so onDestroy does not destroy
            // it again.
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd = null;
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }


    /**
     * Inserts eight category names with icon ids 1 to 8, paired by index. The loop runs over the
     * names, so only the first eight of the twelve icon ids are read. The first-launch flag is
     * cleared even when cardStore is null, so onCreate will not call this again while the flag
     * stays false.
     */
    public void populateCardTypes() {
        String[] cardsTypes = {"Aadhar Card", "Pan Card", "Election Card", "Driving Card", "Passport", "Business Card", "RC Book", "Other Card"};
        int[] iconId = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        if (cardStore != null) {
            for (int i = 0; i < cardsTypes.length; i++) {
                cardStore.insertCardType(cardsTypes[i], iconId[i]);
            }
        }
        FirstLaunchPrefs.setFirstLaunch(this, false);
    }

    public void showPermissionDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This application requires permission. Please ensure that this is enabled in settings, then press the back button to continue ");
        // The dialog cannot be cancelled, so OK, which opens the settings page, is the only way to
        // close it.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which)
            {
                // Opens this app's page in the system settings, started with request code 1005;
                // the dialog is dismissed after that page is launched.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1005);
                dialog.dismiss();
            }

        });
        dialog = builder.show();
    }

    /**
     * Request codes 1 and 1005 are handled here. The first denial whose rationale cannot be shown, or
     * any denial below API 23, opens the settings dialog and stops the loop. If every denial can
     * still show a rationale, the full array is requested again.
     */
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        if (requestCode == 1 || requestCode == 1005)
        {
            // Android passes arrays of matching length; when a request is interrupted both arrays
            // are empty, the state stays 0 and nothing happens.
            int length = requestedPermissions.length;
            // 0: nothing denied, 1: denied but the rationale can still be shown, 2: settings dialog shown
            int deniedState = 0;
            for (int index = 0; index < length; index++)
            {
                String permission = requestedPermissions[index];
                if (grantResults[index] == PackageManager.PERMISSION_DENIED)
                {
                    // Below API 23, or when the rationale can no longer be shown because the user
                    // chose not to be asked again, asking again would not help, so the settings
                    // route is taken.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !shouldShowRequestPermissionRationale(permission))
                    {
                        showPermissionDialog();
                        deniedState = 2;
                        break;
                    }
                    deniedState = 1;
                }
            }
            // Example: READ_CONTACTS denied with a rationale still available sets the state to 1.
            // If WRITE_EXTERNAL_STORAGE is then denied with no rationale, the dialog is shown, the
            // state ends at 2 and no new request is made.
            if (deniedState == 1)
            {
                ActivityCompat.requestPermissions(this, permissions, 1005);
            }
        }
    }

    /**
     * super is not called, so Back never finishes this activity directly; it always launches
     * S_ExitActivity on top.
     */
    public void onBackPressed()
    {
        startActivity(new Intent(this, com.bramerel.corner.degital.idcardwallet.apps.SplashExit.activities.S_ExitActivity.class));
    }


    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        entries.get(position).getKey().intValue();
    }

    public void onNothingSelected(AdapterView<?> adapterView)
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nty_pega_activity_main);
        // The ads start loading before the content is set up, so the progress dialog appears first
        // and stays up for at most five seconds.
        loadInterstitialAd();
        loadNativeBannerAd(this, (NativeAdLayout) findViewById(R.id.native_banner_ad_container));

        cardStore = new CardDatabase(this);
        // Seeding happens before the read below, so the first launch already shows the default
        // categories.
        if (FirstLaunchPrefs.isFirstLaunch(this)) {
            populateCardTypes();
        }
        // The request is asynchronous; the grid is built right after it without waiting for the
        // answer.
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
        cardTypes = new ArrayList<>();
        // The categories are read once here; onResume only calls notifyDataSetChanged on this same
        // list and does not query cardStore again.
        cardTypes.addAll(cardStore.getCardTypes());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        Log.i("lll", "onCreate: " + recyclerView);
        cardGridAdapter = new CardListAdapter(this, cardTypes);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(cardGridAdapter);


        ImageView infoapp=(ImageView)findViewById(R.id.rel_info);
        infoapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(NTY_PEGA_MainActivity.this,SettingActivity.class));

            }
        });

    }

    public void onResume() {
        super.onResume();
        cardGridAdapter.notifyDataSetChanged();
    }

}
