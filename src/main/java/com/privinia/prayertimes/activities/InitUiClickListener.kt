/*
 * Routes a tap by network and login state. A tap within a second of the previous one is dropped,
 * using a timestamp kept on the fragment. With no network a dialog offers the wireless settings. A
 * non-anonymous logged-in user opens HalakaActivity. An anonymous session is logged out first and
 * then sent to LoginActivity, as is a user who is not logged in.
 */
package com.privinia.prayertimes.activities

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.privinia.prayertimes.MyApp
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.dua_istekleri.LoginActivity
import com.privinia.prayertimes.activities.halaka.HalakaActivity
import com.privinia.prayertimes.activities.halaka.LoginHelper

class InitUiClickListener(private val fragment: MainFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // elapsedRealtime does not jump when the wall clock changes; taps at 2000 ms and 2600 ms
        // differ by 600, so the second returns here.
        if (SystemClock.elapsedRealtime() - fragment.mLastClickTime < 1000) {
            return
        }
        // Set only for accepted taps, so the one-second window counts from the last tap that got
        // through.
        fragment.mLastClickTime = SystemClock.elapsedRealtime()

        if (MyApp.isNetworkAvailable(fragment.requireContext())) {
            if (LoginHelper.IsUserLoggedIn()) {
                if (LoginHelper.IsUserLoggedInAnonymous()) {
                    val dialog = ProgressDialog(fragment.requireContext())
                    dialog.setTitle(R.string.txt_yukleniyor)
                    dialog.setMessage(fragment.getString(R.string.txt_lutfen_bekleyin))
                    dialog.setIndeterminate(true)
                    dialog.setCancelable(false)
                    dialog.show()

                    LoginHelper.LogoutAnonymous()
                    // Keeps the non-cancelable dialog up for 500 ms after logout, then opens
                    // LoginActivity; the Handler posts to the looper of the thread that runs
                    // onClick.
                    Handler().postDelayed({
                        dialog.dismiss()
                        LoginActivity.start(fragment.requireContext(), true)
                    }, 500)
                } else {
                    HalakaActivity.start(fragment.requireContext())
                }
            } else {
                LoginActivity.start(fragment.requireContext(), true)
            }
        } else {
            // Positive button opens the wireless settings screen; negative only closes the dialog.
            MaterialDialog.Builder(fragment.requireContext())
                .title(R.string.internet_baglanti_hatasi)
                .content(R.string.dua_istekleri_internet_warning_content)
                .positiveColor(Color.WHITE)
                .negativeColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .positiveText(R.string.baglanti_ayarlari)
                .negativeText(R.string.tamam)
                .onPositive { _, _ ->
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    fragment.startActivity(intent)
                }
                .onNegative { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }
}
