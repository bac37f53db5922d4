/*
 * Lets the user buy or restore the ad-free purchase through an anjlab BillingProcessor and records
 * success as a VIP flag in EasySharedPreferences. onCreate shows a blocking progress dialog, joins
 * the licence key from five static getters, starts the processor and wires the buy and restore
 * buttons. onBillingInitialized closes the dialog, and the purchase and error callbacks set the
 * button state. Both buttons stay disabled while a purchase is pending and once the user is VIP.
 * After a successful purchase or restore, confirming the dialog stops OngoingWidgetService and
 * starts BottomMainActivity while the activities of the task are finished.
 */
package com.privinia.prayertimes.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.prayertime.Constants;
import com.privinia.prayertimes.activities.prayertime.receiver.OngoingWidgetService;
import com.privinia.prayertimes.admob.BaseActivity;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class ReklamKaldir extends BaseActivity implements BillingProcessor.IBillingHandler {

    Button btn_removeAds, btn_restoreAds;
    /**
     * Product id passed to bp.purchase. The restore path does not compare owned products against
     * it.
     */
    static final String ITEM_SKU = "destekle_ve_reklamlari_kaldir";
    Preference inAppPref = null;
    boolean mIsPremium = false;
    private static final String TAG = "DestekReklamKaldir";
    private Tracker mTracker;
    String screenName;
    Context context;
    ProgressDialog dialog;
    BillingProcessor bp;
    ImageView iv_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right,
                R.anim.push_out_left);

        context = this;
        setContentView(R.layout.destek_reklam_kaldir);

        // Not cancelable, so the screen stays blocked until onBillingInitialized dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.txt_sayfa_yukleniyor));
        dialog.setCancelable(false);
        dialog.show();

        btn_removeAds = findViewById(R.id.btn_removeAds);
        btn_restoreAds = findViewById(R.id.btn_restoreAds);
        iv_back = findViewById(R.id.iv_toolbar_back);
        try {
            getSupportActionBar().setTitle(R.string.btn_settings_reklamlar_kaldir);
        } catch (Exception e) {
        }

        // Obtain the shared Tracker instance.
        MyApp application = (MyApp) getApplication();
        mTracker = application.getDefaultTracker();
        screenName = "DestekReklamKaldir";
        Log.i("SCREENNAME", "Setting screen name: " + screenName);

        // The billing licence key is assembled from its parts
        String temp = "";
        String temp2 = getPaajgtfgfasdf();
        String temp3 = getPaajghgfhdscvsdf();
        String temp4 = getPasdf();
        String temp5 = getPaasdfasdf();
        String temp6 = getPaasdhgdfgfasdf();
        // The parts are joined in the order getPasdf, getPaasdfasdf, getPaasdhgdfgfasdf,
        // getPaajgtfgfasdf, getPaajghgfhdscvsdf. Changing this order changes the key handed to
        // BillingProcessor.
        temp += temp4 + temp5 + temp6 + temp2 + temp3;


        // The activity is both the context and the IBillingHandler, so initialization, purchase
        // and error results arrive in the callbacks below.
        bp = new BillingProcessor(this, temp, this);
        bp.initialize();
        // Both buttons are disabled until a billing callback answers. onProductPurchased keeps
        // them off, and onBillingError turns them back on for every code except 7.
        btn_removeAds.setOnClickListener(view -> {
            if (MyApp.isNetworkAvailable(ReklamKaldir.this)) {
                bp.purchase(ReklamKaldir.this, ITEM_SKU);
                btn_removeAds.setEnabled(false);
                btn_restoreAds.setEnabled(false);
            } else {
                noInternetDialog();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_restoreAds.setOnClickListener(view -> {
            if (MyApp.isNetworkAvailable(ReklamKaldir.this)) {

                // Any owned product counts as a restore, not only ITEM_SKU. An empty list shows a
                // toast and leaves the buttons enabled.
                List<String> listedUrunler = bp.listOwnedProducts();
                if (listedUrunler.size() == 0) {
                    Toast.makeText(context, R.string.txt_odeme_islemi_once_yapilmamis, Toast.LENGTH_LONG).show();
                } else {
                    EasySharedPreferences.setVipUser(context, true);
                    btn_removeAds.setEnabled(false);
                    btn_restoreAds.setEnabled(false);
                    new MaterialDialog.Builder(ReklamKaldir.this)
                            .title(R.string.app_name)
                            .cancelable(false)
                            .content(R.string.txt_odeme_islemi_basarilii)
                            .positiveText(R.string.tamam)
                            .positiveColor(Color.WHITE)
                            .backgroundColor(Color.DKGRAY)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);

                                    // Confirming stops the widget service, starts
                                    // BottomMainActivity and resets the fragment flag.
                                    // finishAffinity then closes this activity and those below it
                                    // in the task.
                                    OngoingWidgetService.stop(ReklamKaldir.this);
                                    Intent i = new Intent(ReklamKaldir.this, BottomMainActivity.class);
                                    startActivity(i);
                                    Constants.IS_ANOTHER_FRAGMENT_OPEN = false;
                                    finishAffinity();
                                    finish();
                                }
                            }).show().show();
                }
            } else {
                noInternetDialog();
            }
        });


        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        // Sets the button state on every creation: a VIP user sees both buttons disabled, and
        // anyone else sees them enabled.
        if (EasySharedPreferences.isVipUser(getApplicationContext())) {
            btn_removeAds.setEnabled(false);
            btn_restoreAds.setEnabled(false);
        } else {
            btn_removeAds.setEnabled(true);
            btn_restoreAds.setEnabled(true);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.pull_in_left,
                R.anim.push_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Releases the BillingProcessor when one was created, then drops the reference.
     */
    @Override
    public void onDestroy() {
        if (bp != null)
            bp.release();

        bp = null;
        super.onDestroy();
    }

    /**
     * Runs when the processor is ready. It dismisses the blocking dialog and requests owned
     * purchases from Google, ignoring both the success and the error outcome.
     */
    @Override
    public void onBillingInitialized() {
        dialog.dismiss();
        bp.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
            @Override
            public void onPurchasesSuccess() {
            }

            @Override
            public void onPurchasesError() {
            }
        });
    }

    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    /**
     * Success path for bp.purchase. The buttons stay disabled, the VIP flag is saved at once, and
     * a non-cancelable dialog leads to the same restart as a restore.
     */
    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {

        btn_removeAds.setEnabled(false);
        btn_restoreAds.setEnabled(false);

        EasySharedPreferences.setVipUser(context, true);
        new MaterialDialog.Builder(ReklamKaldir.this)
                .title(R.string.app_name)
                .cancelable(false)
                .content(R.string.txt_odeme_islemi_basarilii)
                .positiveText(R.string.tamam)
                .positiveColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        OngoingWidgetService.stop(ReklamKaldir.this);
                        Intent i = new Intent(ReklamKaldir.this, BottomMainActivity.class);
                        startActivity(i);

                        Constants.IS_ANOTHER_FRAGMENT_OPEN = false;

                        finishAffinity();
                        finish();

                    }
                }).show().show();

        Log.i("iAP", "PURCHASED");
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    /**
     * Code 7 shows the txt_odeme_islemi_once_yapilmis toast, marks the user VIP and keeps both
     * buttons off. Any other code turns the buttons back on for another try and logs the code with
     * the throwable's message, or with an empty string when the throwable is null.
     */
    @Override
    public void onBillingError(int i, Throwable throwable) {
        if (i == 7) {
            Toast.makeText(context, R.string.txt_odeme_islemi_once_yapilmis, Toast.LENGTH_LONG).show();
            EasySharedPreferences.setVipUser(context, true);
            btn_removeAds.setEnabled(false);
            btn_restoreAds.setEnabled(false);
        } else {
            btn_removeAds.setEnabled(true);
            btn_restoreAds.setEnabled(true);
            Log.i("iAP", "mConsumeFinishedListener CODE: " + i + ", Result = " + (throwable != null ? throwable.getMessage() : ""));

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Replaces BaseActivity's version. It only informs the user and closes on OK, leaving the
     * buttons as they were.
     */
    @Override
    public void noInternetDialog() {
        new MaterialDialog.Builder(ReklamKaldir.this)
                .title(R.string.warning)
                .content(R.string.txt_internet_kontrol)
                .positiveColor(Color.WHITE)
                .negativeColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .positiveText(R.string.tamam)
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * One of the five key parts. The join order in onCreate, not the order of these methods,
     * decides the key.
     */
    public static String getPasdf() {
        return "YOUR_LICENSE_KEY_PART_1";
    }

    public static String getPaasdfasdf() {
        return "YOUR_LICENSE_KEY_PART_2";
    }

    public static String getPaasdhgdfgfasdf() {
        return "YOUR_LICENSE_KEY_PART_3";
    }

    public static String getPaajgtfgfasdf() {
        return "YOUR_LICENSE_KEY_PART_4";
    }

    public static String getPaajghgfhdscvsdf() {
        return "YOUR_LICENSE_KEY_PART_5";
    }

}
