/*
 * Shows the suras in a two-column grid, reads their names once from QuranDBHelper in the language
 * LanguageUtils reports, and filters that list as the user types. The adapter and list view are
 * file-level variables shared by every instance of the fragment. They are set in onCreateView and
 * cleared in onDestroyView only by the instance that created the current adapter. One file-level
 * timestamp debounces both the bookmark button and sura taps, so a tap on either blocks the other
 * for one second.
 */
package com.privinia.prayertimes.activities

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.kuran.BookedActivity
import com.privinia.prayertimes.activities.language.LanguageUtils
import com.privinia.prayertimes.db.QuranDBHelper
import com.alnolin.hfradapter.HFRAdapter

private var adapter: KuranFragment.QuranSuraRVAdapter? = null
private var listView: RecyclerView? = null

// Shared click debounce timestamp for the booked button and sura items
private var mLastClickTime: Long = 0

class KuranFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(): KuranFragment {
            return KuranFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v: View = inflater.inflate(R.layout.fragment_kuran, container, false)
        val db = QuranDBHelper(requireContext())
        // The language code is compared without regard to case, so "EN" also selects the English
        // names; any other code falls back to db.suraNames.
        val items: List<QuranSuraItem> = when {
            LanguageUtils.getLanguage().equals("en", true) -> db.suraNamesEn
            LanguageUtils.getLanguage().equals("ar", true) -> db.suraNamesAr
            LanguageUtils.getLanguage().equals("de", true) -> db.suraNamesDe
            else -> db.suraNames
        }
        // The names are already copied into items, so the helper can be closed here and searching
        // never touches the database.
        db.close()

        adapter = QuranSuraRVAdapter(this)
        adapter?.setAll(items)
        listView = v.findViewById<RecyclerView>(R.id.lv_notification)
        listView?.setLayoutManager(GridLayoutManager(context, 2))
        listView?.setHasFixedSize(true)
        listView?.setNestedScrollingEnabled(false)
        listView?.setAdapter(adapter)

        v.findViewById<ImageView>(R.id.iv_booked).setOnClickListener {
            // Only accepted taps update the timestamp: a tap 400 ms after an accepted one is
            // dropped, and one 1000 ms or more after it goes through.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            BookedActivity.start(requireContext())
        }

        val etSearch = v.findViewById<EditText>(R.id.et_search)

        etSearch.setHintTextColor(resources.getColor(R.color.dark_gray))
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val query = etSearch.text.toString().toLowerCase()
                // Always filters the full items list, not what is on screen, so deleting
                // characters widens the results again; the match is a case-insensitive prefix, so
                // "al" keeps names starting with "Al", and an empty query keeps every sura.
                val newList = items.filter { it.sure?.startsWith(query, true)!! }
                adapter?.clear()
                adapter?.setAll(newList)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A newer instance may already hold the file-level references.
        if (adapter?.fragment === this) {
            adapter = null
            listView = null
        }
    }

    /**
     * One database row: id is the sura number shown in the hint and passed on tap, and sure is
     * both the displayed name and the search key.
     */
    class QuranSuraItem {
        var id: Int? = null
        var sure: String? = null
    }

    /**
     * The fragment is kept so that onDestroyView can tell whether this adapter belongs to the
     * instance being destroyed.
     */
    class QuranSuraRVAdapter(var fragment: Fragment) : HFRAdapter<QuranSuraItem, QuranSuraRVAdapter.ViewHolder>() {

        class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

            fun bind(data: QuranSuraItem, position: Int, fragment: Fragment) {
                itemView.findViewById<TextView>(R.id.textTitle).text = data.sure
                // For id 2 the hint reads "2." followed by the localized surah string.
                itemView.findViewById<TextView>(R.id.textHint).text = "${data.id.toString()}.${itemView.resources.getString(R.string.surah)}"

                itemView.findViewById<CardView>(R.id.cv_item).setOnClickListener {
                    // Uses the same timestamp as the bookmark button.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime()
                    KuranDetailActivity.start(itemView.context, data.id!!)
                }

            }
        }

        override fun viewHolder(view: View?, type: Int): ViewHolder = ViewHolder(view!!)
        override fun layoutId(type: Int): Int = R.layout.item_quran_sura
        override fun onBindItemViewHolder(holder: ViewHolder?, position: Int, type: Int) {
            holder?.bind(
                    items[position],
                    position,
                    fragment
            )
        }
    }
}
