/*
 * Reads a language-specific list of radio stations once from Firebase Realtime Database, turns
 * each child entry into a RadioItem and hands the list to RadioFragment in the container view. The
 * loading HUD from BaseActivity is shown before the read and hidden in both callbacks. A cancelled
 * read shows a toast and closes the screen.
 */
package com.privinia.prayertimes.activities.radio

import android.os.Bundle
import android.widget.Toast
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.language.LanguageUtils
import com.privinia.prayertimes.admob.BaseActivityBannerAds
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import timber.log.Timber

class RadioMainActivity : BaseActivityBannerAds() {

    lateinit var radioDB: DatabaseReference
    /**
     * Filled only inside onDataChange and passed whole to RadioFragment, so the fragment gets the
     * list after the single read finishes.
     */
    val radioItems = ArrayList<RadioItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)

        setContentView(R.layout.activity_radio_main)

        showLoadingHUD()

        // Pick the radio list that matches the app language
        radioDB = if (LanguageUtils.getLanguage().equals("en", ignoreCase = true)) {
            FirebaseDatabase.getInstance().reference.child("radio_en")
        } else if (LanguageUtils.getLanguage().equals("de", ignoreCase = true)) {
            FirebaseDatabase.getInstance().reference.child("radio_de")
        } else if (LanguageUtils.getLanguage().equals("ar", ignoreCase = true)) {
            FirebaseDatabase.getInstance().reference.child("radio_ar")
        } else {
            // Any language other than "en", "de" or "ar" (compared ignoring case) falls back to
            // the unsuffixed "radio" node.
            FirebaseDatabase.getInstance().reference.child("radio")
        }

        // A single-value listener fires once and is then removed, so later database changes do not
        // refresh the list.
        radioDB.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {


                // Failed to read value
                hideLoadingHUD()
                Toast.makeText(this@RadioMainActivity, getString(R.string.internet_baglanti_hatasi), Toast.LENGTH_SHORT).show()
                Timber.e("cannot establish firebase connection for radio")
                finish()
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                hideLoadingHUD()

                val value: HashMap<String, HashMap<String, Any>>?
                if (dataSnapshot.value != null) {
                    // Every child must be a map holding all five keys with these types. A missing
                    // key or a wrong type skips that entry.
                    value = dataSnapshot.value as HashMap<String, HashMap<String, Any>>

                    // The child keys are ignored, and items are added in whatever order the map
                    // yields them, with no sorting.
                    for ((_, value1) in value.entries) {
                        val title = value1["title"] as? String ?: continue
                        val subtitle = value1["subtitle"] as? String ?: continue
                        val drawable = value1["drawable"] as? String ?: continue
                        val url = value1["url"] as? String ?: continue
                        val isActive = value1["isActive"] as? Boolean ?: continue

                        val radioItem = RadioItem()
                        radioItem.title = title
                        radioItem.subtitle = subtitle
                        radioItem.drawable = drawable
                        radioItem.url = url
                        radioItem.isActive = isActive
                        // Every item starts as not playing, whatever the database holds.
                        radioItem.isPlaying = false

                        radioItems.add(radioItem)
                    }
                }

                // After a recreation the FragmentManager restores the earlier fragment, so it is
                // not replaced. The isFinishing check skips the commit when onCancelled or the
                // user has already closed the screen. commitAllowingStateLoss avoids the exception
                // a plain commit would throw if the callback arrives after state was saved.
                if (savedInstanceState == null && !isFinishing) {
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.container, RadioFragment.newInstance(radioItems))
                            .commitAllowingStateLoss()
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Plays the reverse of the slide used on entry in onCreate.
        this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
    }
}
