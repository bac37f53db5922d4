/*
 * Shows a region picker where the user chooses a country and then a city, and confirms the pair
 * before leaving. The chosen country and city are kept in companion fields that outlive any one
 * instance of the screen; this code only reads and clears them. onResume copies whatever they hold
 * into the two labels each time the screen comes back to the front. Confirming with both set
 * records two region-changed flags through EasySharedPreferences and clears the fields. When the
 * screen was opened from the intro flow, it starts BottomMainActivity before closing itself, so
 * the user lands on the main screen instead of going back.
 */
package com.privinia.prayertimes.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.prayertime.activities.SelectCityActivity
import com.privinia.prayertimes.activities.prayertime.activities.SelectCountryActivity
import com.privinia.prayertimes.activities.prayertime.model.City
import com.privinia.prayertimes.activities.prayertime.model.Country
import com.privinia.prayertimes.admob.BaseActivity
import com.privinia.prayertimes.checkinapp.EasySharedPreferences

class ChooseRegionActivity : BaseActivity() {

    /**
     * These fields are process-wide, so a pick survives leaving and reopening the screen until the
     * OK handler resets it.
     */
    companion object {
        var city: City? = null
        var country: Country? = null
        var comingFromIntro: Boolean? = false

        /**
         * The flag goes into the companion, and into the intent so that a recreated screen reads
         * it back in onCreate.
         */
        fun start(context: Context?, comingFromIntro: Boolean? = false) {
            if (context == null) return
            val intent = Intent(context, ChooseRegionActivity::class.java)
            ChooseRegionActivity.comingFromIntro = comingFromIntro
            intent.putExtra("comingFromIntro", comingFromIntro == true)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)


        setContentView(R.layout.activity_choose_region)
        // The extra overrides the companion value only when it is present; start always puts it,
        // so a recreated screen gets the flag back from the intent even if the companion value was
        // changed meanwhile.
        if (intent.hasExtra("comingFromIntro")) comingFromIntro = intent.getBooleanExtra("comingFromIntro", false)


        // Launched from the intro, the back arrow is hidden and only the two bottom actions leave
        // the screen.
        if (comingFromIntro == true) {
            findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE

        }

        findViewById<TextView>(R.id.tv_continueWithoutRegion).setOnClickListener {
            // From the intro, the main screen is started first so that finishing this one reveals
            // it.
            if (comingFromIntro == true) {
                val intent = Intent(this, BottomMainActivity::class.java)
                startActivity(intent)
            }
            onBackPressed()
        }


        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<CardView>(R.id.cv_country).setOnClickListener {
            SelectCountryActivity.start(this)
        }

        findViewById<CardView>(R.id.cv_city).setOnClickListener {
            // Choosing a city needs a country first, because SelectCityActivity.start is passed
            // the chosen country.
            if (country != null) {
                SelectCityActivity.start(this, country)
            } else {
                Toast.makeText(this, getString(R.string.select_countr), Toast.LENGTH_SHORT).show()

            }
        }


        findViewById<CardView>(R.id.cv_ok).setOnClickListener {
            // Both picks are required; with either one null only the toast is shown and nothing is
            // saved.
            if (city != null && country != null) {
                EasySharedPreferences.setRegionChanged(this, true)
                EasySharedPreferences.setRegionChangedActivity(this, true)
                // The picks are cleared after the flags are saved, so the next visit to this
                // screen starts with no selection carried over.
                country = null
                city = null
                if (comingFromIntro == true) {
                    val intent = Intent(this, BottomMainActivity::class.java)
                    startActivity(intent)
                }
                onBackPressed()
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.select_country_city),
                    Toast.LENGTH_SHORT
                )
                    .show()

            }
        }

    }

    /**
     * Plays the reverse of the slide animation set in onCreate; the back arrow, "continue without
     * region" and OK all leave through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)

    }

    override fun onResume() {
        super.onResume()
        // A label is only overwritten when its pick is non-null, so until something is chosen the
        // layout's own text stays.
        if (country != null) {
            findViewById<TextView>(R.id.tv_country).text = country?.name
        }
        if (city != null) {
            findViewById<TextView>(R.id.tv_city).text = city?.name
        }
    }
}
