/*
 * Sets up shared services when the process starts and hands out lazily built singletons. onCreate
 * runs Firebase setup first, then publishes the instance, loads the user ID and token, installs
 * the event-bus index, and sets up the locale and the default font. It finishes by forcing the
 * Dagger network component to be built. The DAO session and the Room database are created on first
 * access. Remote Config values arrive asynchronously, are copied into Constants.MinVersion, and
 * are announced with a sticky event.
 */
package com.privinia.prayertimes

import android.content.Context
import android.net.ConnectivityManager

import androidx.multidex.MultiDexApplication
import androidx.room.Room

import com.privinia.prayertimes.activities.prayertime.Constants
import com.privinia.prayertimes.activities.prayertime.model.DaoMaster
import com.privinia.prayertimes.activities.prayertime.model.DaoSession
import com.privinia.prayertimes.activities.prayertime.model.NewDatabaseHelper
import com.privinia.prayertimes.checkinapp.EasySharedPreferences
import com.privinia.prayertimes.db.AppDatabase
import com.privinia.prayertimes.di.component.ActivityComponent
import com.privinia.prayertimes.di.component.AppComponent
import com.privinia.prayertimes.di.component.DaggerActivityComponent
import com.privinia.prayertimes.di.component.DaggerAppComponent
import com.privinia.prayertimes.di.component.DaggerFragmentComponent
import com.privinia.prayertimes.di.component.DaggerNetComponent
import com.privinia.prayertimes.di.component.FragmentComponent
import com.privinia.prayertimes.di.component.NetComponent
import com.privinia.prayertimes.di.module.ActivityModule
import com.privinia.prayertimes.di.module.AppModule
import com.privinia.prayertimes.di.module.NetModule
import com.privinia.prayertimes.util.EBRemoteConfigFetched
import com.privinia.prayertimes.util.EventBusUtils
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.yariksoffice.lingver.Lingver
import com.yariksoffice.lingver.store.PreferenceLocaleStore

import java.util.Locale

import timber.log.Timber

class MyApp : MultiDexApplication() {
    companion object {
        /**
         * This is kept in the companion, so one Room database instance is shared by the whole
         * process.
         */
        private var sAppDatabase: AppDatabase? = null

        /**
         * This is assigned in onCreate and stays null until then.
         */
        var instance: MyApp? = null
            private set

        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            // The string "connectivity" is the value of Context.CONNECTIVITY_SERVICE; the method
            // returns true only when an active network exists and reports that it is connected.
            val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
            return (connectivityManager.activeNetworkInfo != null
                    && connectivityManager.activeNetworkInfo!!.isConnected)
        }
    }

    private lateinit var mRemoteConfig: FirebaseRemoteConfig
    private var mTracker: Tracker? = null
    val WS_BASE_URL = "https://api.placeholder.example/api/v1/app/"

    /**
     * This is built on first read, and netComponent depends on it, so reading netComponent builds
     * both components.
     */
    val appComponent: AppComponent by lazy {
        DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .build()
    }

    val netComponent: NetComponent by lazy {
        DaggerNetComponent.builder()
            .appComponent(appComponent)
            .netModule(NetModule(WS_BASE_URL))
            .build()
    }

    var daoSession: DaoSession? = null

    /**
     * The helper is given the companion instance rather than this, so this getter relies on
     * onCreate having already run.
     */
    val session: DaoSession? get() {
        if (daoSession == null) {
            val helper = NewDatabaseHelper(instance)
            val db = helper.writableDatabase
            daoSession = DaoMaster(db).newSession()
        }
        return daoSession
    }

    override fun onCreate() {
        super.onCreate()
        // This runs before instance is set, and its listener refers to this@MyApp rather than the
        // companion instance.
        initFireBase()

        instance = this

        Constants.GetUserID(this)
        Constants.GetUserToken(this)

        EventBusUtils.installIndex()
        // An empty stored language falls back to "tr" before the locale store is built.
        var lang = EasySharedPreferences.GetDefLanguage(this)
        if (lang.isEmpty())
            lang = "tr"
        val localeStore = PreferenceLocaleStore(this, Locale(lang))
        Lingver.init(this, localeStore)

        FontsOverride.setDefaultFont(
            this,
            "MONOSPACE",
            "fonts/Roboto-Medium.ttf"
        ) // font change

        // Reading netComponent builds it and appComponent eagerly at startup.
        initDagger()
    }

    fun initFireBase() {
        FirebaseApp.initializeApp(this)

        // Get Remote Config instance.
        mRemoteConfig = FirebaseRemoteConfig.getInstance()


        // 60 * 60 * 6 = 21600 seconds, so fetches are throttled to once every six hours.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(60 * 60 * 6)
            .build()
        mRemoteConfig.setConfigSettingsAsync(configSettings)
        // These XML defaults are returned until a fetch has been activated.
        mRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        mRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(object : OnCompleteListener<Boolean> {
                // This runs on both success and failure, so MinVersion is set from whatever values
                // are active (fetched or default) and the event is posted in either case.
                override fun onComplete(task: Task<Boolean>) {
                    if (task.isSuccessful) {
                        Timber.i("firebase fetched")
                    } else {
                        Timber.e(task.exception)
                    }
                    Constants.MinVersion = mRemoteConfig.getLong("min_version_android")

                    // Any availability result other than SUCCESS selects the alternate key; this
                    // assignment replaces the value set just above.
                    Constants.MinVersion = if (GoogleApiAvailability.getInstance()
                            .isGooglePlayServicesAvailable(this@MyApp) != ConnectionResult.SUCCESS
                    ) {
                        mRemoteConfig.getLong("min_version_huawei")
                    } else {
                        mRemoteConfig.getLong("min_version_android")
                    }
                    // The event is sticky, so subscribers that register later still receive it.
                    EventBusUtils.safePostStikcy(EBRemoteConfigFetched())
                }
            })

    }


    val appDatabase: AppDatabase? get() {
        if (sAppDatabase == null) {
            // The database is built once; main-thread queries are allowed, and on a version change
            // with no migration Room drops and recreates its tables.
            sAppDatabase = Room.databaseBuilder(this, AppDatabase::class.java, "pts_db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build()
        }
        return sAppDatabase
    }

    /**
     * The getter is synchronized so that concurrent first calls create only one tracker.
     */
    val defaultTracker: Tracker? @Synchronized get() {
        if (mTracker == null) {
            var analytics: GoogleAnalytics = GoogleAnalytics.getInstance(this)
            mTracker = analytics.newTracker(R.xml.global_tracker)
        }
        return mTracker
    }

    private fun initDagger() {
        // init inject of dagger di
        netComponent
    }

    /**
     * Each call builds a new ActivityComponent that shares the existing appComponent and
     * netComponent.
     */
    fun getActivityComponent(): ActivityComponent {
        return DaggerActivityComponent.builder()
            .activityModule(ActivityModule())
            .appComponent(appComponent)
            .netComponent(netComponent)
            .build()
    }

    /**
     * Each call also builds a fresh ActivityComponent to act as its parent.
     */
    fun getFragmentComponent(): FragmentComponent {
        return DaggerFragmentComponent.builder()
            .activityComponent(getActivityComponent())
            .build()
    }
}
