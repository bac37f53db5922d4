/*
 * Shows a fixed religious text as a header paragraph followed by a list of titled entries, with
 * buttons that resize the text. onCreateView splits one string resource into the header and the
 * list items, then hands the items to DataRVAdapter. DataRVAdapter keeps one pair of pixel sizes
 * that every row uses. The plus and minus buttons change the header views directly, change the
 * adapter's pair through fontChange, and then rebind all rows. While the fragment exists, the host
 * activity's ll_invisible panel is made INVISIBLE, and onDestroy sets it to GONE.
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
import kotlinx.android.synthetic.main.item_hadis.view.*

class ImaninSartlariFragment : Fragment() {

    // Set in onCreateView. The size buttons reach it through safe calls, so a press before it is
    // set does nothing to the list.
    private var adapterData: DataRVAdapter? = null
    private var rv_data: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        val rootView =
            inflater.inflate(R.layout.fragment_islaminsartlari, container, false)


        // The lookup on the host activity is null-safe, so a host without ll_invisible is left as
        // it is.
        activity?.apply {
            findViewById<LinearLayout>(R.id.ll_invisible)?.visibility = View.INVISIBLE
        }



        // Each press adds 2 px to both header views and to both adapter sizes, then rebinds every
        // row. For example, the row body goes from 47 to 49 and the row title from 55 to 57.
        rootView.findViewById<ImageButton>(R.id.btnResimsizTextSizeIncrease).setOnClickListener {
            rootView.findViewById<TextView>(R.id.tvName).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                rootView.findViewById<TextView>(R.id.tvName).textSize + 2
            )

            rootView.findViewById<TextView>(R.id.tv_exp).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                rootView.findViewById<TextView>(R.id.tv_exp).textSize + 2
            )
            adapterData?.apply {
                fontChange(
                    (adapterData?.getFontValue() ?: 0F) + 2,
                    (adapterData?.getFontValueTitle() ?: 0F) + 2
                )
            }
            adapterData?.notifyDataSetChanged()
        }

        // The header views shrink every time, but the adapter keeps the new pair only if the body
        // size stays above zero. At a body size of 2 px, a press shrinks the header but leaves the
        // rows as they were.
        rootView.findViewById<ImageButton>(R.id.btnResimsizTextSizeDecrease).setOnClickListener {
            rootView.findViewById<TextView>(R.id.tvName)
                .setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    rootView.findViewById<TextView>(R.id.tvName).textSize - 2
                )

            rootView.findViewById<TextView>(R.id.tv_exp)
                .setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    rootView.findViewById<TextView>(R.id.tv_exp).textSize - 2
                )

            adapterData?.apply {
                fontChange(
                    (adapterData?.getFontValue() ?: 0F) - 2,
                    (adapterData?.getFontValueTitle() ?: 0F) - 2
                )
            }
            adapterData?.notifyDataSetChanged()
        }

        rootView.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }


        // The adapter needs a non-null activity, so this throws if the fragment is not attached.
        adapterData = DataRVAdapter(activity!!)



        rootView.findViewById<TextView>(R.id.tvNameTitle).text =
            getString(R.string.btn_imaninSartlari)

        rootView.findViewById<TextView>(R.id.tvName).text =
            getString(R.string.btn_imaninSartlari)

        // The resource holds the header text, then "//endtitle//", then entries separated by
        // "//endcontent//". If the first marker is missing, first() and last() are the same
        // string, so the header and the list both get the whole text.
        val splitData = getString(
            DuaVeSurelerParametersHelper.getImaninSartlari().contentTextId
        ).split("//endtitle//").toMutableList()

        rootView.findViewById<TextView>(R.id.tv_exp).text = splitData.first()

        val data = splitData.last().split("//endcontent//").toMutableList()
        // Removes empty pieces, such as the one after a trailing "//endcontent//", so no blank row
        // is shown.
        data.removeAll {
            it.isEmpty()
        }

        adapterData?.setAll(data)
        rv_data = rootView.findViewById<RecyclerView>(R.id.rv_data)

        rv_data?.apply {
            layoutManager = LinearLayoutManager(
                this@ImaninSartlariFragment.context
            )
        }


        rv_data?.setHasFixedSize(true) //İçeriğin Boyutunu sabitler
        rv_data?.setNestedScrollingEnabled(false) //Dikey kaydırmayı Optimize eder.
        rv_data?.adapter = adapterData

        return rootView
    }


    // Every row reads the adapter's shared body and title sizes when it binds. The fragment
    // changes them only through fontChange and reads them through the getters.
    class DataRVAdapter(
        var activity: FragmentActivity
    ) :
        HFRAdapter<String, DataRVAdapter.ViewHolder>() {
        /**
         * The starting row sizes are in pixels and are applied as COMPLEX_UNIT_PX, so screen
         * density does not scale them.
         */
        private var value = 47F
        private var valueTitle = 55F


        override fun viewHolder(view: View?, type: Int): ViewHolder {
            return ViewHolder(view!!)
        }

        /**
         * Every view type uses the same row layout, so the type argument has no effect.
         */
        override fun layoutId(type: Int): Int {
            return R.layout.item_hadis
        }

        override fun onBindItemViewHolder(holder: ViewHolder?, position: Int, type: Int) {
            holder?.apply {
                bind(items[position], activity)
            }
        }

        /**
         * Only the body size is tested. When value is above zero the whole pair is stored, and
         * otherwise both old sizes stay.
         */
        fun fontChange(value: Float, valueTitle: Float) {
            if (value > 0) {
                this.value = value
                this.valueTitle = valueTitle
            }
        }

        fun getFontValue(): Float {
            return value
        }

        fun getFontValueTitle(): Float {
            return valueTitle
        }

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            /**
             * "//endsubtitle//" separates a row's title from its body. If the marker is missing,
             * the title and the body both show the whole entry. The share row is hidden and the
             * title made visible on every bind, so a recycled view always ends in the same state.
             */
            fun bind(data: String, fragment: FragmentActivity) {

                val splitData = data.split("//endsubtitle//")

                itemView.tv_title.text = splitData.first()

                itemView.tv_data.text = splitData.last()

                itemView.ll_shareData.visibility = View.GONE
                itemView.tv_title.visibility = View.VISIBLE

                itemView.tv_title.setTypeface(
                    null,
                    Typeface.ITALIC
                )
                itemView.tv_data.setTypeface(
                    null,
                    Typeface.ITALIC
                )
                itemView.tv_data.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    value
                )

                itemView.tv_title.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    valueTitle
                )

                // Stores the sizes the views now report back into the adapter. Because they were
                // just set in pixels, this writes back the pair that was applied.
                fontChange(
                    itemView.tv_data.textSize,
                    itemView.tv_title.textSize
                )
            }
        }
    }


    // Undoes the INVISIBLE set in onCreateView by removing the host's panel from layout.
    override fun onDestroy() {
        super.onDestroy()
        activity?.apply {
            findViewById<LinearLayout>(R.id.ll_invisible)?.visibility = View.GONE
        }
    }


    // Takes no arguments, so the fragment needs no Bundle to build its content.
    companion object {
        @JvmStatic
        fun newInstance(
        ) =
            ImaninSartlariFragment()
    }
}
