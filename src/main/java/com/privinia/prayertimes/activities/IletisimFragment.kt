/*
 * Shows the contact screen. It inflates the layout and lets ButterKnife bind the annotated click
 * handlers, while four buttons get listeners attached by hand. The buttons lead to a feedback
 * email built from a text dialog, the app's store page, social pages that try the native app
 * before a web page, two other activities, and text size controls. onCreateView stores the
 * analytics tracker and screen name, and onResume reads them, so the view must be created before
 * the fragment resumes.
 */
package com.privinia.prayertimes.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.MaterialDialog
import com.privinia.prayertimes.MyApp
import com.privinia.prayertimes.R
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

class IletisimFragment : Fragment() {
    /**
     * Assigned in onCreateView and read in onResume; the fragment lifecycle runs these in that
     * order.
     */
    private var mTracker: Tracker? = null
    var screenName: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.iletisim, container, false)
        // Binding connects the @OnClick methods below to views inside rootView, so those four
        // handlers need no listener code here.
        ButterKnife.bind(this, rootView)
        // Leaves back navigation to the host activity, which decides whether to pop this fragment
        // or finish.
        rootView.findViewById<ImageView>(R.id.fragment_bilinmesi_gerekenler_geri_button).setOnClickListener {
            activity?.onBackPressed()
        }

        rootView.findViewById<CardView>(R.id.btn_puanla).setOnClickListener {
            button_puanla()
        }
        rootView.findViewById<CardView>(R.id.btn_iletisim_gonder).setOnClickListener {
            btn_iletisim_gonder()
        }
        rootView.findViewById<ImageButton>(R.id.btn_iletisim_instagram).setOnClickListener {
            btn_iletisim_instagram()
        }
        rootView.findViewById<ImageButton>(R.id.btn_iletisim_facebook).setOnClickListener {
           btn_iletisim_facebook()
        }


        // Obtain the shared Tracker instance.
        val application = activity!!.application as MyApp
        mTracker = application.defaultTracker
        screenName = "Iletisim"
        Log.i("SCREENNAME", "Setting screen name: " + screenName)
        // A host that is not an AppCompatActivity, or has no support action bar, throws from the
        // cast or from !!. The catch logs it and the view is still returned.
        try {
            (activity as AppCompatActivity?)!!.getSupportActionBar()!!.setTitle(getString(R.string.contact_us))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    /**
     * sendEmail is called only when the typed text is non-empty.
     */
    fun btn_iletisim_gonder() {
        var mesajiniz = ""

        MaterialDialog.Builder(requireContext())
            .content(getString(R.string.any_suggest))
            .positiveColor(Color.DKGRAY)
            .backgroundColor(Color.DKGRAY)
            .positiveText(getString(R.string.send))
            .input("", "") { dialog, input ->

            }
            .onPositive { dialog, which ->
                val editext = dialog.inputEditText
                mesajiniz = editext?.text.toString()
                if (mesajiniz.isNotEmpty()) {
                    sendEmail(editext?.text.toString())
                    dialog.dismiss()
                }
            }
            .show()
    }

    @OnClick(R.id.btn_desteklediklerimiz)
    fun btn_desteklediklerimiz() {
        val intent = Intent(
            activity,
            Desteklediklerimiz::class.java
        )
        startActivity(intent)
    }

    @OnClick(R.id.btn_destek_reklam)
    fun btn_destek_reklam() {
        val intent = Intent(
            activity,
            ReklamKaldir::class.java
        )
        startActivity(intent)
    }

    fun button_puanla() {
        val i = Intent()
        i.action = Intent.ACTION_VIEW
        i.data = Uri.parse("market://search?q=foo")
        val pacman: PackageManager = activity!!.packageManager
        val resInfos = pacman.queryIntentActivities(i, 0)
        // Reuses the same Intent, replacing its data with the details URI built from the running
        // package name.
        i.action = Intent.ACTION_VIEW
        i.data = Uri.parse("market://details?id=" + activity!!.packageName)
        try {
            startActivity(i)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    @OnClick(R.id.button_buyut)
    fun button_buyutClicked() {
        // textSize is reported in pixels, so COMPLEX_UNIT_PX keeps the unit unchanged. Each click
        // adds 2px, for example 42px becomes 44px.
        requireView().findViewById<TextView>(R.id.textView_iletisim_meaj).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            requireView().findViewById<TextView>(R.id.textView_iletisim_meaj).textSize + 2
        )
    }

    @OnClick(R.id.button_kucult)
    fun button_kucultClicked() {
        // Mirrors the enlarge handler and takes 2px away per click, so 44px becomes 42px.
        requireView().findViewById<TextView>(R.id.textView_iletisim_meaj).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            requireView().findViewById<TextView>(R.id.textView_iletisim_meaj).textSize - 2
        )
    }

    fun btn_iletisim_facebook() {
        openFacebookIntent()
    }

    fun btn_iletisim_instagram() {
        openInstagramIntent()
    }

    protected fun sendEmail(mesaj: String) {
        // EXTRA_EMAIL expects an array of recipient addresses.
        val TO = arrayOf("feedback@mail.example")
        val konu = getString(R.string.gorus_oneri)
        val emailIntent = Intent(Intent.ACTION_SEND)

        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO)
        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            "$konu Version: 1.0.3 (6) - Android ${getString(R.string.app_name)}"
        )
        emailIntent.putExtra(Intent.EXTRA_TEXT, mesaj)
        // The message/rfc822 type directs the chooser toward apps that can send email.
        emailIntent.type = "message/rfc822"
        startActivity(Intent.createChooser(emailIntent, "Email"))
    }

    fun openFacebookIntent() {
        try {
            // If the app URI cannot be started, any exception, such as ActivityNotFoundException,
            // falls through to the web URL opened in a browser.
            startActivity(Intent(Intent.ACTION_VIEW,Uri.parse("fb://page/1000000000000000")))
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/1000000000000000")))
        }
    }

    fun openInstagramIntent() {

        val uri = Uri.parse("http://instagram.com/_u/sample.account")
        val likeIng = Intent(Intent.ACTION_VIEW, uri)

        // Restricting the intent to the Instagram package makes it resolve only when that app is
        // installed.
        likeIng.setPackage("com.instagram.android")

        if (isIntentAvailable(activity, likeIng)) {
            startActivity(likeIng)
        } else {
            // The fallback sets no package, so any handler for the web URL, usually a browser, can
            // open it.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/sample.account")
                )
            )
        }
    }

    private fun isIntentAvailable(ctx: Context?, intent: Intent): Boolean {
        val packageManager = ctx!!.packageManager
        // MATCH_DEFAULT_ONLY returns only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can launch.
        val list = packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return list.size > 0
    }

    /**
     * Runs each time the fragment becomes visible, including when returning from the activities
     * and external apps opened above, so each return sends another screen view.
     */
    override fun onResume() {
        super.onResume()
        /**
         * Set the name of the Screen(Activity) used to identify in
         * the Reports section of the app
         */
        mTracker!!.setScreenName("Activity :" + screenName)
        mTracker!!.send(HitBuilders.ScreenViewBuilder().build())
    }
}
