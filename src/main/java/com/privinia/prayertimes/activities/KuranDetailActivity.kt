/*
 * Shows one sura of the Quran as a list, one row per verse with transliteration, translation and
 * Arabic text. start puts the sura and verse ids into companion fields and intent extras. onCreate
 * reads them and loads the per-language tables from QuranDBHelper. It joins those tables by verse
 * id into DetailedQuranDetailItem rows and hands them to QuranDetailRVAdapter, with an optional
 * header and scroll target. The adapter is held in a file-level variable that the font buttons and
 * onDestroy reach, and it keeps three pixel sizes that every bind reapplies.
 */
package com.privinia.prayertimes.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privinia.prayertimes.Globals
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.language.LanguageUtils
import com.privinia.prayertimes.admob.BaseActivity
import com.privinia.prayertimes.db.QuranDBHelper
import com.alnolin.hfradapter.HFRAdapter

/**
 * Shared by every KuranDetailActivity instance. It is null until onCreate builds the rows, so the
 * font buttons do nothing before then, and it is cleared only by the activity that owns it.
 */
private var adapter: KuranDetailActivity.QuranDetailRVAdapter? = null

class KuranDetailActivity : BaseActivity() {
    companion object {
        /**
         * -1 means unset; onCreate finishes the screen when no sura id was set.
         */
        var suraId: Int = -1
        var verseId: Int = -1
        /**
         * The ids are kept in companion fields, and in intent extras that onCreate reads back into
         * them, so a recreated screen keeps its sura. A null verseId is stored as -1, meaning no
         * scroll target.
         */
        fun start(context: Context?, suraId: Int, verseId: Int? = -1) {
            // A null context makes the call do nothing, and the companion fields are then left as
            // they were.
            context?.apply {
                val intent = Intent(this, KuranDetailActivity::class.java)
                this@Companion.suraId = suraId
                this@Companion.verseId = verseId ?: -1
                intent.putExtra("suraId", suraId)
                intent.putExtra("verseId", verseId ?: -1)
                context.startActivity(intent)
            }
        }
    }

    class QuranDetailRVAdapter(var activity: KuranDetailActivity) :
        HFRAdapter<DetailedQuranDetailItem, QuranDetailRVAdapter.ViewHolder>(

        ) {

        /**
         * Pixel sizes for the translation, transliteration and Arabic text, starting at 47, 47 and
         * 77; the buttons change all three by 2 together.
         */
        private var value: Float = 2.0f * 23.5f
        private var valueTitle: Float = 2.0f * 23.5f
        private var valueArabic: Float = 2.0f * 38.5f

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            @SuppressLint("UseCompatLoadingForDrawables")
            fun bind(
                data: DetailedQuranDetailItem,
                position: Int,
                activity: KuranDetailActivity
            ) {


                // In Arabic, the transliteration and translation views are left as the layout
                // inflated them; the Arabic text is set for every language.
                if (!LanguageUtils.isArabic()) {

                    itemView.findViewById<TextView>(R.id.textTitle).setText(
                        "${data.item?.verseId}. ${data.item?.ayahText}"

                    )

                    itemView.findViewById<TextView>(R.id.textHint).setText("${data.item?.verseId}. ${data.diyanet}")
                }

                itemView.findViewById<TextView>(R.id.textArabic).setText(data.arabic.toString())


                itemView.findViewById<ImageView>(R.id.iv_share).setOnClickListener {
                    val subject = itemView.context.getString(R.string.appname_duavesureler)
                    // The shared text puts the Arabic first; the transliteration and translation
                    // follow only when the app language is not Arabic.
                    val text = if (!LanguageUtils.isArabic()) "${data.arabic}\n" +
                            "${data.item?.ayahText}\n" +
                            "${data.diyanet}\n " else data.arabic + "\n" +
                            "\n "
                    Globals.share(itemView.context, "", subject, text)
                }
                // A booked value of 1 shows the filled icon; 0, null or any other value shows the
                // empty one.
                if (data.item?.booked == 1) {
                    itemView.findViewById<ImageView>(R.id.iv_book).setImageDrawable(
                        ResourcesCompat.getDrawable(
                            itemView.resources,
                            R.drawable.fav_filled,
                            null
                        )
                    )
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_book).setImageDrawable(
                        ResourcesCompat.getDrawable(
                            itemView.resources,
                            R.drawable.fav_empty,
                            null
                        )
                    )
                }
                itemView.findViewById<ImageView>(R.id.iv_book).setOnClickListener {
                    // A null booked flag makes the tap do nothing. Otherwise 0 becomes 1 and any
                    // other value becomes 0, and the row is then written back.
                    data.item?.booked?.let {

                        if (data.item?.booked == 0) {
                            data.item?.booked = (1)
                            itemView.findViewById<ImageView>(R.id.iv_book).setImageDrawable(
                                ResourcesCompat.getDrawable(
                                    itemView.resources,
                                    R.drawable.fav_filled,
                                    null
                                )
                            )
                        } else {
                            data.item?.booked = (0)
                            itemView.findViewById<ImageView>(R.id.iv_book).setImageDrawable(
                                ResourcesCompat.getDrawable(
                                    itemView.resources,
                                    R.drawable.fav_empty,
                                    null
                                )
                            )
                        }
                        // The write goes to the en, de or ar table, matched without case, or to
                        // the default table for any other language; onCreate uses the same choice
                        // to read the rows.
                        val databaseHelper = QuranDBHelper(itemView.context)
                        if (LanguageUtils.getLanguage().equals("en", true)) {
                            databaseHelper.updateLatinceEn(data.item)
                        } else if (LanguageUtils.getLanguage().equals("de", true)) {
                            databaseHelper.updateLatinceDe(data.item)
                        } else if (LanguageUtils.getLanguage().equals("ar", true)) {
                            databaseHelper.updateLatinceAr(data.item)
                        } else {
                            databaseHelper.updateLatince(data.item)
                        }
                        databaseHelper.close()
                    }
                }


                itemView.findViewById<TextView>(R.id.textHint).setTextSize(TypedValue.COMPLEX_UNIT_PX, value)

                itemView.findViewById<TextView>(R.id.textTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTitle)

                itemView.findViewById<TextView>(R.id.textArabic).setTextSize(TypedValue.COMPLEX_UNIT_PX, valueArabic)


                // Storing the sizes the views report after setTextSize keeps the adapter in step
                // with what is shown, so the next button press starts from there.
                fontChange(
                    itemView.findViewById<TextView>(R.id.textTitle).textSize,
                    itemView.findViewById<TextView>(R.id.textHint).textSize,
                    itemView.findViewById<TextView>(R.id.textArabic).textSize
                )
            }
        }

        override fun onBindItemViewHolder(holder: ViewHolder?, position: Int, which: Int) {
            holder?.bind(items[position], position, activity)
        }

        override fun viewHolder(view: View?, type: Int): ViewHolder {
            return ViewHolder(view!!)
        }

        override fun layoutId(type: Int): Int {
            return R.layout.item_quran_detail
        }

        /**
         * Only the first size is checked; a value at or below 0 leaves all three sizes unchanged.
         * Shrinking from 47, 47 and 77 px, 23 presses reach 1, 1 and 31, and the next press is
         * ignored.
         */
        fun fontChange(size: Float, sizeTitle: Float, sizeArabic: Float) {
            if (size <= 0)
                return

            value = size
            valueTitle = sizeTitle
            valueArabic = sizeArabic
        }

        fun getFontValue(): Float {
            return value
        }

        fun getFontValueTitle(): Float {
            return valueTitle
        }

        fun getFontValueArabic(): Float {
            return valueArabic
        }
    }

    /**
     * One verse row from a language table; the Arabic and translation tables also deliver their
     * text in ayahText. booked is 1 when the verse is bookmarked and 0 when it is not.
     */
    class QuranDetailItem {
        var id: Int? = null
        var suraId: Int? = null
        var verseId: Int? = null
        var ayahText: String? = null
        var booked: Int? = null
    }

    /**
     * Joins the three tables for one verse. item is the transliteration row, which also carries
     * the bookmark flag, and arabic and diyanet hold the ayahText of the matching rows.
     */
    class DetailedQuranDetailItem(
        var item: QuranDetailItem? = null,
        var arabic: String? = null,
        var diyanet: String? = null
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kuran_detail)
        /**
         * Without the extras, the companion values from the last start call are used.
         */
        if (intent.hasExtra("suraId")) {
            suraId = intent.getIntExtra("suraId", -1)
            verseId = intent.getIntExtra("verseId", -1)
        }
        /**
         * The listeners are attached before the adapter exists and reach it through the file-level
         * variable at click time.
         */
        findViewById<ImageButton>(R.id.ib_arrow_up).setOnClickListener {


            adapter?.apply {
                fontChange(
                    getFontValue() + 2,
                    getFontValueTitle() + 2,
                    getFontValueArabic() + 2
                )
            }
            adapter?.notifyDataSetChanged()
        }

        findViewById<ImageButton>(R.id.ib_arrow_down).setOnClickListener {


            adapter?.apply {
                fontChange(
                    getFontValue() - 2,
                    getFontValueTitle() - 2,
                    getFontValueArabic() - 2
                )
            }
            adapter?.notifyDataSetChanged()
        }
        /**
         * The buttons are wired before this check, but finish ends the screen before any data is
         * read.
         */
        if (suraId == -1) {
            finish()
            return
        }


        val databaseHelper = QuranDBHelper(this)
        var latince: List<QuranDetailItem>
        if (LanguageUtils.getLanguage().equals("en", true)) {
            latince = databaseHelper.getLatinceEn(suraId)
        } else if (LanguageUtils.getLanguage().equals("de", true)) {
            latince = databaseHelper.getLatinceDe(suraId)
        } else if (LanguageUtils.getLanguage().equals("ar", true)) {
            latince = databaseHelper.getLatinceAr(suraId)
        } else {
            latince = databaseHelper.getLatince(suraId)
        }
        val arapca = databaseHelper.getArabic(suraId)


        /**
         * The translation has no Arabic branch, so Arabic falls through to the default table.
         */
        var diyanet: List<QuranDetailItem>
        if (LanguageUtils.getLanguage().equals("en", true)) {
            diyanet = databaseHelper.getDiyanetEn(suraId)
        } else if (LanguageUtils.getLanguage().equals("de", true)) {
            diyanet = databaseHelper.getDiyanetDe(suraId)
        } else {
            diyanet = databaseHelper.getDiyanet(suraId)
        }

        var list: List<KuranFragment.QuranSuraItem>
        if (LanguageUtils.getLanguage().equals("en", true)) {
            list = databaseHelper.getSuraNamesEn()
        } else if (LanguageUtils.getLanguage().equals("de", true)) {
            list = databaseHelper.getSuraNamesDe()
        } else if (LanguageUtils.getLanguage().equals("ar", true)) {
            list = databaseHelper.getSuraNamesAr()
        } else {
            list = databaseHelper.getSuraNames()
        }
        databaseHelper.close()
        /**
         * first throws when no sura name row matches suraId. Inside apply, sure and id are the
         * sura item's fields, so this@KuranDetailActivity is needed wherever the activity is
         * meant.
         */
        list.first { it.id == suraId }.apply {

            val toolbarDetailTitleView: TextView = findViewById(R.id.tv_toolbar)
            toolbarDetailTitleView.text = sure

            findViewById<ImageView>(R.id.iv_closeQuran).setOnClickListener {
                finish()
            }
            adapter = QuranDetailRVAdapter(this@KuranDetailActivity)

            var list = ArrayList<DetailedQuranDetailItem>()
            // Rows follow the transliteration table's order. Each one must have an Arabic row and
            // a translation row with the same id, or first throws.
            latince.forEach { item ->
                arapca.first {
                    item.id == it.id
                }.let { top ->
                    diyanet.first {
                        item.id == it.id
                    }.let { bottom ->
                        list.add(DetailedQuranDetailItem(item, top.ayahText, bottom.ayahText))
                    }
                }

            }
            adapter?.setAll(list)


            findViewById<RecyclerView>(R.id.listView)?.layoutManager =
                LinearLayoutManager(this@KuranDetailActivity)
            findViewById<RecyclerView>(R.id.listView)?.setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.listView)?.isNestedScrollingEnabled = false
            // verseId counts from 1 and positions count from 0; the header added below for every
            // sura but 9 takes position 0, so verse 5 scrolls to position 5 (4 in sura 9).
            if (verseId != -1) {
                // The layout manager keeps this position and applies it once the adapter set below
                // is laid out.
                findViewById<RecyclerView>(R.id.listView)?.layoutManager?.scrollToPosition(
                    if (id != 9) verseId else verseId - 1
                )
            }

            if (id != 9) {
                adapter?.addHeader(
                    inflate(
                        R.layout.header_quran,
                        findViewById<RecyclerView>(R.id.listView),
                        false
                    )
                )
            }

            findViewById<RecyclerView>(R.id.listView)?.adapter = adapter
        }
    }

    override fun onDestroy() {
        // A newer instance may already have put its own adapter in the shared variable. Clearing
        // the variable only when it points to this activity leaves that adapter in place.
        if (adapter?.activity === this) {
            adapter = null
        }
        super.onDestroy()
    }
}
