/*
 * Shows one fasting guide page in a container under a toolbar. A page index chooses which of six
 * fragments to display, and a title fills the toolbar. start stores both arguments in the
 * companion fields and in the intent. onCreate prefers the intent extras and falls back to the
 * fields when an extra is absent.
 */
package com.privinia.prayertimes.activities.oruc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.privinia.prayertimes.R
import com.privinia.prayertimes.admob.BaseActivityBannerAds
import com.privinia.prayertimes.orucrehberi.Fragment1
import com.privinia.prayertimes.orucrehberi.Fragment2
import com.privinia.prayertimes.orucrehberi.Fragment3
import com.privinia.prayertimes.orucrehberi.Fragment4
import com.privinia.prayertimes.orucrehberi.Fragment5
import com.privinia.prayertimes.orucrehberi.Fragment6
import kotlinx.android.synthetic.main.activity_oruc_detail.*

class OrucDetailActivity : BaseActivityBannerAds() {

    // Arguments travel through these static fields and are also stored as intent extras, which
    // onCreate reads back into the fields when present.
    companion object {
        var value: Int? = -1
        var toolbarTitle: String? = ""

        /**
         * A null value adds no extra, so onCreate uses the field, which was just set to null, and
         * shows no page. The title is always added as an extra, even when null, so onCreate always
         * takes it from the intent.
         */
        fun start(context: Context?, value: Int? = -1, toolbarTitle: String? = "") {
            if (context == null) return
            this.value = value
            val intent = Intent(context, OrucDetailActivity::class.java)
            value?.let { intent.putExtra("value", it) }
            intent.putExtra("toolbarTitle", toolbarTitle)
            this.toolbarTitle = toolbarTitle
            context.startActivity(intent)
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oruc_detail)
        if (intent.hasExtra("value")) value = intent.getIntExtra("value", -1)
        if (intent.hasExtra("toolbarTitle")) toolbarTitle = intent.getStringExtra("toolbarTitle")
        // Indices run in reverse: 0 shows Fragment6 and 5 shows Fragment1, so index 2 gives
        // Fragment4. Any other value, including the default -1, leaves the container empty.
        when (value) {
            0 -> {
                val fragment = Fragment6()
                // commitNow attaches the fragment before onCreate continues rather than queueing
                // the transaction.
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
            }
            1 -> {
                val fragment = Fragment5()
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
            }
            2 -> {
                val fragment = Fragment4()
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
            }
            3 -> {
                val fragment = Fragment3()
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
            }
            4 -> {
                val fragment = Fragment2()
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
            }
            5 -> {
                val fragment = Fragment1()
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
            }
        }
        tv_toolbar.text = toolbarTitle
        iv_back.setOnClickListener {
            onBackPressed()
        }
    }

}
