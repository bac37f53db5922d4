/*
 * Loads countries and their cities from a bundled JSON asset picked by language, through a lazily
 * created single instance. getAllCountries parses the file, sorts the countries by name and keeps
 * the result only through a weak reference, so the garbage collector may drop it and the next call
 * parses again. Both public loaders return cold Observables, so the asset read and parse run on
 * whatever scheduler the caller subscribes on. clear drops the cached result.
 */
package com.privinia.prayertimes.activities.prayertime.utils;

import android.content.res.AssetManager;

import com.privinia.prayertimes.activities.prayertime.model.City;
import com.privinia.prayertimes.activities.prayertime.model.Country;
import com.privinia.prayertimes.activities.prayertime.model.responses.AllCountriesResponse;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountriesJsonHelper {

    private WeakReference<AllCountriesResponse> allCountriesResponseReference;
    private static final String CountriesFileNameTr = "CountriesCities.json";
    private static final String CountriesFileNameEnglish = "CountriesCities_en.json";
    private static final String CountriesFileNameArabic = "CountriesCities_ar.json";


    private static volatile CountriesJsonHelper mInstance = null;

    private CountriesJsonHelper() {
    }

    /**
     * Lazy creation on the first call; later calls return the same instance.
     */
    public static CountriesJsonHelper getInstance() {
        if (mInstance == null) {
            mInstance = new CountriesJsonHelper();
        }
        return mInstance;
    }

    public Observable<List<Country>> loadAllCountries(AssetManager assets, String language) {
        return Observable.create(observableEmitter -> {
            try {
                observableEmitter.onNext(getAllCountries(assets, language).getCountries());
                observableEmitter.onComplete();
            } catch (Exception e) {
                observableEmitter.onError(e);
            }
        });
    }

    private AllCountriesResponse getAllCountries(AssetManager assets, String language) {
        AllCountriesResponse cached = allCountriesResponseReference == null ? null : allCountriesResponseReference.get();
        if (cached == null) {
            String file = "";
            // "tr" selects the Turkish file, "ar" selects the Arabic file, and any other code
            // selects the English file; a null language throws here.
            if (language.equals("tr"))
                file = CountriesFileNameTr;
            else if (language.equals("ar"))
                file = CountriesFileNameArabic;
            else
                file = CountriesFileNameEnglish;
            // The whole asset is read as one string by FileUtils.readAsset and parsed into the
            // response.
            AllCountriesResponse result = AllCountriesResponse.fromJson(FileUtils.readAsset(assets, file));
            // Sorting happens once per parse, before caching, so every caller sees the countries
            // in name order.
            Collections.sort(result.getCountries(), new CountryComparator());
            allCountriesResponseReference = new WeakReference<>(result);
            cached = result;
        }
        return cached;
    }

    public Observable<List<City>> loadAllCitiesForCountry(AssetManager assets, String language, final String countryId) {
        return Observable.create(observableEmitter -> {
            // A null id ends with an error and emits no list.
            if (countryId == null) {
                observableEmitter.onError(new Exception("Country ID cannot be null"));
                return;
            }
            // When no country id matches, the empty list is emitted; otherwise it is the matched
            // country's own city list.
            List<City> result = new ArrayList<>();
            for (Country country : getAllCountries(assets, language).getCountries()) {
                if (country.getId().equals(countryId)) {
                    result = country.getCities();
                    break;
                }
            }
            observableEmitter.onNext(result);
            observableEmitter.onComplete();
        });
    }

    class CountryComparator implements Comparator<Country> {
        @Override
        public int compare(final Country country1, final Country country2) {
            String name1 = country1.getName();
            String name2 = country2.getName();
            // Case is ignored, so "egypt" sorts before "France".
            return name1.compareToIgnoreCase(name2);
        }
    }


    /**
     * Must follow at least one load, since it dereferences the cached reference; the next load
     * then parses the asset again.
     */
    public void clear() {
        allCountriesResponseReference.clear();
        allCountriesResponseReference = null;
    }
}
