/*
 * Shows one shared counting session (a Halaka), loaded by the id in the launch intent. The user
 * taps a button to add to its read count, and live database changes are mirrored back onto the
 * screen. While in the foreground, the screen subscribes to the Halaka's listener and counts
 * itself as an online user; onPause undoes both, so resume and pause must stay paired. Taps update
 * a local AtomicLong at once and send increments through the repository, and later emissions
 * overwrite that local value in refreshHalaka. Interstitial ads are created only for non-VIP users
 * and load on a resume counter shared with other screens.
 */
package com.privinia.prayertimes.activities.halaka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.HomeActivity;
import com.privinia.prayertimes.admob.BaseActivityBannerAds;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.privinia.prayertimes.db.firebasemodels.Halaka;
import com.privinia.prayertimes.db.repos.IHalakaRepo;
import com.privinia.prayertimes.db.repos.impl.HalakaRepo;
import com.facebook.rebound.SpringConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.alnolin.utilcommon.RxUtils;
import com.alnolin.utilcommon.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class HalakaDetailsActivity extends BaseActivityBannerAds {
    InterstitialAd mInterstitialAd;
    IHalakaRepo repo_halaka;
    /**
     * Intent extra key that start writes and onCreate reads back.
     */
    private static final String KEY_HALAKA_ID = "hkid";
    private String halakaId;
    private TextView tv_halakaReadCount;
    private TextView tv_halakaOnlineUserCount;
    private TextView zikir_online_anlam;
    private MBButton btn_halakaIncrease;
    Button btnVibrate;
    /**
     * Read count shown in tv_halakaReadCount. Each tap increments it immediately, and
     * refreshHalaka resets it from every emission.
     */
    private AtomicLong totalCount = new AtomicLong(0);
    /**
     * Makes refreshHalaka set the activity title only from the first emission after creation.
     */
    private boolean isFirstRun = true;
    /**
     * Online count from the previous emission, compared in refreshHalaka to pick the flash colour.
     * It starts at 0, so a first non-zero count flashes green.
     */
    private long oldUserCountNumber = 0;
    /**
     * Subscription to the live Halaka stream; it is non-null only between listenToHalaka and
     * stopListeningToHalaka.
     */
    private Disposable currentHalakaDisposable;
    private Tracker mTracker;
    String screenName;
    boolean isVibrateOn;
    Springifier springifier = Springifier.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halaka_details);
        repo_halaka = getHalakaRepo();
        halakaId = getIntent().hasExtra(KEY_HALAKA_ID) ? getIntent().getStringExtra(KEY_HALAKA_ID) : null;
        // A missing or empty id leaves nothing to load or count, so the activity closes before any
        // view or repository work.
        if (StringUtils.isEmpty(halakaId)) {
            finish();
            return;
        }
        isFirstRun = true;

        findViewById(R.id.imgbtn_actitity_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        initUI();
        initData();

        mTracker = ((MyApp) getApplication()).getDefaultTracker();
        screenName = getPackageName();
        Log.i("SCREENNAME", "Setting screen name: " + screenName);

        if (!EasySharedPreferences.isVipUser(this))
            mInterstitialAd = newInterstitialAd();

        isVibrateOn = EasySharedPreferences.getVibrationModeZikirOnline(HalakaDetailsActivity.this);

        // The icon reflects the stored preference, and the click handler flips the preference and
        // icon together. The tap handler in initUI reads the preference on every tap, so a change
        // takes effect without restarting the screen.
        if (EasySharedPreferences.getVibrationModeZikirOnline(getBaseContext())) {
            btnVibrate.setBackgroundResource(R.drawable.vibrate_on);
        } else {
            btnVibrate.setBackgroundResource(R.drawable.vibrate_off);
        }
        btnVibrate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (EasySharedPreferences.getVibrationModeZikirOnline(getBaseContext())) {
                    EasySharedPreferences.setVibrationModeZikirOnline(getBaseContext(), false);
                    btnVibrate.setBackgroundResource(R.drawable.vibrate_off);
                } else {
                    EasySharedPreferences.setVibrationModeZikirOnline(getBaseContext(), true);
                    btnVibrate.setBackgroundResource(R.drawable.vibrate_on);
                }
            }
        });

    }

    private void initUI() {
        tv_halakaReadCount = findViewById(R.id.tv_halakaReadCount);
        tv_halakaOnlineUserCount = findViewById(R.id.tv_halakaOnlineUserCount);
        zikir_online_anlam = findViewById(R.id.zikir_online_anlam);
        btn_halakaIncrease = findViewById(R.id.btn_halakaIncrease);
        btnVibrate = findViewById(R.id.btnVibrate);

        // Resolves the theme's textColor attribute to pick a contrasting button background: white
        // text gets the black rounded shape, and any other colour gets the white one.
        TypedValue typedValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.textColor, typedValue, true);
        int theme_textColor = typedValue.data;

        if (ContextCompat.getColor(this, R.color.white) == theme_textColor) {
            btn_halakaIncrease.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_rounded_corner_black));
        } else {
            btn_halakaIncrease.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_rounded_corner_white));
        }



        // Adds a spring press effect to the counter button, scaling it to 0.95 with an Origami
        // tension of 200 and friction of 4.
        springifier.springify(btn_halakaIncrease, SpringConfig.fromOrigamiTensionAndFriction(200, 4), 0.95);

        // The first callback runs on each tap to bump the displayed count and to vibrate for 150
        // ms when enabled. The second passes its argument i to increaseHalakaCounter as the amount
        // to add on the server; its result and any error are ignored.
        btn_halakaIncrease.setAccumulatedClickListeners(i -> {
            tv_halakaReadCount.setText("" + totalCount.incrementAndGet());
            if (EasySharedPreferences.getVibrationModeZikirOnline(getBaseContext())) {
                //vibrate
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(150);
            }
        }, i -> repo_halaka.increaseHalakaCounter(halakaId, i).subscribe(aBoolean -> {
        }, throwable -> {
        }));
    }

    private void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening and the online-user increment start here and are reversed in onPause, so each
        // visible period adds one online user and removes it again.
        listenToHalaka();
        increaseOnlineUserCount();
        // adCounterforShowingAds is a static counter shared across screens, and an ad loads when
        // it is a multiple of adLooper. With adLooper at 3, for example, the third, sixth and
        // ninth resumes trigger a load.
        HomeActivity.adCounterforShowingAds++;
        if (!EasySharedPreferences.isVipUser(this) && HomeActivity.adCounterforShowingAds % HomeActivity.adLooper == 0) {
            loadInterstitial();
        }
        mTracker.setScreenName("Activity : OnlineZikirDetails");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        decreaseOnlineUserCount();
        stopListeningToHalaka();
    }

    private void increaseOnlineUserCount() {
        repo_halaka.increaseHalakaOnlineUser(halakaId).subscribe(aBoolean -> {
        }, throwable -> {
        });
    }

    private void decreaseOnlineUserCount() {
        repo_halaka.decreaseHalakaOnlineUser(halakaId).subscribe(aBoolean -> {
        }, throwable -> {
        });
    }

    /**
     * Disposing and then clearing the field means a repeated call, or a call before any listening,
     * does nothing.
     */
    private void stopListeningToHalaka() {
        if (currentHalakaDisposable != null) {
            currentHalakaDisposable.dispose();
            currentHalakaDisposable = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Shows the loading HUD, then after 600 ms hides it and runs the normal back action.
        // onOptionsItemSelected routes the toolbar home button through here too.
        showLoadingHUD(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoadingHUD();
                HalakaDetailsActivity.super.onBackPressed();
            }
        }, 600);
    }

    private void listenToHalaka() {
        // RxUtils.androidDefaults wraps the debounced listener stream before subscribing. Each
        // emission goes to refreshHalaka, and errors are dropped, so a failed stream simply stops
        // updating the screen.
        currentHalakaDisposable = RxUtils.androidDefaults(repo_halaka.getHalakaListener(halakaId)
                .debounce(500, TimeUnit.MICROSECONDS))
                .subscribe(halaka -> {
                    refreshHalaka(halaka);
                }, throwable -> {
                });
    }

    private void refreshHalaka(Halaka halaka) {
        if (isFirstRun) {
            isFirstRun = false;
            setTitle(halaka.getDesc());
        }
        // The server's read count replaces the locally incremented value, so after each emission
        // the stored count is what the screen shows.
        totalCount.set(halaka.getReadCount());
        // A null online count is shown as 0.
        long onlineCount = halaka.getOnlineUserCount() == null ? 0 : halaka.getOnlineUserCount();
        long count = halaka.getReadCount() != null ? halaka.getReadCount() : 0;
        tv_halakaOnlineUserCount.setText("" + onlineCount);
        tv_halakaReadCount.setText("" + count);
        zikir_online_anlam.setText(halaka.getDesc());
        btn_halakaIncrease.setText(halaka.getTitle());

        // Flashes the online count red when it fell and green when it rose since the last
        // emission, and leaves it alone when unchanged. For example, 5 then 3 gives red, and 3
        // then 4 gives green.
        if (oldUserCountNumber > onlineCount) {
            AnimationHelper.animateColors(tv_halakaOnlineUserCount, ContextCompat.getColor(this, R.color.red), 0, 1000, null);
        } else if (oldUserCountNumber < onlineCount) {
            AnimationHelper.animateColors(tv_halakaOnlineUserCount, ContextCompat.getColor(this, R.color.green), 0, 1000, null);
        }
        oldUserCountNumber = onlineCount;
        // The read count flashes the accent colour on every emission, whether or not it changed.
        AnimationHelper.animateColors(tv_halakaReadCount, ContextCompat.getColor(this, R.color.colorAccent), 0, 1000, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes only the Halaka's Firebase key; everything else is reread from the repository
     * listener.
     */
    public static void start(Context context, Halaka halaka) {
        Intent launchIntent = new Intent(context, HalakaDetailsActivity.class);
        launchIntent.putExtra(KEY_HALAKA_ID, halaka.getFbkey());
        context.startActivity(launchIntent);
    }

    /**
     * Builds a new repository on the database root reference each time it is called; onCreate
     * calls it once and keeps the result.
     */
    public HalakaRepo getHalakaRepo() {
        DatabaseReference halakasRef = FirebaseDatabase.getInstance().getReference();
        return new HalakaRepo(halakasRef);
    }

    ///////////////////////ADS////////////////////////

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // The ad is shown as soon as it loads, so the timing of loadInterstitial decides when an
        // ad appears. Close and load-failure events are ignored.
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

    /**
     * Loads a new interstitial ad.
     */
    private void loadInterstitial() {
        // VIP users never get an ad object, so for them this returns without making a request.
        if (mInterstitialAd == null) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
