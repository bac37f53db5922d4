/*
 * Each button starts its provider's sign-in, and both helpers are given every activity result.
 * Each listener turns a success into a Firebase credential for signIn, and a failure into a toast
 * through loginFailed. signIn shows a wait HUD until Firebase answers and stores the social type
 * only on success. It then routes by the two intent flags and finishes. The flags come from
 * start(), where both default to false, which leads to DuaaFeedsActivity.
 */
package com.privinia.prayertimes.activities.dua_istekleri

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alnolin.utilcommon.sociallogin.facebook.FacebookHelper
import com.alnolin.utilcommon.sociallogin.facebook.FacebookListener
import com.alnolin.utilcommon.sociallogin.google.GoogleHelper
import com.alnolin.utilcommon.sociallogin.google.GoogleListener
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.halaka.HalakaActivity
import com.privinia.prayertimes.admob.BaseActivity
import com.privinia.prayertimes.checkinapp.EasySharedPreferences

/**
 * Signs the user in with Google or Facebook, then into Firebase with that account's credential.
 * The social type ("g" or "f") is stored for LoginHelper.logout. Afterwards it opens the online
 * zikir circles (fromHalaka), returns to the caller (fromBackup) or opens the dua requests.
 */
class LoginActivity : BaseActivity() {
    /**
     * Both flags are read from the intent in onCreate. If both are true, fromHalaka wins because
     * the when in signIn checks it first.
     */
    private var fromHalaka = false
    private var fromBackup = false
    /**
     * Set in onCreate, before any click or activity result can reach the helpers.
     */
    private lateinit var googleHelper: GoogleHelper
    private lateinit var facebookHelper: FacebookHelper

    private val googleListener = object : GoogleListener {
        override fun onGoogleAuthSignIn(profObject: String?, userName: String?, emailAddress: String?) {
            // The listener's first string is passed as the Google ID token, with no access token.
            signIn(GoogleAuthProvider.getCredential(profObject, null), "g")
        }

        // Sign-out events need no action on this screen.
        override fun onGoogleAuthSignOut() {}

        override fun onGoogleAuthSignInFailed(errorString: String?) {
            loginFailed(errorString)
        }
    }

    private val facebookListener = object : FacebookListener {
        override fun onFbSignInSuccess(accessToken: String?, refreshToken: String?) {
            // Only the access token goes into the credential; the refresh token is not used.
            signIn(FacebookAuthProvider.getCredential(accessToken), "f")
        }

        override fun onFbSignInFail(error: String?) {
            loginFailed(error)
        }

        override fun onFBSignOut() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        fromHalaka = intent.getBooleanExtra(KEY_FROM_HALAKA, false)
        fromBackup = intent.getBooleanExtra(KEY_FROM_BACKUP, false)
        googleHelper = GoogleHelper(this, googleListener)
        facebookHelper = FacebookHelper(facebookListener)
        findViewById<View>(R.id.btn_login_google).setOnClickListener { googleHelper.performSignIn(this) }
        findViewById<View>(R.id.btn_login_facebook).setOnClickListener { facebookHelper.performSignIn(this) }
        findViewById<View>(R.id.iv_close).setOnClickListener { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both helpers receive every result; telling whose result it is is left to each helper.
        googleHelper.onActivityResult(requestCode, resultCode, data)
        facebookHelper.onActivityResult(requestCode, resultCode, data)
    }

    private fun signIn(credential: AuthCredential, socialType: String) {
        // The completion listener hides the HUD first, on success and on failure alike.
        showLoadingHUD(R.string.txt_lutfen_bekleyin)
        // Passing the activity scopes the listener to it, so Firebase removes the listener when
        // the activity stops.
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this) { task ->
            hideLoadingHUD()
            if (!task.isSuccessful) {
                // When the exception or its message is null, the toast shows only the generic
                // text.
                loginFailed(task.exception?.message)
                return@addOnCompleteListener
            }
            // Stored only after Firebase succeeds, so a failed attempt keeps the previously stored
            // type.
            EasySharedPreferences.setSocialLoginType(this, socialType)
            when {
                fromHalaka -> HalakaActivity.start(this)
                // This branch opens nothing; it sets RESULT_OK, and the finish below returns to
                // the previous screen.
                fromBackup -> setResult(RESULT_OK)
                else -> DuaaFeedsActivity.start(this)
            }
            // Runs in every success branch, so this screen does not remain on the back stack.
            finish()
        }
    }

    private fun loginFailed(error: String?) {
        val message = getString(R.string.login_failed)
        // With the error "timeout" the toast reads the login_failed text, a colon, then "timeout";
        // a null or empty error shows the text alone.
        Toast.makeText(this, if (error.isNullOrEmpty()) message else "$message: $error", Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val KEY_FROM_HALAKA = "fromHalaka"
        private const val KEY_FROM_BACKUP = "fromBackup"

        @JvmStatic
        fun start(context: Context, fromHalaka: Boolean = false, fromBackup: Boolean = false) {
            context.startActivity(Intent(context, LoginActivity::class.java)
                    .putExtra(KEY_FROM_HALAKA, fromHalaka)
                    .putExtra(KEY_FROM_BACKUP, fromBackup))
        }
    }
}
