/*
 * Builds the "more" screen: a three-column grid of feature tiles, each of which either swaps a
 * fragment into the activity's `frag_container` or launches a separate activity. `onCreateView`
 * builds the list of `MoreItem` entries, drops the entries flagged for removal when the language
 * is German, and hands the list to `MoreRVAdapter`. The adapter's click listener sets
 * `Constants.IS_ANOTHER_FRAGMENT_OPEN` when it opens a fragment. While the fragment is started, it
 * listens on EventBus for `EBCloseFragment` and answers with a back press if that flag is set. A
 * file-level timestamp makes every tile share one click debounce window.
 */
package com.privinia.prayertimes.activities

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.abdest.AbdestFragment
import com.privinia.prayertimes.activities.esmaulhusna.EsmaulHusnaFragmentNew
import com.privinia.prayertimes.activities.ezan.EzanFragment
import com.privinia.prayertimes.activities.habit.HabitListActivity
import com.privinia.prayertimes.activities.kabe.LiveKaba2
import com.privinia.prayertimes.activities.kabe.YoutubeVideoManager
import com.privinia.prayertimes.activities.kible_pusulasi.KiblePusulasiMainActivity
import com.privinia.prayertimes.activities.language.LanguageUtils
import com.privinia.prayertimes.activities.oruc.OrucFragment
import com.privinia.prayertimes.activities.prayertime.Constants
import com.privinia.prayertimes.activities.radio.RadioMainActivity
import com.privinia.prayertimes.util.EBCloseFragment
import com.privinia.prayertimes.util.EventBusUtils
import com.alnolin.hfradapter.HFRAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * File-level, so every tile's listener reads and writes the same value. One fast tap on any tile
 * therefore blocks taps on all tiles for 1000 ms. Example: a click at 5000 stores 5000, a click at
 * 5600 is ignored (600 < 1000), and a click at 6100 goes through.
 */
private var mLastClickTime: Long = 0

class MoreFragment : Fragment() {

    /**
     * Set in `onCreateView` from the inflated layout, so it stays null until the view exists.
     */
    private var rv_more: RecyclerView? = null
    /**
     * Built fresh on each `onCreateView`, bound to the host activity it uses to run transactions
     * and start activities.
     */
    private var adapterMore: MoreRVAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance() = MoreFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var v = inflater.inflate(R.layout.fragment_more, container, false)
        // The first call fetches the live-stream list, so LiveKaba2 finds it when opened.
        YoutubeVideoManager.getInstance()

        // List order is grid order, filled left to right three per row. The 18 entries give 6 full
        // rows, or 17 entries in German with the last row holding 2. Each fragment is instantiated
        // here, once per view creation, and the click handler reuses that same instance each time
        // its tile is tapped.
        var list = arrayListOf(
            MoreItem(
                getString(R.string.esmaulhusna),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_esmaulhusna),
                EsmaulHusnaFragmentNew()
            ),
            MoreItem(
                getString(R.string.zikirmatik),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_rosary),
                ZikirMatikFragment()
            ),
            MoreItem(
                getString(R.string.txt_abdest),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_abdest),
                AbdestFragment()
            ),
            MoreItem(
                getString(R.string.txt_namaz),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_namaz),
                NamazFragment()
            ),
            MoreItem(
                getString(R.string.txt_ezan),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_ezan),
                EzanFragment()
            ),
            MoreItem(
                getString(R.string.special_days),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_onemligunler),
                SpecialDaysFragment()
            ),
            MoreItem(
                getString(R.string.fasting),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_oruc),
                OrucFragment()
            ),
            MoreItem(
                getString(R.string.txt_hadisler),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_hadis),
                HadisFragment(),
                remove = true
            ),
            MoreItem(
                getString(R.string.txt_islamin_sartlari),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_islaminsartlari),
                IslaminSartlariFragment()
            ),
            MoreItem(
                getString(R.string.txt_imanin_sartlari),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_imaninsartlari),
                ImaninSartlariFragment()
            ),
            MoreItem(
                getString(R.string.kible_pusulasi),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_kiblepusulasi),
                isActivity = true,
                activity = KiblePusulasiMainActivity::class.java
            ),
            MoreItem(
                getString(R.string.btn_txt_habit_tracker),
                ContextCompat.getDrawable(requireContext(), R.drawable.habits),
                activity = HabitListActivity::class.java,
                isActivity = true,
            ),
            MoreItem(
                getString(R.string.more_live_video),
                ContextCompat.getDrawable(requireContext(), R.drawable.live_kabe),
                activity = LiveKaba2::class.java,
                isActivity = true,
            ),
            MoreItem(
                getString(R.string.radio_title),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_radio),
                activity = RadioMainActivity::class.java,
                isActivity = true,
            ),
            MoreItem(
                getString(R.string.monthlyPrayerTimes),
                ContextCompat.getDrawable(requireContext(), R.drawable.monthlytimes),
                activity = InAdvancePrayerTimes::class.java,
                isActivity = true,
            ),
            MoreItem(
                getString(R.string.txt_davut_kaya),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_hafiz),
                HafizFragment()
            ),
            MoreItem(
                getString(R.string.settings),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_settings_more),
                AyarlarFragment()
            ),
            MoreItem(
                getString(R.string.contact_us),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_iletisim),
                IletisimFragment()
            )
        )

        // Needs the fragment to be attached, which holds during `onCreateView`, as the
        // `requireContext` calls above also assume.
        adapterMore = MoreRVAdapter(activity!!)

        // Only "de" filters the list; every other language keeps all entries.
        when (LanguageUtils.getLanguage()) {
            "de" -> {
                // Drops each entry built with `remove = true`, which in this list is only the
                // hadith entry.
                list.removeAll { it.remove }
            }
            else -> {

            }
        }

        // The list is filtered before it reaches the adapter, so removed entries never get a
        // position.
        adapterMore?.setAll(list)

        rv_more = v.findViewById(R.id.rv_moreItems)

        // Three columns, matching the row arithmetic of the list above.
        rv_more?.layoutManager = GridLayoutManager(context, 3)
        // Tells the RecyclerView that content changes won't alter its own size, so it can skip
        // re-measuring.
        rv_more?.setHasFixedSize(true)
        // Stops the grid from taking part in nested scrolling with a scrolling parent.
        rv_more?.isNestedScrollingEnabled = false
        rv_more?.adapter = adapterMore

        return v
    }


    //** Close fragment operation **//

    override fun onStart() {
        // Registering in `onStart` and unregistering in `onStop` means close events only reach
        // this fragment while it is started.
        EventBusUtils.safeRegister(this)
        super.onStart()
    }

    override fun onStop() {
        EventBusUtils.safeUnregister(this)
        super.onStop()
    }

    /**
     * `MAIN` delivery runs the handler on the UI thread, which the back press below requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseFragment(ebCloseFragment: EBCloseFragment){
        // The flag is set to true by the adapter when it opens a fragment; nothing in this class
        // sets it back.
        if (Constants.IS_ANOTHER_FRAGMENT_OPEN) {
            // Pops the fragment the adapter pushed with `addToBackStack`, returning to this grid.
            activity?.onBackPressed()
        }
    }
    //** Close fragment operation **//

    class MoreRVAdapter(var activity: FragmentActivity) :
        HFRAdapter<MoreItem, MoreRVAdapter.ViewHolder>() {

        /**
         * Every tile uses one layout whatever the view type.
         */
        override fun layoutId(type: Int): Int {
            return R.layout.more_item
        }

        override fun viewHolder(view: View?, type: Int): ViewHolder {
            return ViewHolder(view!!)
        }

        /**
         * `items` holds the list passed to `setAll` in `onCreateView`.
         */
        override fun onBindItemViewHolder(viewHolder: ViewHolder?, position: Int, type: Int) {
            viewHolder?.bind(items[position], activity)
        }

        class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            /**
             * Views are looked up on every bind, and the new click listener replaces the one a
             * recycled view carried for its previous item.
             */
            fun bind(data: MoreItem, activity: FragmentActivity) {
                itemView.findViewById<TextView>(R.id.tv_title).text = data.title
                itemView.findViewById<ImageView>(R.id.iv_icon).setImageDrawable(data.icon)

                itemView.findViewById<ConstraintLayout>(R.id.cl_view)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // mis-clicking prevention, using threshold of 1000 ms
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return
                            }
                            mLastClickTime = SystemClock.elapsedRealtime()

                            // A fragment takes precedence: an item with both a fragment and
                            // `isActivity` only opens the fragment.
                            if (data.fragment != null) {
                                activity?.let {
                                    val fragment = data.fragment!!
                                    // Enter and pop-enter both use `pull_in_right`; exit and
                                    // pop-exit both use `push_out_right`.
                                    val transaction = it.supportFragmentManager
                                        .beginTransaction()
                                        .setCustomAnimations(
                                            R.anim.pull_in_right,
                                            R.anim.pull_in_right,
                                            R.anim.push_out_right,
                                            R.anim.push_out_right
                                        )
                                    // Replaces whatever fills `frag_container` and adds to the
                                    // back stack, so a back press or the close event returns to
                                    // the previous content.
                                    transaction.replace(R.id.frag_container, fragment, "tag")
                                        .addToBackStack(null)
                                        .commit()

                                    // Set after `commit` is queued, so `onCloseFragment` then
                                    // knows there is something to pop.
                                    Constants.IS_ANOTHER_FRAGMENT_OPEN = true
                                }
                            } else if (data.isActivity == true) {
                                // Entries flagged `isActivity` carry the class to launch in
                                // `activity`; the tile's own context builds the intent.
                                val intent = Intent(
                                    itemView.context,
                                    data.activity!!
                                )
                                activity?.startActivity(intent)
                            }
                        }

                    })
            }
        }
    }

    /**
     * Defaults are `isActivity = false` and `remove = false`. An item given neither a fragment nor
     * `isActivity = true` does nothing when clicked.
     */
    class MoreItem(
        var title: String? = null, var icon: Drawable? = null, var fragment: Fragment? = null,
        var isActivity: Boolean? = false, var activity: Class<*>? = null, var remove: Boolean = false
    )
}
