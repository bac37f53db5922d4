/*
 * Shows one text resource as a scrollable list. onCreateView splits the string on marker tokens
 * into an intro, shown in tv_exp, and a list of sections. DataRVAdapter then splits each section
 * into a title and a body. Two buttons grow or shrink the two header texts and the adapter's
 * stored pixel sizes by 2 and rebind every row, so the row sizes live in the adapter and are
 * reapplied on each bind. The activity's ll_invisible view is hidden while the fragment exists and
 * set to GONE once it is destroyed.
 */
package com.privinia.prayertimes.activities

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privinia.prayertimes.R
import com.alnolin.hfradapter.HFRAdapter

class IslaminSartlariFragment : Fragment() {
    private var rv_data: RecyclerView?=null
    private var adapterData: DataRVAdapter?=null

    companion object {
        @JvmStatic
        fun newInstance(): IslaminSartlariFragment = IslaminSartlariFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_islaminsartlari, container, false)
        activity?.findViewById<LinearLayout>(R.id.ll_invisible)?.visibility = View.INVISIBLE
        rootView.findViewById<ImageButton>(R.id.ib_addFonts).setOnClickListener {
            rootView.findViewById<TextView>(R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_PX, rootView.findViewById<TextView>(R.id.tv_title).textSize + 2f)
            rootView.findViewById<TextView>(R.id.tv_exp).setTextSize(TypedValue.COMPLEX_UNIT_PX, rootView.findViewById<TextView>(R.id.tv_exp).textSize + 2f)
            adapterData?.fontChange((adapterData?.getFontValue() ?: 0f) + 2f, (adapterData?.getFontValueTitle() ?: 0f) + 2f)
            adapterData?.notifyDataSetChanged()
        }
        rootView.findViewById<ImageButton>(R.id.ib_reduceFonts).setOnClickListener {
            rootView.findViewById<TextView>(R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_PX, rootView.findViewById<TextView>(R.id.tv_title).textSize - 2f)
            rootView.findViewById<TextView>(R.id.tv_exp).setTextSize(TypedValue.COMPLEX_UNIT_PX, rootView.findViewById<TextView>(R.id.tv_exp).textSize - 2f)
            // fontChange refuses a body size at or below 0, so the rows stop shrinking: from 47
            // px, 23 presses reach 1 px and the next press (to -1) is ignored. The two header
            // views are still asked to shrink by 2 px on every press.
            adapterData?.fontChange((adapterData?.getFontValue() ?: 0f) - 2f, (adapterData?.getFontValueTitle() ?: 0f) - 2f)
            adapterData?.notifyDataSetChanged()
        }
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            activity?.onBackPressed()
        }
        adapterData = DataRVAdapter(activity!!)
        // The text before the first //endtitle// marker becomes the intro, and the text after the
        // last one becomes the sections; with no marker, both are the whole string. Sections are
        // split on //endcontent//, and empty pieces, such as one after a trailing marker, are
        // dropped so they make no blank rows.
        val content = getString(DuaVeSurelerParametersHelper.getIslaminSartlari().contentTextId).split("//endtitle//").toMutableList()
        rootView.findViewById<TextView>(R.id.tv_exp).text = content.first()
        val arrContent = content.last().split("//endcontent//").toMutableList()
        arrContent.removeAll { it.isEmpty() }
        adapterData?.setAll(arrContent)
        rv_data = rootView.findViewById(R.id.rv_data)
        rv_data?.layoutManager = LinearLayoutManager(context)
        rv_data?.setHasFixedSize(true)
        rv_data?.isNestedScrollingEnabled = false
        rv_data?.adapter = adapterData
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.findViewById<LinearLayout>(R.id.ll_invisible)?.visibility = View.GONE
    }
    class DataRVAdapter(var activity: FragmentActivity) : HFRAdapter<String, DataRVAdapter.ViewHolder>() {
        /**
         * Body and title sizes in pixels, applied on every bind; they start at 47 and 55 and
         * change only through fontChange.
         */
        private var value = 47f
        private var valueTitle = 55f

        override fun onBindItemViewHolder(holder: ViewHolder?, position: Int, type: Int) {
            holder?.bind(items[position] as String, activity)
        }

        /**
         * Only the body size is checked against 0; when it passes, the title size is stored as
         * given.
         */
        fun fontChange(value: Float, valueTitle: Float) {
            if (value > 0) {
                this.value = value
                this.valueTitle = valueTitle
            }
        }

        fun getFontValue(): Float {
            return this.value
        }

        fun getFontValueTitle(): Float {
            return this.valueTitle
        }

        override fun viewHolder(view: View?, type: Int): ViewHolder {
            return ViewHolder(view!!)
        }
        override fun layoutId(type: Int): Int {
            return R.layout.item_hadis
        }
        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            fun bind(data: String, fragment: FragmentActivity) {
                // A section without //endsubtitle// puts the same whole text in both title and
                // body, since first and last are then one element.
                val arr = data.split("//endsubtitle//")

                itemView.findViewById<TextView>(R.id.tv_title).text = arr.first()
                itemView.findViewById<TextView>(R.id.tv_data).text = arr.last()
                itemView.findViewById<LinearLayout>(R.id.ll_shareData).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_title).setTypeface(null, Typeface.ITALIC)
                itemView.findViewById<TextView>(R.id.tv_data).setTypeface(null, Typeface.ITALIC)
                itemView.findViewById<TextView>(R.id.tv_data).setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
                itemView.findViewById<TextView>(R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTitle)

                // The sizes the views report after setTextSize are stored back into the adapter,
                // so later button presses start from what was actually applied.
                fontChange(itemView.findViewById<TextView>(R.id.tv_data).textSize, itemView.findViewById<TextView>(R.id.tv_title).textSize)
            }
        }
    }
}
