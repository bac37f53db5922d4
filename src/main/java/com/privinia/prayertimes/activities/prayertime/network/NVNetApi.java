/*
 * Builds and caches a single Retrofit client for the prayer-times web API and declares its
 * endpoints. The first call to getWebService creates an OkHttpClient whose interceptor adds three
 * authentication headers to every request. It then wires that client into Retrofit with a Gson
 * converter and an RxJava 2 call adapter and keeps the resulting proxy in a static field that
 * later calls return. Each interface method returns an Observable that sends its HTTP request when
 * subscribed and emits the body parsed into the named response type.
 */
package com.privinia.prayertimes.activities.prayertime.network;

import com.privinia.prayertimes.activities.prayertime.Constants;
import com.privinia.prayertimes.activities.prayertime.model.CityLangLat;
import com.privinia.prayertimes.activities.prayertime.model.responses.AllCountriesResponse;
import com.privinia.prayertimes.activities.prayertime.model.responses.CitiesResponse;
import com.privinia.prayertimes.activities.prayertime.model.responses.DailyAyetResponse;
import com.privinia.prayertimes.activities.prayertime.model.responses.DailyHadithResponse;
import com.privinia.prayertimes.activities.prayertime.model.responses.PrayerTimeResponse;
import com.privinia.prayertimes.activities.prayertime.model.responses.SpecialDatesResponse;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class NVNetApi {

    /**
     * Null until the first getWebService call; after that, every caller shares this one proxy and
     * its client.
     */
    private static NVNetApiInterface newPortalServiceApiInterface;

    public static  NVNetApiInterface getWebService(){

        // The client, interceptor and Retrofit instance are built only on the first call, so
        // changed timeouts, headers or base URL take effect only once this field is null again, as
        // in a new process.
        if(newPortalServiceApiInterface == null){

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect, read and write each allow up to five minutes before the call fails with a
            // timeout.
            builder.connectTimeout(5, TimeUnit.MINUTES);
            builder.readTimeout(5, TimeUnit.MINUTES);
            builder.writeTimeout(5, TimeUnit.MINUTES);
            // Runs for every request this client sends, before it goes to the network.
            builder.addInterceptor(chain -> {
                Request original = chain.request();

                // header() replaces any existing header with the same name instead of adding a
                // second one, and method() carries over the original verb and body so form-encoded
                // POSTs keep their fields.
                Request.Builder builder1 = original.newBuilder()
                        .header("Nv-Key", "YOUR_NV_KEY")
                        .header("Nv-Client-Id", Constants.NV_CLIENT_ID)
                        .header("Nv-Token", Constants.NV_TOKEN)
                        .method(original.method(), original.body());

                return chain.proceed(builder1.build());
            });
            final OkHttpClient client = builder.build();

            // The base URL ends in a slash, which Retrofit requires, and the relative paths below
            // are appended after the version segment. The nv.api.url property points it elsewhere.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("nv.api.url", "https://api.namazvakitleri.com.tr/v3/"))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .client(client)
                    .build();

            newPortalServiceApiInterface = retrofit.create(NVNetApiInterface.class);

        }

        return newPortalServiceApiInterface;
    }

    public interface NVNetApiInterface {

        /**
         * FormUrlEncoded sends the id as a country_id form field in the POST body rather than in
         * the URL.
         */
        @FormUrlEncoded
        @POST("getCities")
        Observable<CitiesResponse> getCitiesByCountryID(@Field("country_id") String country_id);

        /**
         * Both values go into the path with longitude first, e.g. getCityByLngLat("29.0", "41.0")
         * requests getCityByLnLt/29.0/41.0 under the base URL.
         */
        @GET("getCityByLnLt/{lng}/{lat}")
        Observable<CityLangLat> getCityByLngLat(@Path("lng") String lng, @Path("lat") String lat);

        @GET("getCountries")
        Observable<AllCountriesResponse> getAllCountries();

        @GET("dailyAyet")
        Observable<DailyAyetResponse> getDailyAyet();

        @GET("dailyHadith")
        Observable<DailyHadithResponse> getDailyHadith();

        @GET("specialDates")
        Observable<SpecialDatesResponse> getSpecialDates();

        /**
         * As with getCities, the id travels as a city_id form field in the POST body.
         */
        @FormUrlEncoded
        @POST("getTimes")
        Observable<PrayerTimeResponse> getTimesByCityID(@Field("city_id") String city_id);

    }
}
