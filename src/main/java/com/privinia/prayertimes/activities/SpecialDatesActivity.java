/*
 * Shows the special dates in a RecyclerView, reading them from SpecialDateDao and falling back to
 * the web service when the table is empty. A fetch replaces the stored rows and rebuilds the
 * adapter, and the refresh button runs the same fetch. Each subscription goes into mDisposables,
 * which onDestroy clears so that no result reaches a finished activity. If a fetch returns no
 * dates, or fails while no list is shown yet, the activity closes.
 */
package com.privinia.prayertimes.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.prayertime.activities.BaseActivity;
import com.privinia.prayertimes.activities.prayertime.adapters.SpecialDatesAdapter;
import com.privinia.prayertimes.activities.prayertime.model.SpecialDate;
import com.privinia.prayertimes.activities.prayertime.model.SpecialDateDao;
import com.privinia.prayertimes.activities.prayertime.network.NVNetApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SpecialDatesActivity extends BaseActivity {

    @BindView(R.id.rv_specialDates)
    RecyclerView rv_specialDates;
    private SpecialDatesAdapter adapter_specialDates;
    private SpecialDateDao mSpecialDateDao;
    /**
     * Holds the web-service subscriptions so that onDestroy can cancel any that are still pending.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_dates);
        ButterKnife.bind(this);
        rv_specialDates.setLayoutManager(new LinearLayoutManager(this));
        rv_specialDates.setHasFixedSize(true);
        mSpecialDateDao = MyApp.Companion.getInstance().getSession().getSpecialDateDao();
        // Only an empty table triggers the network. Once rows exist, they are shown from storage
        // until the user refreshes.
        if (mSpecialDateDao.count() == 0)
            getSpecialDatesFromWebservice();
        else
            fillSpecialDateList(mSpecialDateDao.loadAll());
    }

    /**
     * Creates a new adapter for each list instead of updating the old one, so a refresh replaces
     * the whole list.
     */
    void fillSpecialDateList(List<SpecialDate> specialDateList) {
        adapter_specialDates = new SpecialDatesAdapter(this, specialDateList);
        rv_specialDates.setAdapter(adapter_specialDates);
    }

    void getSpecialDatesFromWebservice() {
        mDisposables.add(NVNetApi.getWebService().getSpecialDates().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(specialDatesResponse -> {
                    List<SpecialDate> specialDateList = specialDatesResponse.getSpecialDates();
                    // An empty response closes the screen even when a stored list is already
                    // shown, and the stored rows are left untouched.
                    if (specialDateList.size() == 0) {
                        showErrorAndClose();
                        return;
                    }
                    // Old rows are deleted first, so dates missing from the new response do not
                    // remain in storage.
                    mSpecialDateDao.deleteAll();
                    mSpecialDateDao.insertOrReplaceInTx(specialDateList);
                    fillSpecialDateList(specialDateList);
                }, e -> {
                    Log.e("SpecialDatesActivity", "Failed to load special dates", e);
                    // A failed refresh keeps the list already on screen. Only a failure with no
                    // list yet closes the activity.
                    if (adapter_specialDates != null)
                        return;
                    showErrorAndClose();
                }));
    }

    @Override
    protected void onDestroy() {
        mDisposables.clear();
        super.onDestroy();
    }

    void showErrorAndClose() {
        runOnUiThread(() -> {
            finish();
        });
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SpecialDatesActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.fab_updateSpecialDates)
    void updateSpecialDatesClicked() {
        getSpecialDatesFromWebservice();
    }
}
