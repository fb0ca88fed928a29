/*
 * Shows the ID cards stored for one category as a list and opens NTY_PEGA_CardActivity to add a
 * card or view one, while also running three ad flows. onCreate starts a Facebook interstitial
 * behind a loading dialog and requests a native ad into a container. It then builds the toolbar
 * and list from the category id and name in the launching intent. A menu insert or a card tap
 * starts the card screen for a result and then tries the AdMob interstitial that onResume rebuilds
 * each time. A result with either request code reloads the list from CardDatabase and closes this
 * screen once no cards remain.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet.CardListListener;
import com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet.NTY_PEGA_CardActivity;
import com.bramerel.corner.degital.idcardwallet.apps.R;
import adapter.CardListAdapter;
import model.CardItem;
import database.CardDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CardListListener so the adapter, which receives this activity as its listener in
 * setupRecyclerView, can call openCard when a card row is tapped.
 */
public class IDCardListActivity extends AppCompatActivity implements CardListListener {

    /**
     * Public static flags set when the card screen is launched: 1 from a card tap, 2 from the
     * insert menu. Being static, the values outlive this activity instance, and this class only
     * ever sets them.
     */
    public static int openedFromCard = 0;
    public static int openedFromInsert = 0;
    /**
     * Incremented on each openCard call, across every instance of this activity for the life of
     * the process.
     */
    public static int cardOpenCount = 0;
    /**
     * Read from the "card" extra; it is the key for getCards and hasCards and is passed on to the
     * card screen as "categoryId".
     */
    String categoryId;
    String categoryName;
    TextView titleView;
    Toolbar toolbar;
    RecyclerView nameListRecyclerView;
    /**
     * The same list object is handed to the adapter, so reloadCards changes it in place instead of
     * replacing it.
     */
    List<CardItem> cardList;
    CardListAdapter adapter;
    CardDatabase cardDatabase;
    /**
     * Replaced on every onResume and set to null when the ad closes or fails to load, which is why
     * showAdmobInterstitial checks for null.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private ProgressDialog loadingDialog;
    /**
     * Null means no Facebook ad should be shown any more: set after a timeout, an error, a
     * dismissal or onDestroy.
     */
    private InterstitialAd facebookInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);

        // Ad loading starts before setupViews, so the loading dialog is already up while the
        // toolbar and list are built.
        loadFacebookInterstitial();
        loadNativeAd((LinearLayout) findViewById(R.id.native_ad_container));
        setupViews();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cardlist_insert_menu, menu);
        return true;
    }


    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();

        if(id==R.id.insert){
            Intent intent = new Intent(this, NTY_PEGA_CardActivity.class);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("categoryName", categoryName);
            intent.putExtra("isforInsert", true);
            // CLEAR_TOP closes any activities stacked above an existing NTY_PEGA_CardActivity in
            // this task instead of adding a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            IDCardListActivity.openedFromInsert=2;
            // Request code 2001 marks an insert; onActivityResult reloads the list for it.
            startActivityForResult(intent, 2001);
            // Shows an ad only if the interstitial built in the last onResume has finished
            // loading; otherwise nothing happens.
            showAdmobInterstitial();
        }

        return super.onOptionsItemSelected(item);


    }


    /**
     * The order matters: categoryId must be read before getCards, hasCards and the insert intent
     * use it. If any step throws, the exception is only printed and the remaining steps are
     * skipped.
     */
    private void setupViews() {

        try {
            toolbar = findViewById(R.id.app_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titleView = findViewById(R.id.toolbar_title);

            toolbar.setNavigationIcon(R.drawable.back_presed);
            toolbar.setPadding(5, 5, 5, 5);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            nameListRecyclerView = findViewById(R.id.name_list_recyclerview);
            cardList = new ArrayList<>();
            cardDatabase = new CardDatabase(this);
            // The category id comes from the "card" extra and the display name from the "cardget"
            // extra.
            categoryId = getIntent().getStringExtra("card");
            categoryName = getIntent().getStringExtra("cardget");
            titleView.setText(categoryName);
            cardList.addAll(cardDatabase.getCards(categoryId));
            setupRecyclerView();
            // No cards in this category yet: open the insert screen directly
            if (!cardDatabase.hasCards(categoryId)) {
                Intent intent = new Intent(this, NTY_PEGA_CardActivity.class);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("categoryName", categoryName);
                intent.putExtra("isforInsert", true);
                // Uses request code 2001 too, so if the user leaves this automatically opened
                // insert screen without saving, reloadCards finds an empty list and closes this
                // activity.
                startActivityForResult(intent, 2001);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRecyclerView() {
        // The activity is passed twice, once as the context and once as the CardListListener.
        adapter = new CardListAdapter(this, cardList, this);
        nameListRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        nameListRecyclerView.setAdapter(adapter);
    }

    private void showAdmobInterstitial() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }


    /**
     * resultCode and data are not checked, so a cancelled card screen still triggers a reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2001) {
            reloadCards();

        }

        if (requestCode == 1001) {
            reloadCards();

        }

    }

    private void loadFacebookInterstitial() {
        // The dialog blocks the screen until the Facebook ad loads, fails, or the five-second
        // timeout below runs.
        loadingDialog = new ProgressDialog(this, R.style.s_FbAdDialogStyle);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();
        Handler handler = new Handler();
        // Give up on the ad if it has not shown within five seconds
        handler.postDelayed(new Runnable() {
            public void run() {
                // Example: if the ad loads after 3 seconds, onAdLoaded has already dismissed the
                // dialog and this does nothing. If it is still loading at 5 seconds, the reference
                // is dropped, so a later onAdLoaded sees null and shows nothing.
                if (loadingDialog.isShowing()) {

                    loadingDialog.dismiss();
                    facebookInterstitial = null;
                }
            }
        }, 5000);
        // With cancel disabled, the back key cannot close the dialog; only the timeout, onError or
        // onAdLoaded dismiss it.
        loadingDialog.setCancelable(false);
        facebookInterstitial = new InterstitialAd(this, getString(R.string.fb_interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                facebookInterstitial = null;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                facebookInterstitial = null;
                loadingDialog.dismiss();

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The null check is what makes the five-second timeout stick: after it fires, a
                // late load is ignored.
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    loadingDialog.dismiss();
                    facebookInterstitial.show();
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        facebookInterstitial.setAdListener(interstitialAdListener);
        facebookInterstitial.loadAd();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void openCard(int cardId, String id) {

        // Counted before the launch, on every tap, whether or not an ad is shown.
        cardOpenCount++;

        Intent intent = new Intent(this, NTY_PEGA_CardActivity.class);
        // The numeric card id travels as a String extra under "CardId".
        intent.putExtra("CardId", String.valueOf(cardId));
        // String.valueOf turns a null id into the text "null" rather than a null extra.
        intent.putExtra("categoryId", String.valueOf(id));
        intent.putExtra("isforInsert", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        IDCardListActivity.openedFromCard = 1;
        // Request code 1001 marks opening an existing card; its result also reloads the list.
        startActivityForResult(intent, 1001);
        showAdmobInterstitial();


    }

    /**
     * Refills the list from the database for the current category and either refreshes the adapter
     * or finishes the activity.
     */
    public void reloadCards() {

        cardList.clear();
        cardList.addAll(cardDatabase.getCards(categoryId));
        // Example: after the only card in a category is deleted on the card screen, the reload
        // returns 0 rows and this screen finishes instead of showing an empty list.
        if (cardList.size() == 0) {
            finish();
        } else {
            adapter.notifyDataSetChanged();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing if the activity is destroyed within the five seconds, so
        // it is dismissed here.
        loadingDialog.dismiss();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
            facebookInterstitial = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new interstitial is requested on each resume, including the return from the card
        // screen, replacing any earlier reference.
        loadAdmobInterstitial(this);
    }

    private void loadAdmobInterstitial(Context context) {

        // Builds and loads the ad right away, so it is usually ready by the time a card is opened
        // or inserted.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                admobInterstitial = null;
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                admobInterstitial = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }

    /**
     * Requests one AdMob unified native ad. On success it inflates the small ad layout, fills it
     * and puts it in the given container.
     */
    public void loadNativeAd(final LinearLayout container) {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                // Inflated with no parent, then swapped in after removeAllViews, so only the
                // newest ad view stays in the container.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.s_ad_unit_admob_small, null);

                populateNativeAd(nativeAd, adView);
                container.removeAllViews();
                container.addView(adView);
            }
        });

        // Default video options are attached to the native ad request.
        VideoOptions adOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
        nativeAdOptionsBuilder.setVideoOptions(adOptions);
        builder.withNativeAdOptions(nativeAdOptionsBuilder.build());

        // The cv_native_ad card is hidden when loading reports an error code and made visible
        // again from onAdLoaded(), so a failed ad leaves no empty card.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                ((CardView) findViewById(R.id.cv_native_ad)).setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ((CardView) findViewById(R.id.cv_native_ad)).setVisibility(View.VISIBLE);
            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        VideoController vc = nativeAd.getVideoController();
        // The callback only calls the superclass when video playback ends.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        NativeAd.Image image;
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);

        // When vc.hasVideoContent() is false, the static image is used instead of the media view. It
        // shows the first entry of nativeAd.getImages(), when the ad has one.
        if (vc.hasVideoContent()) {
            // Registering the media view lets the ad SDK render the video into it; the static
            // image view is hidden.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);

        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            if (!nativeAd.getImages().isEmpty()) {
                image = nativeAd.getImages().get(0);
                mainImageView.setImageDrawable(image.getDrawable());
            }

        }

        // Asset views are registered first, because the getHeadlineView and similar getters below
        // return what was set here.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon is GONE and frees its space. Missing price, store, rating and advertiser
        // are INVISIBLE, which keeps the layout size fixed.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is registered and filled, to bind the ad to the
        // populated view.
        adView.setNativeAd(nativeAd);

    }

}
