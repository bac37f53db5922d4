/*
 * Lists the open Halakas from the repository and opens HalakaDetailsActivity for the one tapped,
 * unless its target has already been passed. The screen closes at once when offline. It reloads
 * the list on each resume: immediately the first time, and after a one-second delay afterwards. A
 * persisted error counter tracks consecutive failed loads; every failure closes the screen, and
 * the fifth in a row also signs the user out. Interstitial ads follow the same shared resume
 * counter as the details screen.
 */
package com.privinia.prayertimes.activities.halaka;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.HomeActivity;
import com.privinia.prayertimes.activities.prayertime.adapters.HalakasAdapter;
import com.privinia.prayertimes.admob.BaseActivityBannerAds;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.privinia.prayertimes.db.firebasemodels.Halaka;
import com.privinia.prayertimes.db.repos.IHalakaRepo;
import com.privinia.prayertimes.db.repos.impl.HalakaRepo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.alnolin.hfradapter.ALinearLayoutManager;
import com.alnolin.hfradapter.MBRecyclerView;
import com.alnolin.utilcommon.NetUtils;
import com.alnolin.utilcommon.RxUtils;

public class HalakasMainActivity extends BaseActivityBannerAds {

    /**
     * Filled by HalakasMainActivity_ViewBinding, not by the lookups in initUI.
     */
    @BindView(R.id.adView)
    AdView adView;
    HalakasAdapter adapter_halakas;
    IHalakaRepo repo_halakas;
    /**
     * Tells the first onResume after onCreate, which loads at once, apart from later ones, which
     * wait a second.
     */
    private boolean isFirstRun = true;
    InterstitialAd mInterstitialAd;

    private Tracker mTracker;
    String screenName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halakas_main);
        repo_halakas = getHalakaRepo();
        isFirstRun = true;
        // Without a connection there is nothing to list, so the screen closes before its views are
        // set up.
        if (!NetUtils.isOnline(this)) {
            finish();
            return;
        }
        initUI();
        initData();

        mTracker = ((MyApp) getApplication()).getDefaultTracker();
        screenName = getPackageName();

        Log.i("SCREENNAME", "Setting screen name: " + screenName);

        if (!EasySharedPreferences.isVipUser(this)) {
            mInterstitialAd = newInterstitialAd();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstRun)
            refreshHalakas();
        else
            new Handler().postDelayed(() -> {
                refreshHalakas();
            }, 1000);

        isFirstRun = false;
        // This is the same shared counter as in HalakaDetailsActivity, so resuming either screen
        // advances the ad cycle.
        HomeActivity.adCounterforShowingAds++;
        if (!EasySharedPreferences.isVipUser(this) && HomeActivity.adCounterforShowingAds % HomeActivity.adLooper == 0)
            loadInterstitial();
        mTracker.setScreenName("Activity :" + screenName);
        mTracker.setScreenName("Activity : ZikirOnlineMain");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void loadInterstitial() {
        if (mInterstitialAd == null) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void refreshHalakas() {
        RxUtils.androidDefaults(repo_halakas.getOpenedHalakas())
                .subscribe(halakas -> {
                    // A successful load resets the consecutive-failure counter and replaces the
                    // whole list.
                    EasySharedPreferences.SetHalakaErrorCounter(this, 0);
                    adapter_halakas.setAll(halakas);
                }, throwable -> {
                    // The counter is persisted, so failures accumulate across visits. With 4
                    // stored, the next failure makes it 5, which is over 4, so the user is signed
                    // out and the counter reset to 0; with 2 stored, it just becomes 3. In every
                    // case the screen then closes.
                    int errorCount = EasySharedPreferences.GetHalakaErrorCounter(this);
                    errorCount++;
                    if (errorCount > 4) {
                        LoginHelper.logout(this, null);
                        EasySharedPreferences.SetHalakaErrorCounter(this, 0);
                    } else {
                        EasySharedPreferences.SetHalakaErrorCounter(this, errorCount);
                    }
                    finish();
                });
    }

    private void initUI() {
        MBRecyclerView rv_halakas = findViewById(R.id.rv_halakas);
        rv_halakas.setLayoutManager(new ALinearLayoutManager(this));
        rv_halakas.setAdapter(adapter_halakas = new HalakasAdapter());
        adapter_halakas.setOnItemClickedListener((v, pos) -> {
            Halaka h = adapter_halakas.getItem(pos);
            // A target of 0 or less means no limit. Otherwise, a read count strictly above the
            // target blocks entry: target 100 with 101 reads shows the dialog, while exactly 100
            // still opens the details.
            if ((h.getTarget() > 0) && (h.getReadCount() > h.getTarget()))
                showTargetHasBeenAcheivedDialog();
            else
                HalakaDetailsActivity.start(this, h);
        });
    }

    private void showTargetHasBeenAcheivedDialog() {
        // Informational dialog with a single positive button that dismisses it; nothing else runs
        // after it closes.
        MaterialDialog dlgMat = new MaterialDialog.Builder(this)
                .title(R.string.halaka_target_title)
                .content(R.string.dialog_halaka_target_achieved)
                .positiveText(R.string.tamam)
                .positiveColor(Color.WHITE)
                .neutralColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .autoDismiss(true)
                .show();
    }

    private void initData() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context) {
        Intent launchIntent = new Intent(context, HalakasMainActivity.class);
        context.startActivity(launchIntent);
    }

    /**
     * Creates a repository on the database root, the same way HalakaDetailsActivity does.
     */
    public HalakaRepo getHalakaRepo() {
        DatabaseReference halakasRef = FirebaseDatabase.getInstance().getReference();
        return new HalakaRepo(halakasRef);
    }

    private void showLogoutConfirmationDialog() {
    }

    private void showSuggestionDialog() {
    }


    ///////////////////////ADS/////////////////////////

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Shows the ad the moment it finishes loading. loadInterstitial is called only from
        // onResume, when the shared counter reaches a multiple of adLooper.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        return interstitialAd;
    }

    /**
     * Shows the interstitial ad if it is available.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
