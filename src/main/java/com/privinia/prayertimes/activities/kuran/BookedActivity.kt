/*
 * Lists the Quran verses the user has bookmarked and opens a tapped verse in KuranDetailActivity.
 * onCreate reads every verse row and every sura name for the current language from QuranDBHelper,
 * drops rows whose booked flag is 0, and hands the rest to BookedRVAdapter. Its ViewHolder looks
 * up each row's sura name in the top-level suras list at bind time, so suras has to be filled
 * before the adapter is attached, as onCreate does. With no bookmarks the activity finishes
 * without showing a list.
 */
package com.privinia.prayertimes.activities.kuran

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.KuranDetailActivity
import com.privinia.prayertimes.activities.KuranFragment
import com.privinia.prayertimes.activities.language.LanguageUtils
import com.privinia.prayertimes.admob.BaseActivity
import com.privinia.prayertimes.db.QuranDBHelper
import com.alnolin.hfradapter.HFRAdapter
import kotlinx.android.synthetic.main.activity_booked.*
import kotlinx.android.synthetic.main.item_booked.view.*

internal var adapter: BookedActivity.BookedRVAdapter? = null
/**
 * Read by BookedRVAdapter.ViewHolder on every bind and replaced on each onCreate.
 */
internal var suras: List<KuranFragment.QuranSuraItem>? = null

class BookedActivity : BaseActivity() {

    companion object {
        fun start(context: Context?) {
            if (context == null) return
            val intent = Intent(context, BookedActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booked)
        val db = QuranDBHelper(this)

        // Language codes are compared ignoring case, so "EN" also picks the English rows. Any code
        // other than en, de or ar falls back to the default columns, and the sura names below use
        // the same mapping.
        val items = when {
            LanguageUtils.getLanguage().equals("en", ignoreCase = true) -> {
                db.allLatinceEn
            }
            LanguageUtils.getLanguage().equals("de", ignoreCase = true) -> {
                db.allLatinceDe
            }
            LanguageUtils.getLanguage().equals("ar", ignoreCase = true) -> {
                db.allLatinceAr
            }
            else -> {
                db.allLatince
            }
        }

        suras = if (LanguageUtils.getLanguage().equals("en", ignoreCase = true)) {
            db.suraNamesEn
        } else if (LanguageUtils.getLanguage().equals("de", ignoreCase = true)) {
            db.suraNamesDe
        } else if (LanguageUtils.getLanguage().equals("ar", ignoreCase = true)) {
            db.suraNamesAr
        } else {
            db.suraNames
        }
        // Both lists are read before the helper is closed, and only the returned lists are used
        // after this point.
        db.close()

        // keep only bookmarked verses
        items.removeAll { it.booked == 0 }
        if (items.isEmpty()) {
            finish()
        } else {
            adapter = BookedRVAdapter()
            adapter?.setAll(items)
            listView?.layoutManager = LinearLayoutManager(this)
            listView?.setHasFixedSize(true)
            listView?.isNestedScrollingEnabled = false
            listView?.adapter = adapter
        }
        iv_close.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        listView?.adapter = null
        super.onDestroy()
    }

    class BookedRVAdapter : HFRAdapter<KuranDetailActivity.QuranDetailItem, BookedRVAdapter.ViewHolder>() {
        override fun onBindItemViewHolder(viewHolder: ViewHolder?, position: Int, viewType: Int) {
            viewHolder?.bind(items[position], position)
        }

        override fun viewHolder(view: View?, viewType: Int) = ViewHolder(view!!)

        override fun layoutId(position: Int) = R.layout.item_booked

        class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            fun bind(data: KuranDetailActivity.QuranDetailItem, position: Int) {
                // first needs a sura whose id equals the row's suraId and throws if there is none.
                // sure is null only when suras itself is null, and then the text starts with
                // "null".
                val sure = suras?.first { it.id == data.suraId }
                // For a sura named A and verse 3 the row shows "A 3".
                itemView.tv_booked.text = sure?.sure + " " + data.verseId
                itemView.tv_booked.setOnClickListener {
                    KuranDetailActivity.start(itemView.context, sure?.id!!, data.verseId)
                }
            }
        }
    }

}
