/*
 * Hosts the app's main screen, where a navigation drawer selection either swaps a fragment into
 * R.id.container and sets the action bar title, or starts another activity. The mapping from
 * drawer position to screen depends on whether LanguageUtils.isTurkish() reports true, and the two
 * lists differ in length and order. onCreate sets the layout, starts an anonymous Firebase sign-in
 * when LoginHelper reports no user, asks IPLocationHelper to sync, wires the drawer fragment and
 * builds one interstitial ad. Every drawer selection increments a static counter, and on each
 * multiple of adLooper a non-VIP user triggers an ad load whose listener shows the ad as soon as
 * it arrives. The back key opens the drawer first and only asks to exit when the drawer is already
 * open.
 */
package com.privinia.prayertimes.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.dua_istekleri.DuaaFeedsActivity;
import com.privinia.prayertimes.activities.dua_istekleri.IPLocationHelper;
import com.privinia.prayertimes.activities.dua_istekleri.LoginActivity;
import com.privinia.prayertimes.activities.esmaulhusna.EsmaulHusnaFragment;
import com.privinia.prayertimes.activities.halaka.HalakasMainActivity;
import com.privinia.prayertimes.activities.halaka.LoginHelper;
import com.privinia.prayertimes.activities.kible_pusulasi.KiblePusulasiMainActivity;
import com.privinia.prayertimes.activities.language.LanguageUtils;
import com.privinia.prayertimes.admob.BaseActivity;
import com.privinia.prayertimes.animatedlistview.AbdestListViewActivity;
import com.privinia.prayertimes.animatedlistview.DuaVeSurelerListView;
import com.privinia.prayertimes.animatedlistview.EzanListViewActivity;
import com.privinia.prayertimes.animatedlistview.NamazListViewActivity;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.privinia.prayertimes.orucrehberi.OrucMainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;

public class HomeActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {
    /**
     * Modulus for adCounterforShowingAds: an interstitial load is requested on every 18th drawer
     * selection.
     */
    public static final int adLooper = 18;
    /**
     * Static, so the count is shared by every HomeActivity instance in the process and is not
     * reset when the activity is recreated. Both language branches pre-increment it before the
     * modulus test, so the first request happens on the 18th selection.
     */
    public static int adCounterforShowingAds = 0;
    /**
     * Holds the exit-confirmation dialog built in onBackPressed.
     */
    MaterialDialog contentDialog;
    /**
     * Built once in onCreate and reused for every loadInterstitial call; its listener shows the ad
     * on load.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Used to store the last screen title. For use in {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The compass menu item is only added on API 18 or later, the same threshold the drawer's
        // compass entries check before starting KiblePusulasiMainActivity.
        if (Build.VERSION.SDK_INT >= 18) {
            getMenuInflater().inflate(R.menu.kible_compass_menu, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the compass item is handled here. Every item, including this one, is still passed
        // to the superclass, whose result is returned.
        if (id == R.id.kible_compass_menu) {
            Intent kibleCompass = new Intent(this, KiblePusulasiMainActivity.class);
            startActivity(kibleCompass);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_fragment);
        // When LoginHelper reports no signed-in user, an anonymous sign-in is started without
        // waiting for its result. Any exception thrown while starting it is swallowed, so the
        // screen still opens.
        if (!LoginHelper.IsUserLoggedIn()) {
            try {
                FirebaseAuth auth = FirebaseAuth.getInstance();
                auth.signInAnonymously();
            } catch (Exception ignored) {}
        }

        //Anonymous kullanıcının IP adresliş yer bilgisini güncelliyoruz.
        IPLocationHelper.getInstance().syncAndSaveIfNeeded();

        // The drawer fragment is declared in activity_main_fragment, so it can only be found after
        // setContentView. setUp also needs the DrawerLayout from that same layout.
        mNavigationDrawerFragment = (NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // mTitle starts as the activity title until a PlaceholderFragment reports a section
        // through onSectionAttached.
        mTitle = getTitle();

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, findViewById(R.id.drawer_layout));

        // Replaces the action bar's home/up icon with the menuu drawable once the drawer is set
        // up.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menuu);

        // Assigned here so that loadInterstitial, which calls loadAd on it without a null check,
        // has an instance on every later drawer selection.
        mInterstitialAd = newInterstitialAd();

    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Maps a zero-based drawer position, compared as position + 1, to a screen. The Turkish
        // list has 19 mapped entries and the other list has 16, so the same position can lead to
        // different screens. For example, position 6 opens the getHadisler set in Turkish but
        // getImaninSartlari otherwise. The language is read on each selection rather than cached.
        boolean isTurkish = LanguageUtils.isTurkish();

        if (isTurkish) {
            // Worked example: the counter goes from 17 to 18 on this tap, 18 % 18 == 0, so a load
            // is requested unless isVipUser is true. The increment happens even for VIP users
            // because it is evaluated before the && test. The ad is shown later from onAdLoaded,
            // not here.
            if (++adCounterforShowingAds % adLooper == 0 && !EasySharedPreferences.isVipUser(this))
                loadInterstitial(); // Reklam yükleme işlemleri.

            // update the main content by replacing fragments
            FragmentManager fragmentManager = getSupportFragmentManager();

            // Fragment entries replace whatever is in R.id.container, and the commit is applied
            // asynchronously. The title is set here right away rather than by the fragment.
            if (position + 1 == 1) {
                fragmentManager.beginTransaction().replace(R.id.container, new AnasayfaFragment()).commit();
                setActionBarTitle(getString(R.string.txt_anasayfa));
            } else if (position + 1 == 2) {
                fragmentManager.beginTransaction().replace(R.id.container, new DuaVeSurelerListView()).commit();
                setActionBarTitle(getString(R.string.appname_duavesureler));
            } else if (position + 1 == 3) {
                fragmentManager.beginTransaction().replace(R.id.container, new EzanListViewActivity()).commit();
                setActionBarTitle(getString(R.string.txt_ezan));
            } else if (position + 1 == 4) {
                fragmentManager.beginTransaction().replace(R.id.container, new AbdestListViewActivity()).commit();
                setActionBarTitle(getString(R.string.txt_abdest));
            } else if (position + 1 == 5) {
                fragmentManager.beginTransaction().replace(R.id.container, new NamazListViewActivity()).commit();
                setActionBarTitle(getString(R.string.txt_namaz));
            } else if (position + 1 == 6) {
                fragmentManager.beginTransaction().replace(R.id.container, new EsmaulHusnaFragment()).commit();
                setActionBarTitle(getString(R.string.txt_esmaulhusna));
            } else if (position + 1 == 7) {
                // These entries pass the fragment manager and a parameter set from
                // DuaVeSurelerParametersHelper to BaseFragment.getFragmentToStart instead of
                // replacing the container directly.
                BaseFragment.getFragmentToStart(fragmentManager, DuaVeSurelerParametersHelper.getHadisler());
                setActionBarTitle(getString(R.string.txt_hadisler));

            } else if (position + 1 == 8) {
                BaseFragment.getFragmentToStart(fragmentManager, DuaVeSurelerParametersHelper.getImaninSartlari());
                setActionBarTitle(getString(R.string.txt_imanin_sartlari));

            } else if (position + 1 == 9) {
                BaseFragment.getFragmentToStart(fragmentManager, DuaVeSurelerParametersHelper.getIslaminSartlari());
                setActionBarTitle(getString(R.string.txt_islamin_sartlari));

            } else if (position + 1 == 10) {
                fragmentManager.beginTransaction().replace(R.id.container, new ZikirMatikFragment()).commit();
                setActionBarTitle(getString(R.string.txt_zikirmatik));

            } else if (position + 1 == 11) {
                if (LanguageUtils.isTurkish()) {
                    // Offline: the dialog's positive button opens the system wireless settings and
                    // the negative button only dismisses it. No screen is started in this case.
                    if (MyApp.isNetworkAvailable(this) == false) {
                        new MaterialDialog.Builder(this)
                                .title(R.string.internet_baglanti_hatasi)
                                .content(R.string.online_zikir_internet_warning_content)
                                .positiveColor(Color.WHITE)
                                .negativeColor(Color.WHITE)
                                .backgroundColor(Color.DKGRAY)
                                .positiveText(R.string.baglanti_ayarlari)
                                .negativeText(R.string.tamam)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                                        startActivity(intent);

                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();

                                    }
                                })
                                .show();
                    } else {
                        // Without a signed-in user, an anonymous sign-in is awaited behind a
                        // non-cancelable progress dialog. HalakasMainActivity opens only if the
                        // task succeeded and returned a user; otherwise the dialog closes and the
                        // user stays on this screen.
                        if (!LoginHelper.IsUserLoggedIn()) {
                            ProgressDialog progressDialog = new ProgressDialog(this);
                            progressDialog.setTitle(getString(R.string.txt_yukleniyor));
                            progressDialog.setMessage(getString(R.string.txt_lutfen_bekleyin));
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            try {
                                FirebaseAuth auth = FirebaseAuth.getInstance();
                                // The activity-scoped listener overload of the Play services Task
                                // ties the callback to this activity's lifecycle, so it is removed
                                // when the activity stops.
                                auth.signInAnonymously().addOnCompleteListener(this, (task) -> {
                                    progressDialog.dismiss();
                                    if (task.isSuccessful() && task.getResult().getUser() != null)
                                        HalakasMainActivity.start(HomeActivity.this);
                                });
                            } catch (Exception e) {
                                // If starting the sign-in throws, the progress dialog is closed
                                // here, because it is not cancelable and would otherwise stay on
                                // screen.
                                progressDialog.dismiss();
                            }
                        } else
                            HalakasMainActivity.start(HomeActivity.this);
                    }


                } else {
                    Toast.makeText(this, "This option will be added soon for English", Toast.LENGTH_LONG).show();

                }
            } else if (position + 1 == 12) {
                // Same offline dialog as the previous entry, but with the content text for the
                // DuaaFeedsActivity path.
                if (MyApp.isNetworkAvailable(this) == false) {
                    new MaterialDialog.Builder(this)
                            .title(R.string.internet_baglanti_hatasi)
                            .content(R.string.dua_istekleri_internet_warning_content)
                            .positiveColor(Color.WHITE)
                            .negativeColor(Color.WHITE)
                            .backgroundColor(Color.DKGRAY)
                            .positiveText(R.string.baglanti_ayarlari)
                            .negativeText(R.string.tamam)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                                    startActivity(intent);

                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();

                                }
                            })
                            .show();
                } else {
                    // Three outcomes. With no user, LoginActivity opens. With an anonymous user,
                    // that user is logged out and LoginActivity opens after a delay. With any
                    // other signed-in user, DuaaFeedsActivity opens directly.
                    if (LoginHelper.IsUserLoggedIn()) {
                        if (LoginHelper.IsUserLoggedInAnonymous()) {
                            ProgressDialog progressDialog = new ProgressDialog(this);
                            progressDialog.setTitle(R.string.txt_yukleniyor);
                            progressDialog.setMessage(getString(R.string.txt_lutfen_bekleyin));
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            LoginHelper.LogoutAnonymous();
                            // LoginActivity starts 500 ms after LogoutAnonymous is called, and the
                            // progress dialog covers that gap. The Handler binds to the looper of
                            // the UI thread this callback runs on.
                            new Handler().postDelayed(() -> {
                                progressDialog.dismiss();
                                LoginActivity.start(this, false, false);
                            }, 500);

                        } else
                            DuaaFeedsActivity.start(this);
                    } else
                        LoginActivity.start(this, false, false);
                }

            } else if (position + 1 == 13) {
                // Only Turkish users reach OrucMainActivity; everyone else gets a toast.
                if (LanguageUtils.isTurkish()) {
                    Intent orucRehberiIntent = new Intent(this, OrucMainActivity.class);
                    startActivity(orucRehberiIntent);
                } else {
                    Toast.makeText(this, "This option will be added soon for English", Toast.LENGTH_LONG).show();

                }
            } else if (position + 1 == 14) {
                fragmentManager.beginTransaction().replace(R.id.container, new SpecialDaysFragment()).commit();
                setActionBarTitle(getString(R.string.onemli_gunler));
            } else if (position + 1 == 15) {
                // Build.VERSION.SDK holds the API level as a string and is parsed here. Below 18,
                // a dialog with a single dismiss button is shown instead of the compass. The title
                // is set even though a separate activity is started.
                if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 18) {
                    Intent kiblePusulasiIntent = new Intent(this, KiblePusulasiMainActivity.class);
                    startActivity(kiblePusulasiIntent);
                    setActionBarTitle(getString(R.string.kible_pusulasi));
                } else {
                    new MaterialDialog.Builder(this)
                            .title(R.string.android_surumu)
                            .content(R.string.android_version_warning_content)
                            .positiveColor(Color.WHITE)
                            .backgroundColor(Color.DKGRAY)
                            .positiveText(R.string.tamam)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            } else if (position + 1 == 16) {
                // Same BaseFragment.getFragmentToStart path as the other parameter-set entries,
                // using the getDavutKaya set.
                BaseFragment.getFragmentToStart(fragmentManager, DuaVeSurelerParametersHelper.getDavutKaya());
                setActionBarTitle(getString(R.string.txt_davut_kaya));
            } else if (position + 1 == 17) {
                fragmentManager.beginTransaction().replace(R.id.container, new BildirimlerFragment()).commit();
                setActionBarTitle(getString(R.string.bildirimler));

            } else if (position + 1 == 18) {
                fragmentManager.beginTransaction().replace(R.id.container, new IletisimFragment()).commit();
                setActionBarTitle(getString(R.string.iletisim));

            } else if (position + 1 == 19) {
                fragmentManager.beginTransaction().replace(R.id.container, new AyarlarFragment()).commit();
                setActionBarTitle(getString(R.string.settings));

            } else {
                // update the main content by replacing fragments
                fragmentManager.beginTransaction().replace(R.id.container, PlaceholderFragment.newInstance(position + 1)).commit();
                setActionBarTitle(getString(R.string.appname_duavesureler));
            }
        } else {
            // Same shared counter as the Turkish branch, so the ad cadence carries on across a
            // language change.
            if (++adCounterforShowingAds % adLooper == 0 && !EasySharedPreferences.isVipUser(this))
                loadInterstitial(); // Reklam yükleme işlemleri.

            // update the main content by replacing fragments
            FragmentManager fragmentManager = getSupportFragmentManager();

            // The non-Turkish list keeps the first six entries, then omits the getHadisler,
            // HalakasMainActivity and OrucMainActivity entries. Everything from position 6 on is
            // therefore shifted: settings is position 15 here but 18 in the Turkish list.
            if (position + 1 == 1) {
                fragmentManager.beginTransaction().replace(R.id.container, new AnasayfaFragment()).commit();
                setActionBarTitle(getString(R.string.txt_anasayfa));
            } else if (position + 1 == 2) {
                fragmentManager.beginTransaction().replace(R.id.container, new DuaVeSurelerListView()).commit();
                setActionBarTitle(getString(R.string.appname_duavesureler));
            } else if (position + 1 == 3) {
                fragmentManager.beginTransaction().replace(R.id.container, new EzanListViewActivity()).commit();
                setActionBarTitle(getString(R.string.txt_ezan));
            } else if (position + 1 == 4) {
                fragmentManager.beginTransaction().replace(R.id.container, new AbdestListViewActivity()).commit();
                setActionBarTitle(getString(R.string.txt_abdest));
            } else if (position + 1 == 5) {
                fragmentManager.beginTransaction().replace(R.id.container, new NamazListViewActivity()).commit();
                setActionBarTitle(getString(R.string.txt_namaz));
            } else if (position + 1 == 6) {
                fragmentManager.beginTransaction().replace(R.id.container, new EsmaulHusnaFragment()).commit();
                setActionBarTitle(getString(R.string.txt_esmaulhusna));

            } else if (position + 1 == 7) {
                BaseFragment.getFragmentToStart(fragmentManager, DuaVeSurelerParametersHelper.getImaninSartlari());
                setActionBarTitle(getString(R.string.txt_imanin_sartlari));

            } else if (position + 1 == 8) {
                BaseFragment.getFragmentToStart(fragmentManager, DuaVeSurelerParametersHelper.getIslaminSartlari());
                setActionBarTitle(getString(R.string.txt_islamin_sartlari));

            } else if (position + 1 == 9) {
                fragmentManager.beginTransaction().replace(R.id.container, new ZikirMatikFragment()).commit();
                setActionBarTitle(getString(R.string.txt_zikirmatik));

            } else if (position + 1 == 10) {
                // Same network check and three-way login routing as the Turkish list's twelfth
                // entry.
                if (MyApp.isNetworkAvailable(this) == false) {
                    new MaterialDialog.Builder(this)
                            .title(R.string.internet_baglanti_hatasi)
                            .content(R.string.dua_istekleri_internet_warning_content)
                            .positiveColor(Color.WHITE)
                            .negativeColor(Color.WHITE)
                            .backgroundColor(Color.DKGRAY)
                            .positiveText(R.string.baglanti_ayarlari)
                            .negativeText(R.string.tamam)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                                    startActivity(intent);

                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();

                                }
                            })
                            .show();
                } else {
                    if (LoginHelper.IsUserLoggedIn()) {
                        if (LoginHelper.IsUserLoggedInAnonymous()) {
                            ProgressDialog progressDialog = new ProgressDialog(this);
                            progressDialog.setTitle(R.string.txt_yukleniyor);
                            progressDialog.setMessage(getString(R.string.txt_lutfen_bekleyin));
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            LoginHelper.LogoutAnonymous();
                            // Same 500 ms delayed hand-off to LoginActivity after the anonymous
                            // logout.
                            new Handler().postDelayed(() -> {
                                progressDialog.dismiss();
                                LoginActivity.start(this, false, false);
                            }, 500);

                        } else
                            DuaaFeedsActivity.start(this);
                    } else
                        LoginActivity.start(this, false, false);
                }

            } else if (position + 1 == 11) {
                fragmentManager.beginTransaction().replace(R.id.container, new SpecialDaysFragment()).commit();
                setActionBarTitle(getString(R.string.onemli_gunler));
            } else if (position + 1 == 12) {
                // Same API-18 compass check as in the Turkish list.
                if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 18) {
                    Intent kiblePusulasiIntent = new Intent(this, KiblePusulasiMainActivity.class);
                    startActivity(kiblePusulasiIntent);
                    setActionBarTitle(getString(R.string.kible_pusulasi));
                } else {
                    new MaterialDialog.Builder(this)
                            .title(R.string.android_surumu)
                            .content(R.string.android_version_warning_content)
                            .positiveColor(Color.WHITE)
                            .backgroundColor(Color.DKGRAY)
                            .positiveText(R.string.tamam)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            } else if (position + 1 == 13) {
                BaseFragment.getFragmentToStart(fragmentManager, DuaVeSurelerParametersHelper.getDavutKaya());
                setActionBarTitle(getString(R.string.txt_davut_kaya));
            } else if (position + 1 == 14) {
                fragmentManager.beginTransaction().replace(R.id.container, new BildirimlerFragment()).commit();
                setActionBarTitle(getString(R.string.bildirimler));

            } else if (position + 1 == 15) {
                fragmentManager.beginTransaction().replace(R.id.container, new IletisimFragment()).commit();
                setActionBarTitle(getString(R.string.iletisim));

            } else if (position + 1 == 16) {
                fragmentManager.beginTransaction().replace(R.id.container, new AyarlarFragment()).commit();
                setActionBarTitle(getString(R.string.settings));
            } else {
                // update the main content by replacing fragments
                fragmentManager.beginTransaction().replace(R.id.container, PlaceholderFragment.newInstance(position + 1)).commit();
                setActionBarTitle(getString(R.string.appname_duavesureler));
            }
        }
    }

    /**
     * Sets the title directly without touching mTitle, so a later restoreActionBar call shows
     * mTitle instead of this value.
     */
    public void setActionBarTitle(String title) {
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        actionBar.setTitle(title);
    }

    /**
     * Called from PlaceholderFragment.onAttach with its section number. Numbers 1, 2 and 4 to 14
     * set mTitle; 3 and any other number leave the previous title. Number 14 uses a literal string
     * rather than a resource.
     */
    public void onSectionAttached(int number) {
        switch (number) {
            case 1:
                mTitle = getString(R.string.ana_sayfa);
                break;
            case 2:
                mTitle = getString(R.string.btn_dualar_sureler);
                break;
            case 3:

                break;
            case 4:
                mTitle = getString(R.string.btn_ezan);
                break;
            case 5:
                mTitle = getString(R.string.btn_abdest);
                break;
            case 6:
                mTitle = getString(R.string.btn_namaz);
                break;
            case 7:
                mTitle = getString(R.string.btn_esmaulhusna);
                break;
            case 8:
                mTitle = getString(R.string.btn_hadisler);
                break;
            case 9:
                mTitle = getString(R.string.btn_imaninSartlari);
                break;
            case 10:
                mTitle = getString(R.string.btn_islaminSartlari);
                break;
            case 11:
                mTitle = getString(R.string.btn_zikir);
                break;
            case 12:
                mTitle = getString(R.string.btn_davut_kaya);
                break;
            case 13:
                mTitle = getString(R.string.btn_iletisim);
                break;
            case 14:
                mTitle = "Ayarlar";
                break;
        }
    }

    /**
     * Switches the action bar to standard navigation and shows mTitle, as maintained by onCreate
     * and onSectionAttached.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }


    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number is stored in the arguments Bundle, so it is still there when the
            // framework recreates the fragment; onAttach reads it back.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onAttach(Activity activity) {
            // After super.onAttach, the host is cast to HomeActivity to report the section number,
            // so attaching this fragment to any other activity type throws ClassCastException.
            super.onAttach(activity);
            ((HomeActivity)activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

    /**
     * Each successful load shows the ad immediately through onAdLoaded, so every loadInterstitial
     * call can end in a display. Load failures and closes are ignored, and nothing is preloaded
     * after a close.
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
        // isLoaded guards against calling show before a load has completed.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
    }

    /**
     * Any exception from building or starting the request is swallowed, so a drawer tap never
     * fails because of ads. The load result arrives later through the listener set in
     * newInterstitialAd.
     */
    private void loadInterstitial() {
        try {

            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("android_studio:ad_template").build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // The first back press opens the drawer. Only when the drawer is already open does back
        // bring up the exit dialog.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.open();
        } else {
            // The dialog is not cancelable, so tapping outside it or pressing back cannot close
            // it. The neutral button dismisses it and the positive button finishes the activity.
            contentDialog = new MaterialDialog.Builder(this)
                    .title(R.string.app_name)
                    .cancelable(false)
                    .neutralText(R.string.hayir)
                    .content(R.string.uygulamadan_cik)
                    .positiveText(R.string.btn_evet)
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
                            HomeActivity.this.finish();

                        }
                    })
                    .show();
            contentDialog.show();
        }
    }
}
