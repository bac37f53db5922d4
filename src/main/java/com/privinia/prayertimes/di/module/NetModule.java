/*
 * Supplies the network objects for NetComponent: a lenient Gson, a disk cache in the app cache
 * directory, an OkHttp builder whose interceptor adds headers and a freshly signed token to each
 * request, the client, a Retrofit instance and the MBService built from it. The client is built
 * from the builder plus the cache, Retrofit then takes the client and Gson, and the service takes
 * Retrofit, so the providers are called in that order.
 */
package com.privinia.prayertimes.di.module;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.activities.language.LanguageUtils;
import com.privinia.prayertimes.di.scope.NetScope;
import com.privinia.prayertimes.services.MBService;
import com.privinia.prayertimes.util.NTP_UTC_Time;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

@Module
public class NetModule {
    /**
     * Used as the Retrofit base URL only when the system property prayertimes.wsBaseUrl is not
     * set.
     */
    private String baseUrl;

    public NetModule(String baseUrl){
        this.baseUrl = baseUrl;
    }

    @Provides
    @NetScope
    Cache provideOkHttpCache(MyApp application) {
        // 10 * 1024 * 1024 = 10,485,760 bytes, the most the cache may hold on disk.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        // Lives under the application's cache directory, which is why this provider needs MyApp
        // from the application graph.
        return new Cache(application.getCacheDir(), cacheSize);
    }

    @Provides
    @NetScope
    Gson provideGson(){
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        gsonBuilder.setLenient();
        return gsonBuilder.create();
    }

    /**
     * A new random UUID per call, so every token carries a different subject.
     */
    private String generateUniqueId(){
        return UUID.randomUUID().toString();
    }

    @Provides
    @NetScope
    OkHttpClient.Builder providesOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.MINUTES);
        builder.readTimeout(20, TimeUnit.MINUTES);
        builder.writeTimeout(20, TimeUnit.MINUTES);

        // Runs for every request: works out an issue time and an expiry 60 seconds later, signs a
        // token with them, then sends the request on with JSON and language headers plus the
        // bearer token.
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder newRequest = request.newBuilder();

            long dateTime = 0;
            long expirationTime = 0;

            long calendarMillis = 0;
            long calendarExp = 0;

            Date date = new Date();
            Calendar calendar = Calendar.getInstance();

            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.setTime(date);

            // Epoch seconds from the local clock; the time zone does not change getTimeInMillis,
            // so 5,000,500 ms gives 5000 and an expiry of 5060.
            calendarMillis = calendar.getTimeInMillis() / 1000;
            calendarExp = calendarMillis + 60;


            // Queried on every request; if requestTime reports failure both values stay 0 so the
            // local-clock fallback below applies.
            NTP_UTC_Time sntpClient = new NTP_UTC_Time();

            if(sntpClient.requestTime("pool.ntp.org", 2000)) {
                // Divided by 1000 like the local value, with the expiry again 60 later.
                dateTime = sntpClient.getNtpTime() / 1000;
                expirationTime = dateTime + 60;
                Timber.i("api.service.example: Time retrieved from server");
            }
            else{
                dateTime = 0;
                expirationTime = 0;
            }

            // fall back to the local clock when the NTP request failed
            if(dateTime == 0)
                dateTime = calendarMillis;

            // Set apart from the issue time, so after a failed NTP request it becomes local
            // seconds plus 60.
            if(expirationTime == 0)
                expirationTime = calendarExp;


            // Claims are a random sub, exp and ist both set to the expiry, iat set to the issue
            // time and acl set to the local Date's text form; the token is signed with HMAC-SHA256
            // over the key's bytes.
            String myJWT = Jwts.builder()
                    .claim("sub", generateUniqueId())
                    .claim("exp", expirationTime)
                    .claim("iat", dateTime)
                    .claim("acl", calendar.getTime().toString())
                    .claim("ist", expirationTime)
                    .signWith(SignatureAlgorithm.HS256, "JWT_SECRET_PLACEHOLDER".getBytes())
                    .compact();

            Timber.i("api.service.example: jwt token created");

            // addHeader appends, so a header already on the incoming request, such as
            // Content-Type, ends up with two values instead of being replaced.
            newRequest
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept-Language", LanguageUtils.getLanguage())
                    .addHeader("Authorization", "Bearer " + myJWT);

            // Keeps the original method and body, so the outgoing request differs from the
            // incoming one only in its headers.
            newRequest.method(request.method(), request.body());
            return chain.proceed(newRequest.build());
        });

        return builder;
    }

    @Provides
    @NetScope
    OkHttpClient providesOkHttpClient(OkHttpClient.Builder builder, Cache cache) {
        // Attaches the cache to the shared builder, which already carries the timeouts and the
        // interceptor.
        return builder.cache(cache).build();
    }

    @Provides
    @NetScope
    Retrofit provideRetrofit(Gson gson, OkHttpClient client){
        // A prayertimes.wsBaseUrl system property, when set, overrides the base URL given to the
        // constructor.
        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("prayertimes.wsBaseUrl", baseUrl))
                .client(client);
        return builder.build();
    }

    @Provides
    @NetScope
    MBService provideService(Retrofit retrofit){
        // Retrofit creates the MBService implementation, whose calls go through this client and
        // the Gson converter and may return RxJava 2 types.
        return retrofit.create(MBService.class);
    }
}
