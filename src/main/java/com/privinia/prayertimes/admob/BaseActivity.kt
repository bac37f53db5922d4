/*
 * Gives every subclass screen a theme chosen from preferences, a context wrapped in the app
 * language, an ad test-device setup, a screen-view analytics hit on each start, a progress HUD and
 * an RxJava disposable container. The HUD and the CompositeDisposable are both created lazily and
 * torn down in onDestroy. showLoadingHUD and hideLoadingHUD are meant to be called in pairs: hide
 * drops the HUD, so the next show builds a new one with fresh labels.
 */
package com.privinia.prayertimes.admob

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.privinia.prayertimes.MyApp
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.LocaleContext
import com.privinia.prayertimes.activities.language.LanguageUtils
import com.privinia.prayertimes.activities.prayertime.utils.MyUtils
import com.privinia.prayertimes.checkinapp.EasySharedPreferences
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.kaopiz.kprogresshud.KProgressHUD
import com.alnolin.utilcommon.StringUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Arrays

open class BaseActivity : AppCompatActivity() {
    /**
     * Null until the first show, and set back to null by every hideLoadingHUD call.
     */
    private var hud_loading: KProgressHUD? = null
    private var disposables: CompositeDisposable? = null

    var analyticsScreenName = ""

    /**
     * Passing null throws NullPointerException. Once dispose() has run, RxJava disposes any newly
     * added item immediately.
     */
    fun addDisposable(disposable: Disposable?) {
        disposables().add(disposable!!)
    }

    override fun onCreate(savedStateInstance: Bundle?) {
        super.onCreate(savedStateInstance)
        // The theme is set here, after super.onCreate but before a subclass calls setContentView,
        // so the subclass layout inflates with it.
        val isDarkTheme = EasySharedPreferences.getIsDarkTheme(this)
        if (isDarkTheme) {
            this.setTheme(R.style.DarkTheme)
        } else {
            this.setTheme(R.style.LightTheme)
        }

        // testID
        val testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID")
        val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build()
        // This configuration is process-wide and is set again each time any subclass is created.
        MobileAds.setRequestConfiguration(configuration)

    }

    protected fun dispose() {
        disposables().dispose()
    }

    protected fun disposables(): CompositeDisposable {
        if (disposables == null) disposables = CompositeDisposable()
        return disposables!!
    }

    protected fun inflate(@LayoutRes resource: Int, parent: ViewGroup?, attachToRoot: Boolean): View {
        return layoutInflater.inflate(resource, parent, attachToRoot)
    }

    override fun onStart() {
        super.onStart()
        // localClassName drops the package prefix, so RadioMainActivity reports as
        // "activities.radio.RadioMainActivity". onStart runs every time the screen becomes visible
        // again, so each return sends another hit.
        analyticsScreenName = localClassName
        // The cast fails if the application is not MyApp. A null tracker makes both calls below
        // no-ops.
        val t: Tracker? = (this.application as MyApp).defaultTracker
        Log.i("AnalyticsText", "Setting screen name: $analyticsScreenName")
        t?.setScreenName(analyticsScreenName)
        t?.send(HitBuilders.ScreenViewBuilder().build())
    }

    protected fun setTitleIfAvailable(@StringRes title: Int) {
        setTitleIfAvailable(getString(title))
    }

    protected fun setTitleIfAvailable(title: String?) {
        if (supportActionBar != null) {
            supportActionBar!!.title = title
        }
    }

    protected fun restartApp() {
        MyUtils.restartApp(this)
    }

    fun startActivityOnTop(cls: Class<*>?) {
        val activity2Intent = Intent(applicationContext, cls)
        // Assigning flags replaces any earlier ones, and then NEW_TASK is added. With CLEAR_TOP,
        // an existing instance of the target in the task has the activities above it finished.
        activity2Intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity2Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(activity2Intent)
    }

    override fun onDestroy() {
        // The HUD dialog is dismissed before the base class tears the activity down. Disposables
        // are cleared afterwards.
        hideLoadingHUD()
        super.onDestroy()
        dispose()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here makes getString and layouts in every subclass resolve in the app language
        // rather than the system one.
        super.attachBaseContext(LocaleContext.wrap(newBase, LanguageUtils.getLanguage()))
    }

    /**
     * Open so subclasses can replace it. canceledOnTouchOutside(false) keeps taps outside from
     * closing the dialog, so it closes through its button.
     */
    protected open fun noInternetDialog() {
        MaterialDialog.Builder(this)
                .title(R.string.warning)
                .content(R.string.txt_internet_kontrol)
                .positiveColor(Color.WHITE)
                .negativeColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .positiveText(R.string.tamam)
                .canceledOnTouchOutside(false)
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog,
                                         action: DialogAction) {
                        if (MyApp.isNetworkAvailable(this@BaseActivity)) {
                            dialog.dismiss()
                        } else {
                            dialog.dismiss()
                        }
                    }
                })
                .show()
    }

    /**
     * Labels are applied only when non-empty. If the HUD is reused without a hide in between,
     * showLoadingHUD("A") followed by showLoadingHUD(null) still shows "A".
     */
    fun showLoadingHUD(label: String?, detailLabel: String?, cancelable: Boolean) {
        // Lazy load loding hud
        if (hud_loading == null) {
            hud_loading = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setBackgroundColor(loadingHudColor())
                    .setAnimationSpeed(1)
                    .setDimAmount(0.65f)
        }
        if (!StringUtils.isEmpty(label)) {
            hud_loading!!.setLabel(label)
        }
        if (!StringUtils.isEmpty(detailLabel)) {
            hud_loading!!.setDetailsLabel(detailLabel)
        }
        hud_loading!!.setCancellable(cancelable)
        hud_loading!!.show()
    }

    fun getColorById(@ColorRes resID: Int): Int {
        return ContextCompat.getColor(this, resID)
    }

    /**
     * The HUD background colour is the same green on every screen and in both themes.
     */
    protected fun loadingHudColor(): Int {
        return getColorById(R.color.green)
    }

    /**
     * With null detail text, this overload and the Int-resource overloads below all funnel into
     * the three-argument showLoadingHUD.
     */
    protected fun showLoadingHUD(label: String?, cancalable: Boolean = false) {
        showLoadingHUD(label, null, cancalable)
    }

    protected fun showLoadingHUD(@StringRes label: Int, cancalable: Boolean = false) {
        showLoadingHUD(getString(label), null, cancalable)
    }

    protected fun showLoadingHUD(@StringRes label: Int, @StringRes detailLabel: Int, cancelable: Boolean) {
        showLoadingHUD(getString(label), getString(detailLabel), cancelable)
    }

    fun showLoadingHUD(cancalable: Boolean = false) {
        // A null label matches the String? overload, because null cannot be an Int. The HUD
        // therefore shows only the spinner.
        showLoadingHUD(null, cancalable)
    }

    fun hideLoadingHUD() {
        if (hud_loading != null && hud_loading!!.isShowing) {
            hud_loading!!.dismiss()
        }
        // Cleared even when nothing was showing, so repeated calls do nothing further and the next
        // show rebuilds the HUD.
        hud_loading = null
    }
}
