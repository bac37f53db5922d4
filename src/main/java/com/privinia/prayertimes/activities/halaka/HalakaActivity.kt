/*
 * Shows the list of open halakas loaded from the Firebase realtime database, and opens a details
 * screen for a tapped item unless its read count is above its target. onCreate wires up the list
 * and adapter, plus the analytics tracker and (for non-VIP users) an interstitial ad when online.
 * For non-VIP users, onResume reloads the list, counts the visit toward interstitial frequency and
 * reports a screen view. A failed load bumps a persisted error counter, logs the user out on the
 * fifth consecutive failure, and closes the screen.
 */
package com.privinia.prayertimes.activities.halaka

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import butterknife.BindView

import com.privinia.prayertimes.MyApp
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.HomeActivity
import com.privinia.prayertimes.activities.prayertime.adapters.HalakasAdapter
import com.privinia.prayertimes.admob.BaseActivityBannerAds
import com.privinia.prayertimes.checkinapp.EasySharedPreferences
import com.privinia.prayertimes.db.repos.IHalakaRepo
import com.privinia.prayertimes.db.repos.impl.HalakaRepo
import com.privinia.prayertimes.widget.DSProgressBar
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.database.FirebaseDatabase
import com.alnolin.hfradapter.ALinearLayoutManager
import com.alnolin.hfradapter.MBRecyclerView
import com.alnolin.utilcommon.NetUtils
import com.alnolin.utilcommon.RxUtils

class HalakaActivity
: BaseActivityBannerAds()
{
    companion object
    {
        // Launches the screen with a plain intent carrying no extras.
        @JvmStatic
        fun start(context: Context)
        {
            context.startActivity(Intent(context, HalakaActivity::class.java))
        }
    }

    @BindView(R.id.adView)
    lateinit var adView: AdView
    lateinit var pb_loading: DSProgressBar

    var repo_halakas: IHalakaRepo? = null
    var adapter_halakas: HalakasAdapter? = null

    private var mTracker: Tracker? = null
    private var isFirstRun: Boolean = true
    var mInterstitialAd: InterstitialAd? = null
    var screenName: String? = null
    // Holds the delayed reloads posted from later resumes, so they can be cancelled together in
    // onDestroy.
    private val refreshHandler = Handler()

    override fun onDestroy()
    {
        // Cancels any pending delayed reload so it cannot run after the activity is destroyed.
        refreshHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onCreate(savedStateInstance: Bundle?)
    {
        super.onCreate(savedStateInstance)
        setContentView(R.layout.activity_halakas_main)

        findViewById<ImageView>(R.id.ic_navigation_back).setOnClickListener { onBackPressed() }
        pb_loading = findViewById<DSProgressBar>(R.id.pb_loading)
        repo_halakas = halakaRepo
        isFirstRun = true

        val rv_halakas = findViewById<MBRecyclerView>(R.id.rv_halakas)
        rv_halakas.layoutManager = ALinearLayoutManager(this)
        adapter_halakas = HalakasAdapter()
        rv_halakas.adapter = adapter_halakas
        adapter_halakas!!.setOnItemClickedListener({ view, pos ->
            val item = adapter_halakas!!.getItem(pos)
            // A target of 0 means no limit, so the item always opens. With target 10, readCount 11
            // shows the toast and stops, while readCount 10 still opens because the comparison is
            // strict.
            if (item.target > 0
                        &&
                        item.readCount > item.target)
            {
                showTargetHasBeenAcheivedDialog()
                return@setOnItemClickedListener
            }
            HalakaDetailsActivity.start(this@HalakaActivity, item)
        })

        // When offline the screen closes at once, and the tracker and interstitial are left unset.
        if (!NetUtils.isOnline(this))
        {
            onBackPressed()
        }
        else
        {
            val application = application as MyApp
            mTracker = application.defaultTracker
            screenName = packageName
            Log.i("SCREENNAME", "Setting screen name: $screenName")

            // For VIP users mInterstitialAd stays null, so loadInterstitial returns without
            // requesting anything.
            if (!EasySharedPreferences.isVipUser(this))
                mInterstitialAd = newInterstitialAd()
        }
    }

    override fun onResume()
    {
        super.onResume()

        // VIP users skip the reload, the ad counting and the screen-view report entirely.
        if (EasySharedPreferences.isVipUser(this))
            return

        // The first resume loads at once. Later resumes, such as returning from the details
        // screen, wait one second before reloading.
        if (isFirstRun)
        {
            refreshHalakas()
            isFirstRun = false
        }
        else
            refreshHandler.postDelayed({ refreshHalakas() }, 1000)

        HomeActivity.adCounterforShowingAds++
        if (!EasySharedPreferences.isVipUser(this))
        {
            // Counts are shared across screens through HomeActivity. If adLooper were 3, the
            // third, sixth and ninth visits would request an ad.
            if (HomeActivity.adCounterforShowingAds % HomeActivity.adLooper == 0)
            {
                loadInterstitial()
            }
        }

        mTracker!!.setScreenName("Activity :" + screenName)
        mTracker!!.setScreenName("Activity : ZikirOnlineMain")
        mTracker!!.send(HitBuilders.ScreenViewBuilder().build())
    }

    //<editor-fold desc="Admob">
    private fun loadInterstitial()
    {
        if (mInterstitialAd == null)
            return

        val adRequest = AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build()
        mInterstitialAd!!.loadAd(adRequest)
    }

    private fun newInterstitialAd(): InterstitialAd
    {
        val interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = getString(R.string.interstitial_ad_unit_id)
        interstitialAd.setAdListener(object : AdListener()
        {
            // The ad is shown as soon as it finishes loading, so every successful request ends in
            // a display.
            override fun onAdLoaded()
            {
                showInterstitial()
            }

            override fun onAdFailedToLoad(errorCode: Int)
            {

            }

            override fun onAdClosed()
            {
            }
        })
        return interstitialAd
    }

    private fun showInterstitial()
    {
        // Checked again because this runs from the ad callback rather than directly after loadAd.
        if (mInterstitialAd != null && mInterstitialAd!!.isLoaded)
        {
            mInterstitialAd!!.show()
        }
    }
    //</editor-fold>

    private fun refreshHalakas()
    {
        // The progress bar stays visible until the success or the error callback hides it.
        pb_loading.visibility = View.VISIBLE
        // Added to the disposables that onDestroy disposes, so a closed screen gets no callback.
        addDisposable(RxUtils.androidDefaults(repo_halakas!!.openedHalakas)
                .subscribe({ halakas ->
                    pb_loading.visibility = View.GONE
                    // A successful load resets the counter, so only consecutive failures move
                    // toward logout.
                    EasySharedPreferences.SetHalakaErrorCounter(this@HalakaActivity, 0)
                    adapter_halakas!!.setAll(halakas)
                })
                { e ->
                    pb_loading.visibility = View.GONE
                    // After repeated load failures the user is logged out and the counter reset
                    val errorCount = EasySharedPreferences.GetHalakaErrorCounter(this@HalakaActivity) + 1
                    // On the fourth failure errorCount is 4, which is stored. On the fifth it is
                    // 5, so the user is logged out and the counter is reset.
                    if (errorCount > 4)
                    {
                        try
                        {
                            LoginHelper.logout(this@HalakaActivity, null)
                        } catch (ex: Exception)
                        {
                            // A failed logout is only logged; the counter is still reset and the
                            // screen still closes.
                            ex.message?.let { Log.e("ERROR", it) }
                        }
                        EasySharedPreferences.SetHalakaErrorCounter(this@HalakaActivity, 0)
                    }
                    else
                    {
                        EasySharedPreferences.SetHalakaErrorCounter(this@HalakaActivity, errorCount)
                    }
                    // Every load failure closes the screen, whatever the counter value.
                    onBackPressed()
                })
    }

    private fun showTargetHasBeenAcheivedDialog()
    {
        Toast.makeText(this, R.string.dialog_halaka_target_achieved, Toast.LENGTH_SHORT).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        return when (item.itemId)
        {
            // The toolbar home/up item behaves like the back button.
            android.R.id.home ->
            {
                onBackPressed()
                return true
            }

            else ->
                super.onOptionsItemSelected(item)
        }
    }

    // Builds a new repository on the database root each time it is read; onCreate reads it once.
    private val halakaRepo: HalakaRepo
        get()
        {
            val database = FirebaseDatabase.getInstance()
            val mRootRef = database.reference
            return HalakaRepo(mRootRef)
        }
}
