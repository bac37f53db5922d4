/*
 * Lists all countries in the app's language with a search box; a click passes the chosen country
 * to ChooseRegionActivity and closes the screen. onCreate loads the list from assets off the main
 * thread, tracked by the base activity's disposables. prepareListWithCountries then builds the
 * adapter, the filter and the click handler. When the device is offline at start, or a load error
 * happens while offline, a dialog with a single button leaves the screen.
 */
package com.privinia.prayertimes.activities.prayertime.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.ChooseRegionActivity;
import com.privinia.prayertimes.activities.language.LanguageUtils;
import com.privinia.prayertimes.activities.prayertime.adapters.CountryAdapter;
import com.privinia.prayertimes.activities.prayertime.model.Country;
import com.privinia.prayertimes.activities.prayertime.utils.CountriesJsonHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelectCountryActivity extends com.privinia.prayertimes.admob.BaseActivity {

    @BindView(R.id.lv_countries)
    ListView lv_countries;

    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Null until the country list arrives; the search and click listeners are attached in the same
     * call that creates it, so they never see it null.
     */
    CountryAdapter adapter_country;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        ButterKnife.bind(this);


        // The network check comes first: when offline, the load never starts and only the dialog
        // appears.
        if (MyApp.isNetworkAvailable(this)) {
            // Loads on a computation thread and delivers the list on the main thread.
            // Added to the disposables that onDestroy disposes, so a closed screen gets no callback.
            addDisposable(CountriesJsonHelper.getInstance().loadAllCountries(getAssets(), LanguageUtils.getLanguage())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(this::prepareListWithCountries,
                            error -> {
                                // On a load error, the dialog is shown only when the device is
                                // offline; when a network is present, the error goes no further.
                                if (MyApp.isNetworkAvailable(SelectCountryActivity.this))
                                    return;
                                noInternetDialog();
                            }));
        } else
            noInternetDialog();
    }

    @Override
    protected void noInternetDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.warning)
                .content(R.string.txt_internet_kontrol)
                .positiveColor(Color.WHITE)
                .negativeColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .positiveText(R.string.tamam)
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        SelectCountryActivity.this.onBackPressed();
                    }
                }).show();
    }


    /**
     * Runs on the main thread with the loaded list. The adapter holds both the full list and the
     * filtered one, which is used for display and for clicks.
     */
    private void prepareListWithCountries(List<Country> countries) {
        adapter_country = new CountryAdapter(this, countries);
        lv_countries.setAdapter(adapter_country);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is filtered again after every edit. For example, typing "tur" and
                // then deleting back to "t" widens the matches again, and an empty box shows every
                // country.
                String text = et_search.getText().toString().toLowerCase();
                adapter_country.filter(text);
            }
        });

        lv_countries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItem reads from the filtered list, so the clicked row maps to the country
                // shown there. Unlike city selection, nothing is written to preferences here.
                ChooseRegionActivity.Companion.setCountry(adapter_country.getItem(i));
                finish();

            }
        });
    }

    /**
     * Needs no extras, unlike SelectCityActivity.start, which has to carry the country.
     */
    public static void start(@NonNull Context context) {
        Intent starter = new Intent(context, SelectCountryActivity.class);
        context.startActivity(starter);
    }
}
