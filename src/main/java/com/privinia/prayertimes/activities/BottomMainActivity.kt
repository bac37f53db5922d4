/*
 * Hosts the app's bottom-navigation shell: a ViewPager holds the tab fragments, and the bottom
 * bar's selection listener routes each tap through tabClicked, which switches pages and updates
 * the shared Constants flags IS_AT_HOME and IS_ANOTHER_FRAGMENT_OPEN that onBackPressed also reads
 * and clears. The dua-request item does not map to a page; it starts a separate activity after
 * network and login checks. EBChangeFragment events received over EventBus set the bar's
 * selection, which runs the same listener. For users flagged VIP whose status has not yet been
 * rechecked, onCreate starts a BillingProcessor whose onPurchaseHistoryRestored callback rewrites
 * the VIP flag.
 */
package com.privinia.prayertimes.activities

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.afollestad.materialdialogs.MaterialDialog
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.PurchaseInfo
import com.privinia.prayertimes.MyApp
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.dua_istekleri.DuaaFeedsActivity
import com.privinia.prayertimes.activities.dua_istekleri.LoginActivity
import com.privinia.prayertimes.activities.halaka.LoginHelper
import com.privinia.prayertimes.activities.prayertime.Constants
import com.privinia.prayertimes.admob.BaseActivityBannerAds
import com.privinia.prayertimes.checkinapp.EasySharedPreferences
import com.privinia.prayertimes.util.EBChangeFragment
import com.privinia.prayertimes.util.EventBusUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlinx.android.synthetic.main.activity_bottom_main.*

import me.toptas.fancyshowcase.FancyShowCaseQueue
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Prevent multiple clicks
 * The time of the last click.
 */
private var mLastClickTime: Long = 0

/**
 * Passes itself as the BillingProcessor.IBillingHandler, so the processor created in onCreate
 * reports back through the billing callbacks below.
 */
class BottomMainActivity : BaseActivityBannerAds(), BillingProcessor.IBillingHandler {

    /**
     * Assigned in onCreate before the first tabClicked call, so no page switch can run before the
     * adapter exists.
     */
    private lateinit var adapterViewPager: MyPagerAdapter

    /**
     * Built by joining five ReklamKaldir strings in this fixed order and passed unchanged to the
     * BillingProcessor constructor; changing the order changes the key.
     */
    var base64EncodedPublicKey: String = ReklamKaldir.getPasdf().plus(ReklamKaldir.getPaasdfasdf()).plus(ReklamKaldir.getPaasdhgdfgfasdf()).plus(ReklamKaldir.getPaajgtfgfasdf()).plus(ReklamKaldir.getPaajghgfhdscvsdf())
    /**
     * Stays null unless the VIP condition in onCreate holds; every use goes through a null-safe
     * call, so other users never touch billing.
     */
    private var bp: BillingProcessor? = null

    /**
     * Tab indices accepted by tabClicked; all except INDEX_DUAREQUEST are also used as ViewPager
     * positions, and INDEX_MAIN doubles as a menu item position in onBackPressed.
     */
    companion object {
        // Tabs
        val INDEX_MAIN = 0
        val INDEX_DUAANDSURE = 1
        val INDEX_KURAN = 2
        val INDEX_DUAREQUEST = 3
        val INDEX_MORE = 4
    }

    /**
     * Starts at -1, which matches no tab, so the first tabClicked(INDEX_MAIN) from onCreate is not
     * treated as a repeat tap.
     */
    private var lastClickedTab = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bottom_main)

        // Injection is skipped silently when either the app instance or its activity component is
        // null.
        MyApp.instance?.getActivityComponent()?.let {
            it.inject(this)
        }

        bn_menu.enableAnimation(false)
        bn_menu.isItemHorizontalTranslationEnabled = false
        bn_menu.labelVisibilityMode = BottomNavigationView.LABEL_VISIBILITY_LABELED
        bn_menu.setTextSize(8f)
        bn_menu.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)

        // ViewPager
        adapterViewPager = MyPagerAdapter(supportFragmentManager)
        vpPager.adapter = adapterViewPager
        vpPager.setSwipeLocked(true)
        // A limit of 5 exceeds the pager's four pages, so every page stays attached once created
        // instead of being destroyed when it leaves the screen.
        vpPager.offscreenPageLimit = 5
        // The shell opens on the home tab.
        tabClicked(INDEX_MAIN)


        // Runs only when Play Services is available, the user is stored as VIP, and realVipChecked
        // has not yet been recorded; onPurchaseHistoryRestored records it, so this check fails on
        // later launches.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS && EasySharedPreferences.isVipUser(this) && !EasySharedPreferences.isRealVipChecked(this))
        {
            bp = BillingProcessor(this, base64EncodedPublicKey, this)
            bp?.initialize()
        }

    }

    /**
     * Returning true lets the bar highlight the tapped item; any id not listed returns false and
     * leaves the highlight unchanged.
     */
    private val onNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->

        when(item.itemId){
            R.id.navigation_menu->{
                tabClicked(INDEX_MAIN)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_kuran->{
                tabClicked(INDEX_KURAN)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_dua_and_sure->{
                tabClicked(INDEX_DUAANDSURE)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_dua_request->{
                tabClicked(INDEX_DUAREQUEST)
                return@OnNavigationItemSelectedListener false // Opens a separate activity, so the current tab stays selected
            }
            R.id.navigation_more->{
                tabClicked(INDEX_MORE)
                return@OnNavigationItemSelectedListener true
            }
        }

        return@OnNavigationItemSelectedListener false
    }

    /**
     * A repeat tap on the current tab only pops an open extra fragment. Example: on Main
     * (lastClickedTab 0), tapping Kuran stores 2, pops any open extra fragment, shows page 2 and
     * clears IS_AT_HOME.
     */
    private fun tabClicked(currentClickedTab: Int) {
        if (currentClickedTab == this.lastClickedTab){
            // onBackPressed takes its second branch here and clears IS_ANOTHER_FRAGMENT_OPEN
            // itself.
            if (Constants.IS_ANOTHER_FRAGMENT_OPEN){
                onBackPressed()
            }
            return
        }
        else{
            // INDEX_DUAREQUEST is never stored, so the previously shown tab remains the last one
            // and repeated dua-request taps are not swallowed by the same-tab check.
            if (currentClickedTab != INDEX_DUAREQUEST)
                this.lastClickedTab = currentClickedTab
        }


        // Pops the open extra fragment before switching, so it is not left above the new page.
        if (Constants.IS_ANOTHER_FRAGMENT_OPEN) {
            onBackPressed()
            Constants.IS_ANOTHER_FRAGMENT_OPEN = false
        }

        if (currentClickedTab == INDEX_MAIN){
            vpPager.setCurrentItem(currentClickedTab, false)
            Constants.IS_AT_HOME = true
        }
        else if (currentClickedTab == INDEX_DUAANDSURE){
            vpPager.setCurrentItem(currentClickedTab, false)
            Constants.IS_AT_HOME = false
        }
        else if (currentClickedTab == INDEX_KURAN){
            vpPager.setCurrentItem(currentClickedTab, false)
            Constants.IS_AT_HOME = false
        }
        else if (currentClickedTab == INDEX_DUAREQUEST){

            // Ignores dua-request taps within 1000 ms of the previous accepted one. Example:
            // accepted at 5000 ms, a tap at 5600 ms returns, one at 6200 ms proceeds.
            // mLastClickTime is top-level, so every instance in the process shares it.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return
            }
            mLastClickTime = SystemClock.elapsedRealtime()

            startDuaaFeedsActivity()


        }
        else if (currentClickedTab == INDEX_MORE){
            vpPager.setCurrentItem(currentClickedTab, false)
            Constants.IS_AT_HOME = false
        }
    }

    /**
     * Three cases: an extra fragment open pops it, home with none open asks to exit, and any other
     * tab returns to Main.
     */
    override fun onBackPressed() {
        if (Constants.IS_AT_HOME || Constants.IS_ANOTHER_FRAGMENT_OPEN) {
            if (Constants.IS_ANOTHER_FRAGMENT_OPEN) {
                super.onBackPressed()
                Constants.IS_ANOTHER_FRAGMENT_OPEN = false
            }
            else {
                // The dialog cannot be cancelled, so the user must choose; the positive button
                // calls finishAffinity, which finishes this activity and those below it in the
                // same task with the same affinity.
                MaterialDialog.Builder(this)
                    .title(R.string.app_name)
                    .cancelable(false)
                    .neutralText(R.string.hayir)
                    .content(R.string.uygulamadan_cik)
                    .positiveText(R.string.btn_evet)
                    .positiveColor(Color.WHITE)
                    .neutralColor(Color.WHITE)
                    .backgroundColor(Color.DKGRAY)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onNeutral(dialog: MaterialDialog) {
                            dialog.dismiss()
                        }

                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            finishAffinity()
                        }
                    }).show().show()

            }
        }
        else {
            tabClicked(INDEX_MAIN)
            // Selecting the first menu item runs the listener, whose tabClicked(INDEX_MAIN) now
            // matches lastClickedTab and returns early, so the page is not switched twice.
            bn_menu.selectedItemId = bn_menu.menu.getItem(INDEX_MAIN).itemId
            Constants.IS_AT_HOME = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared flag so a later instance does not start out believing an extra
        // fragment is open.
        Constants.IS_ANOTHER_FRAGMENT_OPEN = false

    }

    override fun onStart() {
        // Registered only between onStart and onStop, so EBChangeFragment events reach the bar
        // only while the activity is started.
        EventBusUtils.safeRegister(this)
        super.onStart()
    }

    override fun onStop() {
        EventBusUtils.safeUnregister(this)
        super.onStop()
    }

    /**
     * Only the history-restore callback acts; initialization, purchase and error callbacks do
     * nothing.
     */
    override fun onBillingInitialized() {}

    override fun onProductPurchased(productId: String, purchaseInfo: PurchaseInfo?) {

    }

    override fun onPurchaseHistoryRestored() {
        // A null processor counts as not purchased.
        val isPurchased = bp?.isPurchased("destekle_ve_reklamlari_kaldir") ?: false
        // Recorded whatever the outcome, so the recheck in onCreate is not repeated; the VIP flag
        // then follows the purchase result.
        EasySharedPreferences.realVipChecked(this)
        if (isPurchased) {
            EasySharedPreferences.setVipUser(this, true)
        }
        else{
            EasySharedPreferences.setVipUser(this, false)
        }
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {}

    /**
     * Three routes: offline shows a dialog, a signed-out user goes to LoginActivity, an anonymous
     * user is logged out first, and any other signed-in user opens DuaaFeedsActivity.
     */
    private fun startDuaaFeedsActivity() {
        if (MyApp.isNetworkAvailable(this)){
            if (!LoginHelper.IsUserLoggedIn()){

                LoginActivity.start(this)
            }
            else {

                if (LoginHelper.IsUserLoggedInAnonymous()){
                    val progressDialog = ProgressDialog(this)
                    progressDialog.setTitle(R.string.txt_yukleniyor)
                    progressDialog.setMessage(getString(R.string.txt_lutfen_bekleyin))
                    progressDialog.isIndeterminate = true
                    progressDialog.setCancelable(false)
                    progressDialog.show()

                    // Logout anonymous first
                    LoginHelper.LogoutAnonymous()

                    // The Handler binds to the calling thread's looper, here the main thread;
                    // LoginActivity opens 500 ms after LogoutAnonymous, while the non-cancelable
                    // progress dialog blocks input.
                    Handler().postDelayed(object : Runnable{
                        override fun run() {
                            progressDialog.dismiss()
                            LoginActivity.start(this@BottomMainActivity)
                        }
                    }, 500)
                }
                else{
                    DuaaFeedsActivity.start(this)
                }
            }
        }
        else{

            // The positive button opens the system wireless settings; the negative button
            // dismisses the dialog.
            MaterialDialog.Builder(this)
                .title(R.string.internet_baglanti_hatasi)
                .content(R.string.dua_istekleri_internet_warning_content)
                .positiveColor(Color.WHITE)
                .negativeColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .positiveText(R.string.baglanti_ayarlari)
                .negativeText(R.string.tamam)
                .onPositive({dialog, _ ->
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    startActivity(intent)
                })
                .onNegative({dialog, _ ->
                    dialog.dismiss()
                })
                .show()
        }

    }

    /**
     * Runs on the main thread because it changes views; the index is a menu position, and setting
     * selectedItemId triggers the listener, so tabClicked does the switching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeFragment(ebChangeFragment: EBChangeFragment) {
        bn_menu.selectedItemId = bn_menu.menu.getItem(ebChangeFragment.index).itemId
    }

    /**
     * Creates the four tab fragments once per adapter, and getItem always returns these same
     * instances.
     */
    class MyPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        // Fragments shown by the pager, one per tab
        private val tabs = arrayListOf<Fragment>(
            MainFragment.newInstance(),
            DuaAndSureFragment.newInstance(),
            KuranFragment.newInstance(),
            MoreFragment.newInstance())

        override fun getCount(): Int {
            return tabs.size;
        }

        // Returns the fragment to display for that page
        override fun getItem(position: Int): Fragment {
            return tabs[position]
        }

        // Returns the page title
        override fun getPageTitle(position: Int): CharSequence {
            return "Page $position"
        }

        // Main and DuaAndSure pages are kept; Kuran and More pages are recreated when the data set changes
        override fun getItemPosition(`object`: Any): Int {
            if (`object` is MainFragment) {
                return PagerAdapter.POSITION_UNCHANGED
            }
            else if (`object` is DuaAndSureFragment) {
                return PagerAdapter.POSITION_UNCHANGED
            }
            else if (`object` is KuranFragment) {
                return PagerAdapter.POSITION_NONE
            }
            else if (`object` is MoreFragment) {
                return PagerAdapter.POSITION_NONE
            }
            else {
                return super.getItemPosition(`object`)
            }
        }
    }

    /**
     * Builds a queue of three showcase views, each focused on a bottom-bar item, and each showOnce
     * key limits its view to a single appearance.
     */
    private fun initSpotlight()
    {
        val fancyShowCaseQueue = FancyShowCaseQueue()
            .add(FancyShowCaseView.Builder(this)
                .title("Kuran-ı Kerim'i buradan okuyabilirsin")
                .enableAutoTextPosition()
                .disableFocusAnimation()
                .focusOn(findViewById<View>(R.id.navigation_kuran))
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .roundRectRadius(30)
                .showOnce("bottom_spotlight_1")
                .build())
            .add(FancyShowCaseView.Builder(this)
                    .title("Dua isteklerini buraya ekleyebilirsin. Ayrıca mevcut Dualara yorum yapabilirsin")
                    .enableAutoTextPosition()
                    .disableFocusAnimation()
                    .focusOn(findViewById<View>(R.id.navigation_dua_request))
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .roundRectRadius(30)
                    .showOnce("bottom_spotlight_2")
                    .build())
            .add(FancyShowCaseView.Builder(this)
                .title("Diğer tüm özelliklere burdan erişebilirsin")
                .enableAutoTextPosition()
                .disableFocusAnimation()
                .focusOn(findViewById<View>(R.id.navigation_more))
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .roundRectRadius(20)
                .showOnce("bottom_spotlight_3")
                .build())

        // Shows the views one after another in the order they were added.
        fancyShowCaseQueue.show()
    }
}
