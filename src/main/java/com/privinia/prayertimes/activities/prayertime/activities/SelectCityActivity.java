/*
 * Lists the cities of one country so the user can pick one. start() puts the country into the
 * intent as JSON, and onCreate decodes it. onCreate then loads that country's cities from the app
 * assets off the main thread and hands them to prepareListWithCountries, which builds the adapter
 * and wires up the search box and the click handler. A click stores the country and city in shared
 * preferences, clears cached prayer times, passes the city to ChooseRegionActivity and closes the
 * screen. Without a network, a dialog is shown whose button leaves the screen.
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
import com.privinia.prayertimes.activities.prayertime.adapters.CityAdapter;
import com.privinia.prayertimes.activities.prayertime.model.City;
import com.privinia.prayertimes.activities.prayertime.model.Country;
import com.privinia.prayertimes.activities.prayertime.utils.CountriesJsonHelper;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelectCityActivity extends com.privinia.prayertimes.admob.BaseActivity {

    /**
     * Intent extra key under which start() stores the country JSON; onCreate reads the same key.
     */
    private static final String KEY_COUNTRY = "COUNTRY_ID";


    @BindView(R.id.lv_countries)
    ListView   lv_cities;
    @BindView(R.id.et_search)
    EditText   et_search;
    /**
     * Held so onDestroy can dispose of the city load if the screen closes before the load
     * finishes.
     */
    Disposable subscription;


    /**
     * Country decoded from the intent; kept so that a click can save it together with the chosen
     * city.
     */
    Country         selectedCountry;
    CityAdapter     adapter_city;

    public static void start(Context context, Country country) {
        Intent starter = new Intent(context, SelectCityActivity.class);
        starter.putExtra(KEY_COUNTRY, country.toJson());
        context.startActivity(starter);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        ButterKnife.bind(this);
        if (MyApp.isNetworkAvailable(this)) {
            // Relies on the extra written by start(); the id of the decoded country selects which
            // cities are loaded.
            this.selectedCountry = Country.fromJson(getIntent().getExtras().getString(KEY_COUNTRY));
            // subscribeOn moves the asset load to a computation thread, and observeOn delivers the
            // list on the main thread, where the ListView may be touched.
            subscription = CountriesJsonHelper
                    .getInstance()
                    .loadAllCitiesForCountry(getAssets(), "tr", selectedCountry.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(this::prepareListWithCountries,
                            error -> {
                                // A load error shows the dialog only when the device is offline;
                                // when a network is present, the error goes no further.
                                if (MyApp.isNetworkAvailable(SelectCityActivity.this))
                                    return;
                                noInternetDialog();
                            });
        } else
            noInternetDialog();
    }


    @Override
    protected void onDestroy() {
        // subscription stays null when onCreate took the no-network branch, hence the check.
        if (subscription != null)
            subscription.dispose();
        super.onDestroy();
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
                        SelectCityActivity.this.onBackPressed();
                    }
                }).show();
    }


    /**
     * Runs on the main thread when the city list arrives. The adapter keeps the full list and a
     * filtered copy, and both the search box and the click handler go through that adapter.
     */
    private void prepareListWithCountries(List<City> cities) {
        adapter_city = new CityAdapter(this, cities);
        lv_cities.setAdapter(adapter_city);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is filtered again after each edit, so deleting characters widens
                // the list again, and an empty box restores every city.
                String text = et_search.getText().toString().toLowerCase();
                adapter_city.filter(text);
            }
        });

        lv_cities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the filtered list, so after typing, the clicked row maps to
                // the city shown in that row.
                City city = adapter_city.getItem(i);
                // Saves the pair through EasySharedPreferences using the application context
                // rather than this activity, which finishes a few lines later.
                SaveCountryCityToSharedPreferences(selectedCountry, city);
                // Cached prayer times belong to the previous city
                MyApp.Companion.getInstance().getSession().getPrayerTimeDao().deleteAll();

                ChooseRegionActivity.Companion.setCity(adapter_city.getItem(i));
                // The chosen city reaches ChooseRegionActivity through its companion setter, not
                // through an activity result; finish() then returns to the previous screen.
                finish();
            }
        });
    }

    void SaveCountryCityToSharedPreferences(Country country, City city) {
        EasySharedPreferences.PutCountryCity(this.getApplicationContext(), country, city);
    }
}
