/*
 * Shows a screen of nine picture-and-text prayer steps, fills them with the women's or men's set
 * chosen by the companion's cinsiyet, and lets the user grow or shrink all nine texts together.
 * Callers go through start, which writes cinsiyet both into the companion and into the intent
 * extra. onCreate then reads the extra again when it is present, so the static value and the
 * intent agree before the when picks a set. Values other than 0 and 1, including the default -1,
 * leave the layout's inflated content unchanged. Opening and back navigation use mirrored slide
 * animations.
 */
package com.privinia.prayertimes.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.privinia.prayertimes.R
import com.privinia.prayertimes.admob.BaseActivityBannerAds

/**
 * Shows the nine illustrated prayer steps. The picture and text set comes from the companion's
 * cinsiyet, which is restored from the launching intent when the intent carries a value.
 */
class NamazKilinisActivity : BaseActivityBannerAds() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called right after super.onCreate so this slide pair replaces the default enter
        // transition. onBackPressed plays the reverse pair.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
        setContentView(R.layout.activity_namaz_kilinis)
        // The toolbar arrow goes through onBackPressed rather than finish, so the closing slide
        // animation also plays.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        // cinsiyet is overwritten only when the extra exists. Without it, the companion keeps
        // whatever start last stored, and that value lasts for the whole process and is shared by
        // every instance. The -1 fallback of getIntExtra applies only if the extra is not an int.
        if (intent.hasExtra("cinsiyet")) {
            cinsiyet = intent.getIntExtra("cinsiyet", -1)
        }
        // Worked case: start(ctx, 1) stores 1, so the women's title, drawables kadin_1..kadin_9
        // and strings namaz_kadin_1..9 fill slots iv_1..iv_9 and tv_1..tv_9. start(ctx) keeps -1,
        // falls through to else and changes nothing.
        when (cinsiyet) {
            // null can occur only because the field is Int?, and it is handled like an unknown
            // value, with nothing replaced.
            null -> {
            }
            // Women's set: each slot n gets drawable kadin_n and string namaz_kadin_n, so the slot
            // numbers and resource numbers must stay aligned.
            1 -> {
                findViewById<TextView>(R.id.tv_toolbar).text =
                    getString(R.string.prayer_woman)

                findViewById<ImageView>(R.id.iv_1).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.kadin_1)
                )
                findViewById<TextView>(R.id.tv_1).text =
                    resources.getString(R.string.namaz_kadin_1)

                findViewById<ImageView>(R.id.iv_2).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.kadin_2)
                )
                findViewById<TextView>(R.id.tv_2).text =
                    resources.getString(R.string.namaz_kadin_2)

                findViewById<ImageView>(R.id.iv_3).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.kadin_3)
                )
                findViewById<TextView>(R.id.tv_3).text =
                    resources.getString(R.string.namaz_kadin_3)

                findViewById<ImageView>(R.id.iv_4).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.kadin_4)
                )
                findViewById<TextView>(R.id.tv_4).text =
                    resources.getString(R.string.namaz_kadin_4)

                findViewById<ImageView>(R.id.iv_5).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.kadin_5)
                )
                findViewById<TextView>(R.id.tv_5).text =
                    resources.getString(R.string.namaz_kadin_5)

                findViewById<ImageView>(R.id.iv_6).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.kadin_6)
                )
                findViewById<TextView>(R.id.tv_6).text =
                    resources.getString(R.string.namaz_kadin_6)

                findViewById<ImageView>(R.id.iv_7).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.kadin_7)
                )
                findViewById<TextView>(R.id.tv_7).text =
                    resources.getString(R.string.namaz_kadin_7)

                findViewById<ImageView>(R.id.iv_8).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.kadin_8)
                )
                findViewById<TextView>(R.id.tv_8).text =
                    resources.getString(R.string.namaz_kadin_8)

                findViewById<ImageView>(R.id.iv_9).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.kadin_9)
                )
                findViewById<TextView>(R.id.tv_9).text =
                    resources.getString(R.string.namaz_kadin_9)
            }
            // The men's set mirrors the branch above, using erkek_n and namaz_erkek_n in the same
            // nine slots, under the prayer_men title.
            0 -> {
                findViewById<TextView>(R.id.tv_toolbar).text =
                    getString(R.string.prayer_men)

                findViewById<ImageView>(R.id.iv_1).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.erkek_1)
                )
                findViewById<TextView>(R.id.tv_1).text =
                    resources.getString(R.string.namaz_erkek_1)

                findViewById<ImageView>(R.id.iv_2).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.erkek_2)
                )
                findViewById<TextView>(R.id.tv_2).text =
                    resources.getString(R.string.namaz_erkek_2)

                findViewById<ImageView>(R.id.iv_3).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.erkek_3)
                )
                findViewById<TextView>(R.id.tv_3).text =
                    resources.getString(R.string.namaz_erkek_3)

                findViewById<ImageView>(R.id.iv_4).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.erkek_4)
                )
                findViewById<TextView>(R.id.tv_4).text =
                    resources.getString(R.string.namaz_erkek_4)

                findViewById<ImageView>(R.id.iv_5).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.erkek_5)
                )
                findViewById<TextView>(R.id.tv_5).text =
                    resources.getString(R.string.namaz_erkek_5)

                findViewById<ImageView>(R.id.iv_6).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.erkek_6)
                )
                findViewById<TextView>(R.id.tv_6).text =
                    resources.getString(R.string.namaz_erkek_6)

                findViewById<ImageView>(R.id.iv_7).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.erkek_7)
                )
                findViewById<TextView>(R.id.tv_7).text =
                    resources.getString(R.string.namaz_erkek_7)

                findViewById<ImageView>(R.id.iv_8).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.erkek_8)
                )
                findViewById<TextView>(R.id.tv_8).text =
                    resources.getString(R.string.namaz_erkek_8)

                findViewById<ImageView>(R.id.iv_9).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.erkek_9)
                )
                findViewById<TextView>(R.id.tv_9).text =
                    resources.getString(R.string.namaz_erkek_9)
            }
            else -> {
            }
        }
        // Each tap adds 2 pixels to every step text. textSize is read in pixels and written back
        // with COMPLEX_UNIT_PX, so the value is not scaled a second time; for example, 42px
        // becomes 44px. Sizes are not saved, so a recreated screen starts again from the layout's
        // size.
        findViewById<ImageButton>(R.id.btn_buyut).setOnClickListener {
            findViewById<TextView>(R.id.tv_1).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_1).textSize + 2
            )
            findViewById<TextView>(R.id.tv_2).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_2).textSize + 2
            )
            findViewById<TextView>(R.id.tv_3).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_3).textSize + 2
            )
            findViewById<TextView>(R.id.tv_4).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_4).textSize + 2
            )
            findViewById<TextView>(R.id.tv_5).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_5).textSize + 2
            )
            findViewById<TextView>(R.id.tv_6).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_6).textSize + 2
            )
            findViewById<TextView>(R.id.tv_7).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_7).textSize + 2
            )
            findViewById<TextView>(R.id.tv_8).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_8).textSize + 2
            )
            findViewById<TextView>(R.id.tv_9).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_9).textSize + 2
            )
        }

        // Mirror of the enlarge button: each tap takes 2 pixels off every step text through the
        // same pixel-unit round trip, so 42px becomes 40px.
        findViewById<ImageButton>(R.id.btn_kucult).setOnClickListener {
            findViewById<TextView>(R.id.tv_1).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_1).textSize - 2
            )
            findViewById<TextView>(R.id.tv_2).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_2).textSize - 2
            )
            findViewById<TextView>(R.id.tv_3).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_3).textSize - 2
            )
            findViewById<TextView>(R.id.tv_4).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_4).textSize - 2
            )
            findViewById<TextView>(R.id.tv_5).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_5).textSize - 2
            )
            findViewById<TextView>(R.id.tv_6).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_6).textSize - 2
            )
            findViewById<TextView>(R.id.tv_7).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_7).textSize - 2
            )
            findViewById<TextView>(R.id.tv_8).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_8).textSize - 2
            )
            findViewById<TextView>(R.id.tv_9).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                findViewById<TextView>(R.id.tv_9).textSize - 2
            )
        }

    }

    /**
     * super runs first so the activity is already finishing when the reverse slide pair is set for
     * its exit.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
    }

    companion object {
        /**
         * Process-wide selection that onCreate reads; the default -1 matches neither set.
         */
        var cinsiyet: Int? = -1
        /**
         * Entry point for opening the screen: 0 picks the men's set and 1 the women's set, and the
         * default -1 opens the screen with the layout's own content.
         */
        fun start(context: Context?, cinsiyet: Int = -1) {
            // A null context returns silently, leaving cinsiyet and the screen untouched.
            if (context == null) {
                return
            }
            // This is assigned before startActivity. The intent carries the same value so that a
            // recreated screen can restore it.
            this.cinsiyet = cinsiyet
            val intent = Intent(context, NamazKilinisActivity::class.java)
            // The key must match the one onCreate checks with hasExtra and reads with getIntExtra.
            intent.putExtra("cinsiyet", cinsiyet)
            context?.startActivity(intent)
        }
    }
}
