/*
 * Fragment form of the special-dates screen. It inflates the same layout and fills the
 * RecyclerView from SpecialDateDao or, when the table is empty, from the web service. The refresh
 * button fetches again only when NetUtils reports a connection. It also sends the toolbar back
 * arrow to the host activity's back handling, shows a banner ad unless EasySharedPreferences marks
 * the user VIP, and sends an analytics screen view from onResume. Setup steps sit in separate
 * try/catch blocks, so a failing step still lets the view be returned.
 */
package com.privinia.prayertimes.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.prayertime.adapters.SpecialDatesAdapter;
import com.privinia.prayertimes.activities.prayertime.model.SpecialDate;
import com.privinia.prayertimes.activities.prayertime.model.SpecialDateDao;
import com.privinia.prayertimes.activities.prayertime.network.NVNetApi;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.alnolin.utilcommon.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SpecialDaysFragment extends BaseFragmentWithAds {

    @BindView(R.id.rv_specialDates)
    RecyclerView rv_specialDates;
    @BindView(R.id.tv_toolbar)
    TextView tv_toolbar;
    private SpecialDatesAdapter adapter_specialDates;
    private SpecialDateDao mSpecialDateDao;
    private Tracker mTracker;
    String screenName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_special_dates, container, false);
        ButterKnife.bind(this, rootView);

        // Hands off to the activity's back handling. The null check skips this when the fragment
        // is detached.
        rootView.findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        rv_specialDates.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_specialDates.setHasFixedSize(true);
        tv_toolbar.setText(R.string.special_days);

        MyApp application = (MyApp) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        // Name sent with the analytics hit in onResume, prefixed with "Activity :".
        screenName = "Önemli Günler";
        Log.i("SCREENNAME", "Setting screen name: " + screenName);

        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.onemli_gunler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the DAO lookup throws, mSpecialDateDao stays null. count() below then throws as well
        // and is caught, leaving the list empty.
        try {
            mSpecialDateDao = MyApp.Companion.getInstance().getSession().getSpecialDateDao();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only an empty table triggers a fetch. Otherwise the stored rows are shown until a
            // refresh.
            if (mSpecialDateDao.count() == 0)
                getSpecialDatesFromWebservice();
            else
                fillSpecialDateList(mSpecialDateDao.loadAll());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Non-VIP users get the banner through loadBannerAd. For VIP users the ad view is set to
        // GONE, so it takes no space.
        if (!EasySharedPreferences.isVipUser(getActivity())) {
            loadBannerAd(rootView);
        } else {
            AdView mAdView = rootView.findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }

        return rootView;
    }

    void fillSpecialDateList(List<SpecialDate> specialDateList) {
        adapter_specialDates = new SpecialDatesAdapter(getContext(), specialDateList);
        rv_specialDates.setAdapter(adapter_specialDates);
    }

    void getSpecialDatesFromWebservice() {
        // Results arrive on the main thread. An empty list or an error is ignored, so the list on
        // screen stays as it was.
        NVNetApi.getWebService().getSpecialDates().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(specialDatesResponse -> {
                    List<SpecialDate> specialDateList = specialDatesResponse.getSpecialDates();
                    if (specialDateList.size() == 0) {
                        return;
                    }
                    // Replaces the stored rows so that dates missing from the response do not
                    // remain, then rebuilds the adapter.
                    mSpecialDateDao.deleteAll();
                    mSpecialDateDao.insertOrReplaceInTx(specialDateList);
                    fillSpecialDateList(specialDateList);
                }, e -> {
                });
    }

    @OnClick(R.id.fab_updateSpecialDates)
    void updateSpecialDatesClicked() {
        // Checks the connection before fetching, so the user gets the warning dialog instead of no
        // visible response.
        if (NetUtils.isOnline(requireContext())) {
            getSpecialDatesFromWebservice();
        } else {
            noInternetDialog();
        }
    }

    private void noInternetDialog() {
        new MaterialDialog.Builder(requireContext())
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
     * Runs on each resume, so every return to this fragment sends a new screen view.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTracker.setScreenName("Activity :" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
