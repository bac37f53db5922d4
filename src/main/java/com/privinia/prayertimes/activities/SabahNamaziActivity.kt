/*
 * Shows, for one of five prayers picked by an integer index, the rakats of each part of that
 * prayer in up to four text sections, each with a heading. A caller goes through start, which
 * stores the index both in the shared companion field and in the Intent. onCreate reads the index
 * back, fills the sections that prayer uses from string arrays and hides the rest. Two buttons
 * then grow or shrink the text of all four sections together. The back arrow and the system back
 * share one exit animation.
 */
package com.privinia.prayertimes.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.privinia.prayertimes.R
import com.privinia.prayertimes.admob.BaseActivityBannerAds

class SabahNamaziActivity : BaseActivityBannerAds() {
    /**
     * Order matters here: setContentView must run before any findViewById, and vakit is settled
     * from the Intent before the when picks a branch. Each section's text is built by appending to
     * what its TextView already holds, so any text the view has at that point stays in front.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Entering slides this screen in from the right while the caller leaves to the left;
        // onBackPressed plays the mirror pair.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
        setContentView(R.layout.fragment_sabah_namazi)
        // An extra overrides the shared value; without one, whatever value the last start call
        // left is used. The -1 default is never returned here because the key is checked first.
        if (intent.hasExtra("vakit")) vakit = intent.getIntExtra("vakit", -1)
        // Routes the back arrow through onBackPressed so it plays the same exit animation as the
        // system back.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        // Each branch sets the toolbar title, then for each part of the prayer a heading whose
        // number is that array's length, so one array entry stands for one rakat: an array of 2
        // gives "2 <rakat> <sunnah>".
        when (vakit) {
            0 -> {
                findViewById<TextView>(R.id.tv_toolbar).text = getString(R.string.btn_sabah_namazi)

                val sabahSunnet = resources.getStringArray(R.array.sabah_sunnet)
                val sabahFarz = resources.getStringArray(R.array.sabah_farz)

                findViewById<TextView>(R.id.tv_ilksunnetTitle).text = sabahSunnet.size.toString() + " " + getString(R.string.rakat) + " " + getString(R.string.sunnah)
                findViewById<TextView>(R.id.tv_farzTitle).text = sabahFarz.size.toString() + " " + getString(R.string.rakat) + " " + getString(R.string.fardh)
                // Morning fills only two sections, so the second sunnah and vitir blocks are set
                // to GONE, which removes them from the layout rather than leaving empty space.
                findViewById<LinearLayout>(R.id.ll_ikincisunnet).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_vitir).visibility = View.GONE

                for (i: Int in sabahSunnet.indices) {
                    // Each pass rereads the view's current text and appends a blank line, the
                    // 1-based rakat number, the label and the entry. For entries A and B on empty
                    // text, the result is "\n1. <rakat>\nA\n\n2. <rakat>\nB\n".
                    findViewById<TextView>(R.id.tv_ilksunnet).text = findViewById<TextView>(R.id.tv_ilksunnet).text.toString() + '\n' + (i + 1) + ". " + getString(R.string.rakat) + '\n' + sabahSunnet[i] + '\n'
                }
                for (i: Int in sabahFarz.indices) {
                    findViewById<TextView>(R.id.tv_farz).text = findViewById<TextView>(R.id.tv_farz).text.toString() + '\n' + (i + 1) + ". " + getString(R.string.rakat) + '\n' + sabahFarz[i] + '\n'
                }
            }
            1 -> {
                findViewById<TextView>(R.id.tv_toolbar).text = getString(R.string.btn_ogle_namazi)

                val ogleIlkSunnet = resources.getStringArray(R.array.ogle_ilk_sunnet)
                val ogleFarz = resources.getStringArray(R.array.ogle_farz)
                val ogleSonSunnet = resources.getStringArray(R.array.ogle_son_sunnet)

                // Noon has a first and a last sunnah around the fardh, so only the vitir block is
                // hidden. The first/last words in the headings tell the two sunnah sections apart.
                findViewById<TextView>(R.id.tv_ilksunnetTitle).text = ogleIlkSunnet.size.toString() + " " + getString(R.string.rakat) + " " + getString(R.string.first) + " " + getString(R.string.sunnah)
                findViewById<TextView>(R.id.tv_farzTitle).text = ogleFarz.size.toString() + " " + getString(R.string.rakat) + " " + getString(R.string.fardh)
                findViewById<TextView>(R.id.tv_ikincisunnetTitle).text = ogleSonSunnet.size.toString() + " " + getString(R.string.rakat) + " " + getString(R.string.last) + " " + getString(R.string.sunnah)
                findViewById<LinearLayout>(R.id.ll_vitir).visibility = View.GONE

                for (i: Int in ogleIlkSunnet.indices) {
                    findViewById<TextView>(R.id.tv_ilksunnet).text = findViewById<TextView>(R.id.tv_ilksunnet).text.toString() + '\n' + (i + 1) + ". " + getString(R.string.rakat) + '\n' + ogleIlkSunnet[i] + '\n'
                }
                for (i: Int in ogleFarz.indices) {
                    findViewById<TextView>(R.id.tv_farz).text = findViewById<TextView>(R.id.tv_farz).text.toString() + '\n' + (i + 1) + ". " + getString(R.string.rakat) + '\n' + ogleFarz[i] + '\n'
                }
                for (i: Int in ogleSonSunnet.indices) {
                    findViewById<TextView>(R.id.tv_ikincisunnet).text = findViewById<TextView>(R.id.tv_ikincisunnet).text.toString() + '\n' + (i + 1) + ". " + getString(R.string.rakat) + '\n' + ogleSonSunnet[i] + '\n'
                }

            }
            2 -> {
                findViewById<TextView>(R.id.tv_toolbar).text = getString(R.string.btn__ilkindi_namazi)

                val ikindiSunnet = resources.getStringArray(R.array.ikindi_sunnet)
                val ikindiFarz = resources.getStringArray(R.array.ilkindi_farz)

                findViewById<TextView>(R.id.tv_ilksunnetTitle).text = ikindiSunnet.size.toString() + " " + getString(R.string.rakat) + " " + getString(R.string.sunnah)
                findViewById<TextView>(R.id.tv_farzTitle).text = ikindiFarz.size.toString() + " " + getString(R.string.rakat) + " " + getString(R.string.fardh)
                // Afternoon, like morning, has one sunnah and the fardh, so the same two blocks
                // are hidden.
                findViewById<LinearLayout>(R.id.ll_ikincisunnet).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_vitir).visibility = View.GONE

                for (i: Int in ikindiSunnet.indices) {
                    findViewById<TextView>(R.id.tv_ilksunnet).text = findViewById<TextView>(R.id.tv_ilksunnet).text.toString() + '\n' + (i + 1) + ". " + getString(R.string.rakat) + '\n' + ikindiSunnet[i] + '\n'
                }
                for (i: Int in ikindiFarz.indices) {
                    findViewById<TextView>(R.id.tv_farz).text = findViewById<TextView>(R.id.tv_farz).text.toString() + '\n' + (i + 1) + ". " + getString(R.string.rakat) + '\n' + ikindiFarz[i] + '\n'
                }
            }
            3 -> {
                findViewById<TextView>(R.id.tv_toolbar).text = getString(R.string.btn_aksam_namazi)

                val aksamSunnet = resources.getStringArray(R.array.aksam_sunnet)
                val aksamFarz = resources.getStringArray(R.array.aksam_farz)

                // Evening swaps the roles of the blocks: the fardh goes in the first block (the
                // ilksunnet views) and the sunnah in the second (the farz views). Each heading
                // still sits above its own text, and the fardh is listed first.
                findViewById<TextView>(R.id.tv_farzTitle).text = aksamSunnet.size.toString() + " " + getString(R.string.rakat) + " " + getString(R.string.sunnah)
                findViewById<TextView>(R.id.tv_ilksunnetTitle).text = aksamFarz.size.toString() + " " + getString(R.string.rakat) + " " + getString(R.string.fardh)
                findViewById<LinearLayout>(R.id.ll_ikincisunnet).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_vitir).visibility = View.GONE

                for (i: Int in aksamSunnet.indices) {
                    findViewById<TextView>(R.id.tv_farz).text = findViewById<TextView>(R.id.tv_farz).text.toString() + '\n' + (i + 1) + ". " + getString(R.string.rakat) + '\n' + aksamSunnet[i] + '\n'
                }
                for (i: Int in aksamFarz.indices) {
                    findViewById<TextView>(R.id.tv_ilksunnet).text = findViewById<TextView>(R.id.tv_ilksunnet).text.toString() + '\n' + (i + 1) + ". " + getString(R.string.rakat) + '\n' + aksamFarz[i] + '\n'
                }
            }
            // Night is the only branch that fills all four sections and hides none.
            4 -> {
                findViewById<TextView>(R.id.tv_toolbar).text = getString(R.string.btn_yatsi_namazi)


                val YatsiIlkSunnet = resources.getStringArray(R.array.yatsi_ilk_sunnet)
                val YatsiFarz = resources.getStringArray(R.array.yatsi_farz)
                val YatsiSonSunnet = resources.getStringArray(R.array.yatsi_son_sunnet)
                val YatsiVitir = resources.getStringArray(R.array.yatsi_vitir);

                findViewById<TextView>(R.id.tv_ilksunnetTitle).text = YatsiIlkSunnet.size.toString() + " " + getString(R.string.rakat) + " " + getString(R.string.first) + " " + getString(R.string.sunnah)
                findViewById<TextView>(R.id.tv_farzTitle).text = YatsiFarz.size.toString() + " " + getString(R.string.rakat) + " " + getString(R.string.fardh)
                findViewById<TextView>(R.id.tv_ikincisunnetTitle).text = YatsiSonSunnet.size.toString() + " " + getString(R.string.rakat) + " " + getString(R.string.last) + " " + getString(R.string.sunnah)
                // The vitir heading carries no first/last word because there is only one vitir
                // section.
                findViewById<TextView>(R.id.tv_vitirTitle).text = YatsiVitir.size.toString() + " " + getString(R.string.rakat) + " " + getString(R.string.vitir)

                for (i: Int in YatsiIlkSunnet.indices) {
                    findViewById<TextView>(R.id.tv_ilksunnet).text = findViewById<TextView>(R.id.tv_ilksunnet).text.toString() + '\n' + (i + 1) + ". " + getString(R.string.rakat) + '\n' + YatsiIlkSunnet[i] + '\n'
                }
                for (i: Int in YatsiFarz.indices) {
                    findViewById<TextView>(R.id.tv_farz).text = findViewById<TextView>(R.id.tv_farz).text.toString() + '\n' + (i + 1) + ". " + getString(R.string.rakat) + '\n' + YatsiFarz[i] + '\n'
                }
                for (i: Int in YatsiSonSunnet.indices) {
                    findViewById<TextView>(R.id.tv_ikincisunnet).text = findViewById<TextView>(R.id.tv_ikincisunnet).text.toString() + '\n' + (i + 1) + ". " + getString(R.string.rakat) + '\n' + YatsiSonSunnet[i] + '\n'
                }
                for (i: Int in YatsiVitir.indices) {
                    findViewById<TextView>(R.id.tv_vitir).text = findViewById<TextView>(R.id.tv_vitir).text.toString() + '\n' + (i + 1) + ". " + getString(R.string.rakat) + '\n' + YatsiVitir[i] + '\n'
                }


            }
        }

        // Each click adds 2 pixels to the current size of all four sections, hidden ones included,
        // so they stay the same size. COMPLEX_UNIT_PX is needed because textSize is read back in
        // pixels; passing that number with a scaled unit such as sp would scale it again.
        findViewById<ImageButton>(R.id.btn_buyut).setOnClickListener {
            findViewById<TextView>(R.id.tv_ilksunnet).setTextSize(TypedValue.COMPLEX_UNIT_PX, findViewById<TextView>(R.id.tv_ilksunnet).textSize + 2f)
            findViewById<TextView>(R.id.tv_farz).setTextSize(TypedValue.COMPLEX_UNIT_PX, findViewById<TextView>(R.id.tv_farz).textSize + 2f)
            findViewById<TextView>(R.id.tv_ikincisunnet).setTextSize(TypedValue.COMPLEX_UNIT_PX, findViewById<TextView>(R.id.tv_ikincisunnet).textSize + 2f)
            findViewById<TextView>(R.id.tv_vitir).setTextSize(TypedValue.COMPLEX_UNIT_PX, findViewById<TextView>(R.id.tv_vitir).textSize + 2f)
        }
        // Mirror of the grow button: each click subtracts 2 pixels from every section's current
        // size.
        findViewById<ImageButton>(R.id.btn_kucult).setOnClickListener {
            findViewById<TextView>(R.id.tv_ilksunnet).setTextSize(TypedValue.COMPLEX_UNIT_PX, findViewById<TextView>(R.id.tv_ilksunnet).textSize - 2f)
            findViewById<TextView>(R.id.tv_farz).setTextSize(TypedValue.COMPLEX_UNIT_PX, findViewById<TextView>(R.id.tv_farz).textSize - 2f)
            findViewById<TextView>(R.id.tv_ikincisunnet).setTextSize(TypedValue.COMPLEX_UNIT_PX, findViewById<TextView>(R.id.tv_ikincisunnet).textSize - 2f)
            findViewById<TextView>(R.id.tv_vitir).setTextSize(TypedValue.COMPLEX_UNIT_PX, findViewById<TextView>(R.id.tv_vitir).textSize - 2f)
        }

    }

    /**
     * Plays the reverse of the entry animation from onCreate. It is called after
     * super.onBackPressed, which finishes the activity, so it applies to that closing transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
    }

    companion object {
        /**
         * Shared across all instances and also passed in the Intent, which onCreate reads back, so
         * a recreated screen keeps its prayer. Values 0 to 4 pick a prayer; -1, null or any other
         * value matches no branch in onCreate.
         */
        var vakit: Int? = -1
        /**
         * Returns without doing anything when the context is null. Otherwise the index is written
         * to the shared field and to the Intent before the activity starts. The default of -1
         * opens the screen with no prayer branch run.
         */
        fun start(mContext: Context?, vakit: Int = -1) {
            mContext ?: return
            SabahNamaziActivity.vakit = vakit
            mContext.startActivity(Intent(mContext, SabahNamaziActivity::class.java).putExtra("vakit", vakit))
        }
    }
}
