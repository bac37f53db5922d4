/*
 * Shows the stored prayer times in a scrolling list and opens it at today's entry. onCreate loads
 * every PrayerTime row from the app session's DAO and passes it to the adapter. It then scrolls to
 * the row whose date text matches today's formatted date. Entry and exit use mirrored slide
 * animations.
 */
package com.privinia.prayertimes.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.privinia.prayertimes.MyApp
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.prayertime.model.PrayerTime
import com.privinia.prayertimes.activities.prayertime.utils.DateUtils
import com.privinia.prayertimes.admob.BaseActivityBannerAds
import com.alnolin.hfradapter.ALinearLayoutManager

class InAdvancePrayerTimes : BaseActivityBannerAds() {

    private lateinit var adapterInAdvance: InAdvancePrayerTimesAdapter


    override fun onCreate(savedStateInstance: Bundle?) {
        super.onCreate(savedStateInstance)
        // Slides in from the right. onPause plays the reverse pair when the screen is left.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
        setContentView(R.layout.activity_in_advance_prayer_times)


        ButterKnife.bind(this)

        setTitleIfAvailable(R.string.monthlyPrayerTimes)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }

        // This second listener replaces the one set just above, and both call onBackPressed.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<RecyclerView>(R.id.rv_prayerTimes).apply {
            layoutManager =
                ALinearLayoutManager(
                    this@InAdvancePrayerTimes
                )
            // Nested scrolling is off so the list does not pass scroll gestures to a scrolling
            // parent.
            isNestedScrollingEnabled = false
        }
        adapterInAdvance = InAdvancePrayerTimesAdapter()
        findViewById<RecyclerView>(R.id.rv_prayerTimes).adapter = adapterInAdvance

        // If the app instance, session or DAO is null, the list is null. The adapter then receives
        // null and the scroll loop below is skipped.
        val prayerTimes: List<PrayerTime>? =
            MyApp.instance?.session?.getPrayerTimeDao()?.loadAll()
        adapterInAdvance.setAll(prayerTimes)

        // Dates are compared as strings, ignoring case, so a stored date must match this
        // formatter's output exactly. Because scrollToPosition runs for each match, the last
        // matching index wins.
        val currentDate = DateUtils.GetTodaysDateNVFormate()

        prayerTimes?.forEachIndexed { index, prayerTime ->

            if (currentDate.equals(prayerTime.date, ignoreCase = true)) {
                findViewById<RecyclerView>(R.id.rv_prayerTimes).scrollToPosition(index)
            }

        }

    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
    }

    /**
     * Returns a fixed label that this class never uses itself.
     */
    fun getActivityNameForGA(): String {
        return "InAdvance Activity"
    }
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    InAdvancePrayerTimes::class.java
                )
            )
        }
    }

}
