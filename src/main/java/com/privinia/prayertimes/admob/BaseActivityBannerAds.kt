package com.privinia.prayertimes.admob

import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.privinia.prayertimes.R
import com.privinia.prayertimes.checkinapp.EasySharedPreferences

/**
 * Base of the screens that show a banner: once the subclass has set its content, the layout's
 * adView gets an ad, or is hidden for VIP users. Also plays the screen's slide-in and slide-out
 * animations and hides the action bar for screens that draw their own toolbar.
 */
open class BaseActivityBannerAds : BaseActivity() {

    /** False hides the action bar; such screens carry their own toolbar in the layout. */
    open fun hasActionBar(): Boolean? = true

    open fun activityInAnimation() {
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
    }

    open fun activityOutAnimation() {
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
    }

    override fun onCreate(savedStateInstance: Bundle?) {
        super.onCreate(savedStateInstance)
        activityInAnimation()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (hasActionBar() == false) supportActionBar?.hide()
        loadBanner()
    }

    override fun finish() {
        super.finish()
        activityOutAnimation()
    }

    private fun loadBanner() {
        val adView = findViewById<View>(R.id.adView) as? AdView ?: return
        if (EasySharedPreferences.isVipUser(this)) {
            adView.visibility = View.GONE
            return
        }
        adView.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // A failed banner takes no room.
                adView.visibility = View.GONE
            }

            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
            }
        })
        adView.loadAd(AdRequest.Builder().build())
    }
}
