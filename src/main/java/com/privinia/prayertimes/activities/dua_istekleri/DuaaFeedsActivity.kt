/*
 * Shows prayer requests in a two-page swipeable view: page 0 holds
 * DuaaFeedsFragment.newInstance(false) and page 1 holds newInstance(true), with the tab titles
 * "all" and "mine". The toolbar text, the back arrow, the back button and the floating buttons all
 * follow viewPager.currentItem. On page 1 both floating buttons animate out, and they come back
 * when page 0 is selected again. A new request is typed into a dialog that blocks emoji, checked
 * for being empty and for bad words, and then posted on the default EventBus as
 * DuaaFeedsFragmentMessage. Logout, from the toolbar icon or from the menu, posts
 * DuaaFeedsFragmentFinishConnection, calls LoginHelper.logout and finishes the activity when
 * sign-out reports back.
 */
package com.privinia.prayertimes.activities.dua_istekleri

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.halaka.AnimationHelper
import com.privinia.prayertimes.activities.halaka.LoginHelper
import com.privinia.prayertimes.activities.halaka.Springifier
import com.privinia.prayertimes.activities.halaka.listener.IDoOnEndOfWholeAnimation
import com.privinia.prayertimes.admob.BaseActivityBannerAds
import com.privinia.prayertimes.util.BadWordsChecker
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.alnolin.utilcommon.StringUtils
import com.alnolin.utilcommon.sociallogin.OnSignOutFinishedListener
import org.greenrobot.eventbus.EventBus

class DuaaFeedsActivity : BaseActivityBannerAds() {

    /**
     * Created lazily on the first dialog input and then reused for every later check.
     */
    var badWordsChecker: BadWordsChecker? = null
    /**
     * Set only in initUI; onBackPressed and the back-arrow listener dereference it with !!, so
     * they depend on onCreate having run.
     */
    var viewPager: CustomViewPager? = null

    var springifier = Springifier.create()

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DuaaFeedsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duaa_feeds)
        setTitle(R.string.btn_dua_istekleri)
        initUI()
    }

    private fun initUI() {
        IPLocationHelper.getInstance().syncAndSaveIfNeeded()

        val tvToolbar: TextView = findViewById(R.id.tvToolbar)
        tvToolbar.setText(R.string.dua_req)

        // FragmentPagerAdapter asks getItem only for pages the fragment manager doesn't already
        // hold, so each page's fragment is built once and reused.
        val sectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        viewPager = findViewById(R.id.container)
        viewPager?.adapter = sectionsPagerAdapter

        val tabs: TabLayout = findViewById(R.id.tabs)
        // The adapter is set first, so the tabs take their labels from
        // SectionsPagerAdapter.getPageTitle.
        tabs.setupWithViewPager(viewPager)

        val fabAddDuaaFeed: FloatingActionButton = findViewById(R.id.fab_addDuaaFeed)
        fabAddDuaaFeed.setOnClickListener { showAddDuaaFeedDialog() }

        val ivBack: ImageView =
            findViewById(R.id.ivBack)
        val fabChange: FloatingActionButton = findViewById(R.id.fab_change)

        fabChange.setOnClickListener {
            // Changing the page also fires the page listener below, which sets the title again and
            // hides both floating buttons.
            viewPager?.currentItem = 1
            tvToolbar.setText(R.string.mine)
        }
        ivBack.setOnClickListener {
            // On the first page this falls through to onBackPressed, whose own page-0 branch
            // leaves the activity. On page 1 it returns to page 0 instead.
            if (viewPager!!.currentItem == 0) {
                onBackPressed()
            } else {
                viewPager?.currentItem = 0
                // The hide animation on page 1 ended by setting this button to GONE, so it is made
                // visible again here.
                fabChange.visibility = View.VISIBLE
                tvToolbar.setText(R.string.dua_req)
            }
        }

        val logout: ImageView = findViewById(R.id.iv_logout)
        logout.setOnClickListener {
            val mDialog = MaterialDialog.Builder(this)
                .title(R.string.txt_logout)
                .content(R.string.content_logout)
                .positiveColor(Color.WHITE)
                .negativeColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .positiveText(R.string.txt_logout)
                .negativeText(R.string.txt_vazgec)
                .onPositive { dialog, which ->
                    EventBus.getDefault().post(DuaaFeedsFragment.DuaaFeedsFragmentFinishConnection())
                    // The activity finishes whatever `success` is, so a failed sign-out still
                    // closes this screen.
                    LoginHelper.logout(this@DuaaFeedsActivity as AppCompatActivity, object : OnSignOutFinishedListener {
                        override fun signOutFinished(success: Boolean) {
                            this@DuaaFeedsActivity.finish()
                        }
                    })
                }
                .onNegative { dialog, which -> dialog.dismiss() }
                .build()
            mDialog.show()
        }

        springifier.springify(fabAddDuaaFeed)
        springifier.springify(fabChange)

        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Page 1 maps to the "mine" title and every other position to the request title;
                // this matches the text set by fabChange and ivBack.
                tvToolbar.setText(if (position == 1) R.string.mine else R.string.dua_req)
                if (position == 1) {
                    // Both buttons are set to GONE only from the end-of-animation callback, so
                    // they stay on screen while they shrink.
                    AnimationHelper.animateWithScale(fabAddDuaaFeed, false,
                        object : IDoOnEndOfWholeAnimation {
                            override fun doIt() {
                                fabAddDuaaFeed.visibility = View.GONE
                            }
                        })
                    AnimationHelper.animateWithScale(fabChange, false,
                        object : IDoOnEndOfWholeAnimation {
                            override fun doIt() {
                                fabChange.visibility = View.GONE
                            }
                        })
                } else {
                    AnimationHelper.scaleShow(fabAddDuaaFeed, 3)
                    AnimationHelper.scaleShow(fabChange, 3)
                }
            }
        })
    }

    /**
     * Works like the back arrow: on page 0 it does the normal back action, otherwise it goes back
     * to page 0 and restores fabChange and the title.
     */
    override fun onBackPressed() {
        if (viewPager!!.currentItem == 0) {
            super.onBackPressed()
        } else {
            val ivBack: ImageView =
                findViewById(R.id.ivBack)
            val fabChange: FloatingActionButton = findViewById(R.id.fab_change)
            fabChange.visibility = View.VISIBLE

            viewPager!!.currentItem = 0
            val toolbarR = findViewById<TextView>(R.id.tvToolbar)
            toolbarR.setText(R.string.dua_req)
        }
    }

    private fun showAddDuaaFeedDialog() {

        // autoDismiss(false) keeps the dialog open when input is rejected, so the error shown on
        // the field stays visible; only the accept branch in onInput and the negative button close
        // it. Input whose length is outside 7 to 180 is marked with the red colour.
        MaterialDialog.Builder(this)
            .title(R.string.add_duaa_feeds)
            .content(R.string.txt_yazi_icerigi_uyari)
            .positiveColor(Color.WHITE)
            .negativeColor(Color.WHITE)
            .backgroundColor(Color.DKGRAY)
            .autoDismiss(false)
            .negativeText(R.string.txt_vazgec)
            .inputRangeRes(7, 180, R.color.red)
            .input(null, null,
                object : MaterialDialog.InputCallback {
                    override fun onInput(dialog: MaterialDialog, input: CharSequence) {

                        if (badWordsChecker == null) badWordsChecker = BadWordsChecker()

                        // The empty check comes first, so blank input gets the "content cannot be
                        // empty" error and never reaches the bad-words checker.
                        if (StringUtils.isEmpty(input.toString())) {
                            dialog.inputEditText!!.error = getString(R.string.txt_icerik_bos_olamaz)
                        } else if (badWordsChecker!!.containsBadWords(input.toString())) {
                            dialog.inputEditText!!.error = getString(R.string.txt_yazinizi_duzeltiniz)
                        } else {
                            // Accepted text is not stored here; it goes only onto the EventBus for
                            // whatever subscribes to DuaaFeedsFragmentMessage.
                            EventBus.getDefault().post(DuaaFeedsFragment.DuaaFeedsFragmentMessage(input.toString()))
                            dialog.dismiss()
                        }
                    }
                })
            .onNegative { dialog, which -> dialog.dismiss() }
            .build().apply {

                // Assigning a new array replaces any filters already on the field, so the emoji
                // filter becomes the only one.
                if (inputEditText != null) inputEditText!!.filters = arrayOf<InputFilter>(EmojiExcludeFilter())

                show()
            }
    }

    private inner class EmojiExcludeFilter : InputFilter {
        /**
         * Any surrogate or OTHER_SYMBOL character rejects the whole inserted range, not just that
         * character. For example, pasting "hi" plus an emoji finds a surrogate at index 2 and
         * returns "", so "hi" is dropped too.
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            for (i in start until end) {
                val type = Character.getType(source[i])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }
            // null keeps the original input unchanged
            return null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_online_zikir, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId

        // The settings item is consumed and does nothing else.
        if (id == R.id.action_settings) {
            return true
        }
        // Shows the same confirm-and-logout dialog as the iv_logout icon in initUI.
        if (id == R.id.btn_logout) {
            MaterialDialog.Builder(this)
                .title(R.string.txt_logout)
                .content(R.string.content_logout)
                .positiveColor(Color.WHITE)
                .negativeColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .positiveText(R.string.txt_logout)
                .negativeText(R.string.txt_vazgec)
                .onPositive { dialog, which ->
                    EventBus.getDefault().post(DuaaFeedsFragment.DuaaFeedsFragmentFinishConnection())
                    LoginHelper.logout(this@DuaaFeedsActivity as AppCompatActivity, object : OnSignOutFinishedListener {
                        override fun signOutFinished(success: Boolean) {
                            this@DuaaFeedsActivity.finish()
                        }
                    })
                }
                .onNegative { dialog, which -> dialog.dismiss() }
                .show()
        }
        // Also reached after the logout dialog is shown, so the call still goes on to the
        // superclass.
        return super.onOptionsItemSelected(item)

    }

    /**
     * Fixed at two pages; the Boolean passed to newInstance is the only thing that separates page
     * 0 from page 1.
     */
    private inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    val fragment = DuaaFeedsFragment.newInstance(false)

                    fragment
                }
                1 -> {
                    val mineDuaa = DuaaFeedsFragment.newInstance(true)

                    mineDuaa
                }
                else -> Fragment()
            }
        }

        override fun getCount(): Int {
            // With the count at 2, the pager never asks getItem for a position past 1, so its else
            // branch is not reached through the pager.
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return getString(R.string.all)
                1 -> return getString(R.string.mine)
            }
            return null
        }
    }

    /**
     * Tells the base class there is no action bar; the title is shown in tvToolbar instead.
     */
    override fun hasActionBar(): Boolean? {
        return false
    }
}
