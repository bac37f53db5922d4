/*
 * Runs a counter screen for one ZikirItem, which callers hand over through the static zItem field
 * before the activity starts. Each tap on the main button raises okunan and omurBoyu. When okunan
 * reaches hedef, zikirTur goes up by one and okunan returns to zero. The vibration preference
 * lives in EasySharedPreferences and is read again on every tap, so the toggle buttons take effect
 * at once. onPause writes the changed item back through MyDatabase. onResume advances a counter
 * shared with HomeActivity and, for non-VIP users, loads an interstitial whose listener shows it
 * as soon as it arrives.
 */
package com.privinia.prayertimes.zikirmatik;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.HomeActivity;
import com.privinia.prayertimes.admob.BaseActivityBannerAds;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.privinia.prayertimes.db.MyDatabase;
import com.privinia.prayertimes.db.ZikirItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.melnykov.fab.FloatingActionButton;

public class ZikirMatikCek extends BaseActivityBannerAds {
    TextView tvHedef, tvOkunan, tvOmurBoyu;
    TextView tvZikir, tvZikirTur;
    Button btnAnlam, btnFayda;
    ImageView iv_info;
    Button btnArttir;
    FloatingActionButton btnMinus, btnReset;
    MaterialDialog contentDialog;
    /**
     * Static and mutated in place by the click handlers; when it is null, onCreate attaches no
     * listeners and onPause skips the save.
     */
    public static ZikirItem zItem;
    /**
     * Created in onCreate and released in onDestroy.
     */
    private MediaPlayer turVoice;
    Button btnVibrate;
    boolean isVibrateOn;

    //ANALYTICS
    private Tracker mTracker;
    String screenName;
    String analyticsScreenName = "";

    //ADMOB
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entrance animation; onPause applies the mirrored pair when leaving.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.zikir_matik_cek);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvHedef = findViewById(R.id.zikirCekHedef);
        tvOkunan = findViewById(R.id.zikirCekOkunan);
        tvOmurBoyu = findViewById(R.id.zikirCekOmurBoyu);
        tvZikir = findViewById(R.id.zikirCekZikir);
        tvZikirTur = findViewById(R.id.zikirTur);

        btnAnlam = findViewById(R.id.btnZikirCekAnlamNe);
        btnFayda = findViewById(R.id.btnZikirCekNeyeFaydali);
        iv_info = findViewById(R.id.iv_info);

        btnArttir = findViewById(R.id.btnZikirCekArttir);
        btnMinus = findViewById(R.id.fab_minus);
        btnReset = findViewById(R.id.fab_reset);

        turVoice = MediaPlayer.create(this, R.raw.finish_sound);

        btnVibrate = findViewById(R.id.btnVibrate);
        isVibrateOn = EasySharedPreferences.getVibrationMode(this);

        //ANALYTICS BEGIN
        mTracker = ((MyApp) getApplication()).getDefaultTracker();
        // Kept for onResume, which sends it to the analytics tracker.
        screenName = getLocalClassName();
        Log.i("SCREENNAME", "Setting screen name: " + screenName);
        //ANALYTICS END

        if (zItem != null) {
            // Concatenating with "" turns the int into text; passing a bare int to setText would
            // make Android treat it as a string resource id.
            tvHedef.setText("" + zItem.hedef);
            tvOkunan.setText("" + zItem.okunan);
            tvOmurBoyu.setText("" + zItem.omurBoyu);
            tvZikir.setText(zItem.zikir);
            tvZikirTur.setText("" + zItem.zikirTur);

            btnAnlam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(getString(R.string.anlam), zItem.anlam);
                }
            });

            btnFayda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(getString(R.string.neye_faydali), zItem.fayda);
                }
            });

            iv_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows anlam and fayda together in a custom layout. Its child views are
                    // looked up from getCustomView only after show() has built the dialog.
                    contentDialog = new MaterialDialog.Builder(ZikirMatikCek.this)
                            .backgroundColor(Color.DKGRAY)
                            .customView(R.layout.view_zikirmatik_dialog, false)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    TextView tv_anlamine = (TextView) contentDialog.getCustomView().findViewById(R.id.tv_anlamine);
                    tv_anlamine.setText(zItem.anlam);

                    TextView tv_neyefaydali = (TextView) contentDialog.getCustomView().findViewById(R.id.tv_neyefaydali);
                    tv_neyefaydali.setText(zItem.fayda);

                    // The OK button inside the custom layout closes the dialog through
                    // contentDialog, which always refers to the most recently built dialog.
                    Button dialogBtn_ok = (Button) contentDialog.getCustomView().findViewById(R.id.btn_ok);
                    dialogBtn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            contentDialog.dismiss();
                        }
                    });

                    contentDialog.show();
                }
            });

            btnArttir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: hedef 33 and okunan 32; this tap makes okunan 33, which equals
                    // hedef, so zikirTur rises and okunan goes back to 0. The test is equality, so
                    // the round closes only on the exact tap that reaches hedef.
                    zItem.okunan += 1;
                    zItem.omurBoyu += 1;
                    tvOmurBoyu.setText(zItem.omurBoyu + "");
                    tvOkunan.setText(zItem.okunan + "");
                    if (zItem.okunan == zItem.hedef) {
                        zItem.zikirTur += 1;
                        tvZikirTur.setText(zItem.zikirTur + "");
                        // This 400 ms pulse marks a finished round whatever the vibration
                        // preference is. When the preference is on, the 150 ms tap pulse below
                        // also fires on the same tap.
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(400);
                        zItem.okunan = 0;
                        tvOkunan.setText(zItem.okunan + "");
                    }
                    // The preference is read fresh on each tap, so a toggle takes effect from the
                    // next tap.
                    if (EasySharedPreferences.getVibrationMode(getBaseContext())) {
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(150);
                    }
                }
            });

            // Toggles the same stored vibration preference as btnVibrate and swaps this button's
            // icon; it leaves the counts untouched.
            btnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EasySharedPreferences.getVibrationMode(getBaseContext())) {
                        EasySharedPreferences.setVibrationMode(getBaseContext(), false);
                        btnMinus.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.vibrate_off, null));
                    } else {
                        EasySharedPreferences.setVibrationMode(getBaseContext(), true);
                        btnMinus.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.vibrate_on, null));
                    }
                }
            });

            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // autoDismiss(false) means each callback must dismiss the dialog itself.
                    // cancelable(false) leaves the two buttons as the only way to close it.
                    contentDialog = new MaterialDialog.Builder(ZikirMatikCek.this)
                            .title(R.string.sifirla)
                            .cancelable(false)
                            .neutralText(R.string.txt_vazgec)
                            .autoDismiss(false)
                            .content(R.string.zikir_sayisi_sifirla_soru)
                            .positiveText(R.string.evet_sifirla)
                            .iconRes(android.R.drawable.ic_dialog_alert)
                            .positiveColor(Color.WHITE)
                            .neutralColor(Color.WHITE)
                            .backgroundColor(Color.DKGRAY)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onNeutral(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // Clears okunan and zikirTur but keeps omurBoyu and hedef; the
                                    // database sees the change at the next onPause.
                                    zItem.okunan = 0;
                                    zItem.zikirTur = 0;
                                    tvOkunan.setText(zItem.okunan + "");
                                    tvZikirTur.setText(zItem.zikirTur + "");
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    contentDialog.show();
                }
            });
            // Sets the initial icon from the stored preference so it matches before the first
            // toggle.
            if (EasySharedPreferences.getVibrationMode(getBaseContext())) {
                btnVibrate.setBackgroundResource(R.drawable.vibrate_on);
            }else {
                btnVibrate.setBackgroundResource(R.drawable.vibrate_off);
            }
            btnVibrate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EasySharedPreferences.getVibrationMode(getBaseContext())) {
                        EasySharedPreferences.setVibrationMode(getBaseContext(), false);
                        btnVibrate.setBackgroundResource(R.drawable.vibrate_off);
                    } else {
                        EasySharedPreferences.setVibrationMode(getBaseContext(), true);
                        btnVibrate.setBackgroundResource(R.drawable.vibrate_on);
                    }
                }
            });
        }

        //ADMOB STUFF
        mInterstitialAd = new InterstitialAd(ZikirMatikCek.this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Replaces the instance assigned above with one from newInterstitialAd, which carries the
        // listener; loadInterstitial later loads into this field.
        mInterstitialAd = newInterstitialAd();
    }

    /**
     * The listener calls showInterstitial from onAdLoaded, so a successful load in onResume leads
     * straight to display. Failed loads and closes do nothing.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // Does nothing if the field is unset or no ad has finished loading yet.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void loadInterstitial() {
        // Builds a plain request tagged with a request agent string; the load is asynchronous and
        // reports to the listener set in newInterstitialAd.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Generic one-button dialog, stored in contentDialog. Because autoDismiss is off and
     * cancelable is false, the positive callback's dismiss is the only way to close it.
     */
    private void showDialog(String title, String content) {
        (contentDialog = new MaterialDialog.Builder(this)
                .title(title)
                .cancelable(false)
                .autoDismiss(false)
                .content(content)
                .positiveText(R.string.tamam)
                .positiveColor(Color.WHITE)
                .neutralColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                    }
                }).show()).show();
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (zItem == null)
            return;
        // Every pause writes the whole item back, so a reset or new taps survive leaving the
        // screen. The database helper is opened and closed within the call.
        MyDatabase db = new MyDatabase(this);
        db.updateZikir(zItem);
        db.close();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Records the same local class name that onCreate stores in screenName.
        analyticsScreenName = this.getLocalClassName();
    }

    @Override
    public void onResume() {
        super.onResume();
        //ADMOB STUFF
        HomeActivity.adCounterforShowingAds++;
        // Check if user is vip.
        boolean isVipUser = EasySharedPreferences.isVipUser(ZikirMatikCek.this);
        // The counter is static on HomeActivity and rises on every resume for all users. Non-VIP
        // users get a load only on multiples of adLooper; for example, with adLooper 3, loads
        // happen at counts 3, 6, 9.
        if (!isVipUser) {
            if (HomeActivity.adCounterforShowingAds % HomeActivity.adLooper == 0) {
                loadInterstitial();
            }
        }

        //ANALYTICS BEGIN
        mTracker.setScreenName("Activity :" + screenName);
        // A screen view hit is sent on each resume, with the class name prefixed by "Activity :".
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        //ANALYTICS END
    }

    @Override
    public void onDestroy() {
        // Releasing frees the player's native resources; setting the field to null keeps later
        // code from reaching the released player.
        if (turVoice != null) {
            turVoice.release();
            turVoice = null;
        }
        super.onDestroy();
    }

}
