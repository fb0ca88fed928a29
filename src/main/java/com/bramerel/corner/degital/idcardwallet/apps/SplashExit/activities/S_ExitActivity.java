/*
 * Runs an exit screen that shows a three-column grid of apps above an exit dialog. reload (called
 * by the network-change receiver) shows the list already held in Globals.exitApps when online and
 * then fetches fresh data, or reads cached JSON from preferences when offline. Loader results are
 * stored in Globals.exitApps before they are shown. An empty list or a missing cache reveals the
 * exit dialog. Back only reveals the dialog, and the dialog's buttons open a store link, close the
 * screen, or close it and open the thank-you screen.
 */
package com.bramerel.corner.degital.idcardwallet.apps.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.AppListAdapter;
import codec.StringDecoder;
import common.Globals;
import loader.AppListLoader;
import model.AppData;

public class S_ExitActivity extends S_ConnectivityActivity implements AppListLoader.Callback, View.OnClickListener {

    private RecyclerView appList;

    private AppListLoader dataLoader;
    private AppListAdapter adapter;
    private FrameLayout exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_exit);

        dataLoader = new AppListLoader();
        setupViews();

    }

    public void reload() {
        if (Globals.isOnline(this)) {

            // Showing the stored list first fills the grid at once; the network load below then
            // replaces it.
            if (Globals.exitApps.size() > 0) {
                populateList(Globals.exitApps);
            }

            loadData(true);
        } else {
            loadCachedJson();
        }
    }

    private void populateList(ArrayList<AppData> apps) {
        this.appList.setVisibility(View.VISIBLE);

        if (apps.size() == 0) {
            this.exitDialog.setVisibility(View.VISIBLE);
            this.exitDialog.setAnimation(AnimationUtils.loadAnimation(S_ExitActivity.this, R.anim.s_exit_bottom_to_left));
            ImageView exit_space = (ImageView) findViewById(R.id.exit_space);
            exit_space.setVisibility(View.VISIBLE);
        }

        // Assign the download button backgrounds in rotation, once per list
        ArrayList<Integer> backgrounds = Globals.buttonBackgrounds;
        if (Globals.buttonBackgrounds.size() == 0) {
            backgrounds.clear();
            for (int i = 0; i < apps.size(); i++) {
                switch (Globals.backgroundIndex) {
                    case 1:
                        Globals.backgroundIndex = 2;
                        backgrounds.add(R.drawable.applist_download_bg_1);
                        break;
                    case 2:
                        Globals.backgroundIndex = 3;
                        backgrounds.add(R.drawable.applist_download_bg_2);
                        break;
                    case 3:
                        Globals.backgroundIndex = 1;
                        backgrounds.add(R.drawable.applist_download_bg_3);
                        break;
                    default:
                        break;
                }
            }
        }

                adapter = new AppListAdapter(this, apps, backgrounds);
                this.appList.setAdapter(adapter);

    }

    private void loadData(boolean isInternet) {
        // The flag picks one of two encoded addresses, and the decoded one is passed to the loader
        // along with the same flag.
        String decoded = StringDecoder.decode(isInternet
                ? "D049058B3BBC45D7CC6CE44792A55E1EA32303B35D76B59EDF0A2B59C9E4A7900CC8EE72A457C3AAA35F79627FD13728"
                : "D049058B3BBC45D7CC6CE44792A55E1E818EEA5735352B243AC1E96F440244A335E6A245537D5FDE321FF3E00E8AA27E");
        this.dataLoader.load(this, decoded, isInternet);
    }

    private void setupViews() {
        this.appList = (RecyclerView) findViewById(R.id.rvApplist);
        this.appList.setHasFixedSize(true);
        // Three columns, vertical, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        this.appList.setLayoutManager(gridLayoutManager);

        exitDialog = findViewById(R.id.exit_dialog);
        // With isInternet false, onAppListLoaded drops the result. A null list becomes empty, so
        // populateList opens the exit dialog.
        this.exitDialog.setSelected(true);
    }


    @Override
    public void onAppListLoaded(ArrayList<AppData> apps, boolean isInternet) {
        // Results with isInternet false are ignored. A null list becomes empty, so populateList opens
        // the exit dialog.
        if (isInternet) {
            if (apps == null) {
                apps = new ArrayList<AppData>();
            }
            Globals.exitApps = apps;
            populateList(Globals.exitApps);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity here: it only reveals the dialog when it is hidden, and
        // does nothing while the dialog is showing.
        if (exitDialog.getVisibility() == View.GONE) {
            this.exitDialog.setVisibility(View.VISIBLE);
            this.exitDialog.setAnimation(AnimationUtils.loadAnimation(S_ExitActivity.this, R.anim.s_exit_bottom_to_left));
            ImageView exit_space = (ImageView) findViewById(R.id.exit_space);
            exit_space.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_more:
                // The store link is opened only when online; otherwise a toast is shown.
                if (Globals.isOnline(this)) {
                    openPlayStore();
                } else {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.exit_no:
                finish();
                break;

            case R.id.exit_yes:
                // The thank-you screen is started before finish, so that screen is shown as this
                // one closes.
                startActivity(new Intent(this, S_ThankyouActivity.class));
                finish();
                break;
        }
    }

    private void openPlayStore() {
        try {
            // A null or empty link means nothing happens and no toast is shown.
            if (Globals.moreAppsLink != null && !Globals.moreAppsLink.equals("")) {
                Uri uri = Uri.parse(Globals.moreAppsLink);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

            }
        } catch (ActivityNotFoundException e) {
            // This is thrown when no installed app can open the link's URI.
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    private void loadCachedJson() {
        String appExitString = Globals.getPreference(this, "exit_json");
        if (!TextUtils.isEmpty(appExitString)) {
            try {
                JSONObject obj = new JSONObject(appExitString);
                // If status is false, nothing is shown, and the dialog stays as it was. A parse
                // error is only printed.
                if (obj.getBoolean("status")) {

                    // optString returns an empty string for a missing key, so the isEmpty check
                    // keeps any link already in Globals.
                    if (obj.optString("ac_link") != null && !TextUtils.isEmpty(obj.optString("ac_link"))) {
                        Globals.moreAppsLink = obj.optString("ac_link");
                    }

                    if (obj.optString("privacy_link") != null && !TextUtils.isEmpty(obj.optString("privacy_link"))) {
                        Globals.privacyLink = obj.optString("privacy_link");
                    }


                    JSONArray dataArray = obj.getJSONArray("data");
                    // An empty data array still reaches populateList as an empty list, which
                    // reveals the exit dialog.
                    if (dataArray.length() != 0) {
                        Globals.exitApps = dataLoader.parse(dataArray);
                        populateList(Globals.exitApps);
                    } else {
                        Globals.exitApps = new ArrayList<AppData>();
                        populateList(Globals.exitApps);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no cached JSON at all, the dialog is shown directly and the grid is left unset.
            this.exitDialog.setVisibility(View.VISIBLE);
            this.exitDialog.setAnimation(AnimationUtils.loadAnimation(S_ExitActivity.this, R.anim.s_exit_bottom_to_left));
            ImageView exit_space = (ImageView) findViewById(R.id.exit_space);
            exit_space.setVisibility(View.VISIBLE);
        }
    }


}
