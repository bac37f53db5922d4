/*
 * Shows a scrolling list of 99 title and text pairs with buttons that make the text larger or
 * smaller. onCreateView pairs each entry of a string array with a numbered string resource, hands
 * the list to the nested adapter and attaches it to a RecyclerView. The adapter keeps two pixel
 * sizes that the buttons change through fontChange before asking for a rebind. Each bind applies
 * those sizes to the row's TextViews and writes the views' resulting sizes back into the adapter.
 * A view in the host activity is hidden when the view is created and set to GONE when the fragment
 * is destroyed.
 */
package com.privinia.prayertimes.activities.esmaulhusna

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
import com.privinia.prayertimes.Globals
import com.privinia.prayertimes.R
import com.alnolin.hfradapter.HFRAdapter

class EsmaulHusnaFragmentNew : Fragment() {

    /**
     * Created in onCreateView and kept nullable, so the size buttons reach it only through safe
     * calls.
     */
    private var adapterData: DataRVAdapter? = null
    private var rv_data: RecyclerView? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The inflated layout must contain tv_toolbar, imageview_toolbar_back, both size buttons
        // and rv_data, because the results of those lookups are used without null checks.
        val rootView = inflater.inflate(R.layout.fragment_hadis, container, false)

        // Hide the host activity's overlay while this fragment is shown
        activity?.findViewById<LinearLayout>(R.id.ll_invisible)?.visibility = View.INVISIBLE


        // The !! throws if the fragment has no activity when its view is created, and the adapter
        // keeps this activity for every bind.
        adapterData = DataRVAdapter(activity!!)
        rootView.findViewById<TextView>(R.id.tv_toolbar).text = getString(R.string.esmaulhusna)
        rootView.findViewById<ImageView>(R.id.imageview_toolbar_back).setOnClickListener { activity?.onBackPressed() }
        rootView.findViewById<ImageButton>(R.id.imagebuttong_textsizeup).setOnClickListener {
            // Each press adds 2 pixels to both sizes, so the defaults 47 and 55 become 49 and 57.
            // The 0f fallbacks only apply when the adapter is null, and in that case the safe call
            // skips the whole step.
            adapterData?.fontChange((adapterData?.getFontValue() ?: 0f) + 2, (adapterData?.getFontValueTitle() ?: 0f) + 2)
            // Rebinds every row so that bind applies the new sizes to the views already on screen.
            adapterData?.notifyDataSetChanged()
        }
        rootView.findViewById<ImageButton>(R.id.imagebuttong_textsizedown).setOnClickListener {
            // Each press takes 2 pixels off both sizes. fontChange ignores the step once the body
            // size would reach zero or less, so a body size of 2 stays at 2.
            adapterData?.fontChange((adapterData?.getFontValue() ?: 0f) - 2, (adapterData?.getFontValueTitle() ?: 0f) - 2)
            adapterData?.notifyDataSetChanged()
        }



        // The array must hold at least 99 items, because indices 0 to 98 are read directly below.
        // A shorter array throws an index error.
        val myArray = resources.getStringArray(R.array.list_esmaulhusna)

        // Array index i is paired with resource esmaulhusna_(i+1). For example, myArray[0] goes
        // with esmaulhusna_1, so the title comes from the array and the content from the numbered
        // string.
        val list = arrayListOf(
                EsmaulHusna(myArray[0], getString(R.string.esmaulhusna_1)),
                EsmaulHusna(myArray[1], getString(R.string.esmaulhusna_2)),
                EsmaulHusna(myArray[2], getString(R.string.esmaulhusna_3)),
                EsmaulHusna(myArray[3], getString(R.string.esmaulhusna_4)),
                EsmaulHusna(myArray[4], getString(R.string.esmaulhusna_5)),
                EsmaulHusna(myArray[5], getString(R.string.esmaulhusna_6)),
                EsmaulHusna(myArray[6], getString(R.string.esmaulhusna_7)),
                EsmaulHusna(myArray[7], getString(R.string.esmaulhusna_8)),
                EsmaulHusna(myArray[8], getString(R.string.esmaulhusna_9)),
                EsmaulHusna(myArray[9], getString(R.string.esmaulhusna_10)),
                EsmaulHusna(myArray[10], getString(R.string.esmaulhusna_11)),
                EsmaulHusna(myArray[11], getString(R.string.esmaulhusna_12)),
                EsmaulHusna(myArray[12], getString(R.string.esmaulhusna_13)),
                EsmaulHusna(myArray[13], getString(R.string.esmaulhusna_14)),
                EsmaulHusna(myArray[14], getString(R.string.esmaulhusna_15)),
                EsmaulHusna(myArray[15], getString(R.string.esmaulhusna_16)),
                EsmaulHusna(myArray[16], getString(R.string.esmaulhusna_17)),
                EsmaulHusna(myArray[17], getString(R.string.esmaulhusna_18)),
                EsmaulHusna(myArray[18], getString(R.string.esmaulhusna_19)),
                EsmaulHusna(myArray[19], getString(R.string.esmaulhusna_20)),
                EsmaulHusna(myArray[20], getString(R.string.esmaulhusna_21)),
                EsmaulHusna(myArray[21], getString(R.string.esmaulhusna_22)),
                EsmaulHusna(myArray[22], getString(R.string.esmaulhusna_23)),
                EsmaulHusna(myArray[23], getString(R.string.esmaulhusna_24)),
                EsmaulHusna(myArray[24], getString(R.string.esmaulhusna_25)),
                EsmaulHusna(myArray[25], getString(R.string.esmaulhusna_26)),
                EsmaulHusna(myArray[26], getString(R.string.esmaulhusna_27)),
                EsmaulHusna(myArray[27], getString(R.string.esmaulhusna_28)),
                EsmaulHusna(myArray[28], getString(R.string.esmaulhusna_29)),
                EsmaulHusna(myArray[29], getString(R.string.esmaulhusna_30)),
                EsmaulHusna(myArray[30], getString(R.string.esmaulhusna_31)),
                EsmaulHusna(myArray[31], getString(R.string.esmaulhusna_32)),
                EsmaulHusna(myArray[32], getString(R.string.esmaulhusna_33)),
                EsmaulHusna(myArray[33], getString(R.string.esmaulhusna_34)),
                EsmaulHusna(myArray[34], getString(R.string.esmaulhusna_35)),
                EsmaulHusna(myArray[35], getString(R.string.esmaulhusna_36)),
                EsmaulHusna(myArray[36], getString(R.string.esmaulhusna_37)),
                EsmaulHusna(myArray[37], getString(R.string.esmaulhusna_38)),
                EsmaulHusna(myArray[38], getString(R.string.esmaulhusna_39)),
                EsmaulHusna(myArray[39], getString(R.string.esmaulhusna_40)),
                EsmaulHusna(myArray[40], getString(R.string.esmaulhusna_41)),
                EsmaulHusna(myArray[41], getString(R.string.esmaulhusna_42)),
                EsmaulHusna(myArray[42], getString(R.string.esmaulhusna_43)),
                EsmaulHusna(myArray[43], getString(R.string.esmaulhusna_44)),
                EsmaulHusna(myArray[44], getString(R.string.esmaulhusna_45)),
                EsmaulHusna(myArray[45], getString(R.string.esmaulhusna_46)),
                EsmaulHusna(myArray[46], getString(R.string.esmaulhusna_47)),
                EsmaulHusna(myArray[47], getString(R.string.esmaulhusna_48)),
                EsmaulHusna(myArray[48], getString(R.string.esmaulhusna_49)),
                EsmaulHusna(myArray[49], getString(R.string.esmaulhusna_50)),
                EsmaulHusna(myArray[50], getString(R.string.esmaulhusna_51)),
                EsmaulHusna(myArray[51], getString(R.string.esmaulhusna_52)),
                EsmaulHusna(myArray[52], getString(R.string.esmaulhusna_53)),
                EsmaulHusna(myArray[53], getString(R.string.esmaulhusna_54)),
                EsmaulHusna(myArray[54], getString(R.string.esmaulhusna_55)),
                EsmaulHusna(myArray[55], getString(R.string.esmaulhusna_56)),
                EsmaulHusna(myArray[56], getString(R.string.esmaulhusna_57)),
                EsmaulHusna(myArray[57], getString(R.string.esmaulhusna_58)),
                EsmaulHusna(myArray[58], getString(R.string.esmaulhusna_59)),
                EsmaulHusna(myArray[59], getString(R.string.esmaulhusna_60)),
                EsmaulHusna(myArray[60], getString(R.string.esmaulhusna_61)),
                EsmaulHusna(myArray[61], getString(R.string.esmaulhusna_62)),
                EsmaulHusna(myArray[62], getString(R.string.esmaulhusna_63)),
                EsmaulHusna(myArray[63], getString(R.string.esmaulhusna_64)),
                EsmaulHusna(myArray[64], getString(R.string.esmaulhusna_65)),
                EsmaulHusna(myArray[65], getString(R.string.esmaulhusna_66)),
                EsmaulHusna(myArray[66], getString(R.string.esmaulhusna_67)),
                EsmaulHusna(myArray[67], getString(R.string.esmaulhusna_68)),
                EsmaulHusna(myArray[68], getString(R.string.esmaulhusna_69)),
                EsmaulHusna(myArray[69], getString(R.string.esmaulhusna_70)),
                EsmaulHusna(myArray[70], getString(R.string.esmaulhusna_71)),
                EsmaulHusna(myArray[71], getString(R.string.esmaulhusna_72)),
                EsmaulHusna(myArray[72], getString(R.string.esmaulhusna_73)),
                EsmaulHusna(myArray[73], getString(R.string.esmaulhusna_74)),
                EsmaulHusna(myArray[74], getString(R.string.esmaulhusna_75)),
                EsmaulHusna(myArray[75], getString(R.string.esmaulhusna_76)),
                EsmaulHusna(myArray[76], getString(R.string.esmaulhusna_77)),
                EsmaulHusna(myArray[77], getString(R.string.esmaulhusna_78)),
                EsmaulHusna(myArray[78], getString(R.string.esmaulhusna_79)),
                EsmaulHusna(myArray[79], getString(R.string.esmaulhusna_80)),
                EsmaulHusna(myArray[80], getString(R.string.esmaulhusna_81)),
                EsmaulHusna(myArray[81], getString(R.string.esmaulhusna_82)),
                EsmaulHusna(myArray[82], getString(R.string.esmaulhusna_83)),
                EsmaulHusna(myArray[83], getString(R.string.esmaulhusna_84)),
                EsmaulHusna(myArray[84], getString(R.string.esmaulhusna_85)),
                EsmaulHusna(myArray[85], getString(R.string.esmaulhusna_86)),
                EsmaulHusna(myArray[86], getString(R.string.esmaulhusna_87)),
                EsmaulHusna(myArray[87], getString(R.string.esmaulhusna_88)),
                EsmaulHusna(myArray[88], getString(R.string.esmaulhusna_89)),
                EsmaulHusna(myArray[89], getString(R.string.esmaulhusna_90)),
                EsmaulHusna(myArray[90], getString(R.string.esmaulhusna_91)),
                EsmaulHusna(myArray[91], getString(R.string.esmaulhusna_92)),
                EsmaulHusna(myArray[92], getString(R.string.esmaulhusna_93)),
                EsmaulHusna(myArray[93], getString(R.string.esmaulhusna_94)),
                EsmaulHusna(myArray[94], getString(R.string.esmaulhusna_95)),
                EsmaulHusna(myArray[95], getString(R.string.esmaulhusna_96)),
                EsmaulHusna(myArray[96], getString(R.string.esmaulhusna_97)),
                EsmaulHusna(myArray[97], getString(R.string.esmaulhusna_98)),
                EsmaulHusna(myArray[98], getString(R.string.esmaulhusna_99))
        )

        // Fills the adapter's items, which onBindItemViewHolder later reads by position.
        adapterData?.setAll(list)
        rv_data = rootView.findViewById(R.id.rv_data)
        rv_data?.layoutManager = LinearLayoutManager(context)
        // This tells RecyclerView that its own size does not depend on the adapter's contents, so
        // content changes need not trigger a full relayout of the list.
        rv_data?.setHasFixedSize(true)
        // With nested scrolling off, the list does not pass its scroll events on to a scrolling
        // parent.
        rv_data?.isNestedScrollingEnabled = false
        rv_data?.adapter = adapterData




        return rootView
    }

    /**
     * Uses GONE rather than returning the view to a visible state, so after this fragment the view
     * also takes up no layout space.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.findViewById<LinearLayout>(R.id.ll_invisible)?.visibility = View.GONE
    }

    companion object {
        /**
         * Lets Java callers use EsmaulHusnaFragmentNew.newInstance() without going through the
         * companion object.
         */
        @JvmStatic
        fun newInstance(): EsmaulHusnaFragmentNew {
            return EsmaulHusnaFragmentNew()
        }
    }






    /**
     * Holds the items, the two text sizes and the activity that is passed to each bind. All rows
     * use the same layout whatever their type.
     */
    class DataRVAdapter(var activity: FragmentActivity) : HFRAdapter<EsmaulHusna, DataRVAdapter.ViewHolder>() {
        /**
         * Size of the content text in raw pixels. The title size below starts 8 pixels higher, and
         * the buttons change both by the same step, so that gap is kept.
         */
        private var value: Float = 47f
        private var valueTitle: Float = 55f

        fun getFontValue(): Float {
            return value
        }

        fun getFontValueTitle(): Float {
            return valueTitle
        }

        override fun onBindItemViewHolder(holder: ViewHolder?, position: Int, type: Int) {
            // Gives the holder the item at this position together with the adapter's activity.
            holder?.bind(items[position], activity)
        }

        override fun viewHolder(view: View?, type: Int): ViewHolder {
            // Assumes the base class always supplies a non-null view, which it inflates from
            // layoutId. A null view throws here.
            return ViewHolder(view!!)
        }

        override fun layoutId(type: Int): Int {
            return R.layout.item_hadis
        }


        // Sizes only change while the text size stays positive
        fun fontChange(value: Float, valueTitle: Float) {
            // Only the body size is checked, and the title size is accepted as given. With the
            // 8-pixel gap, the title is still 10 when the body stops at 2.
            if (value > 0) {
                this.value = value
                this.valueTitle = valueTitle
            }
        }


        /**
         * Declared inner so that bind can read the adapter's value and valueTitle and call its
         * fontChange.
         */
        inner class ViewHolder : RecyclerView.ViewHolder {


            constructor(v: View) : super(v)

            fun bind(data: EsmaulHusna, fragment: FragmentActivity) {
                itemView.findViewById<TextView>(R.id.tv_data).text = data.content
                itemView.findViewById<TextView>(R.id.tv_title).text = data.title
                // Set on every bind because rows are recycled and each one is reset to a visible,
                // italic title.
                itemView.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_title).setTypeface(null, Typeface.ITALIC)
                itemView.findViewById<TextView>(R.id.tv_data).setTypeface(null, Typeface.ITALIC)

                // A new listener is attached on each bind, so a recycled row shares the data it is
                // showing now and not the data of an earlier item.
                itemView.findViewById<LinearLayout>(R.id.ll_shareData).setOnClickListener {
                    var subject = itemView.context.getString(R.string.appname_duavesureler)
                    // The shared text is the title, a line break, the content and a final line
                    // break followed by a space.
                    var body = data.title + "\n" + data.content + "\n "
                    Globals.share(itemView.context, "", subject, body)
                }



                // COMPLEX_UNIT_PX applies the number as raw pixels with no density scaling, so 47
                // is 47 pixels on every screen.
                itemView.findViewById<TextView>(R.id.tv_data).setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
                itemView.findViewById<TextView>(R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTitle)


                // Keep the adapter's sizes in step with the sizes the views actually use
                fontChange(itemView.findViewById<TextView>(R.id.tv_data).textSize, itemView.findViewById<TextView>(R.id.tv_title).textSize)


            }


        }
    }

    /**
     * Both fields are nullable and default to null. The fragment fills title from the string array
     * and content from the numbered string resource.
     */
    data class EsmaulHusna(
            var title: String? = null,
            var content: String? = null
    )


}
