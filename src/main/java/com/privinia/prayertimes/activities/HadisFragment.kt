/*
 * Shows a scrollable list of hadith entries loaded from a bundled JSON asset chosen by the app
 * language, with buttons that make the text larger or smaller. onCreateView reads the asset and
 * converts each array element into a MyDataObject through Gson. It then passes the list to
 * DataRVAdapter and attaches that adapter to the RecyclerView. The adapter keeps the current
 * content and title sizes in pixels. The size buttons change these sizes through fontChange, and
 * notifyDataSetChanged then makes the bound rows apply them again. A view in the host activity is
 * made invisible while the fragment is shown and is set to GONE in onDestroy.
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

import com.privinia.prayertimes.Globals
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.language.LanguageUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.alnolin.hfradapter.HFRAdapter

import java.io.InputStream

import org.json.JSONArray

class HadisFragment:Fragment(){
    private var rv_data: RecyclerView? = null

    /**
     * This is assigned in onCreateView after the button listeners that read it are set up; their
     * safe calls do nothing while it is null.
     */
    private var adapterData: DataRVAdapter? = null

    /**
     * One list entry read from the asset JSON; each SerializedName key matches a key in a JSON
     * object. Every constructor parameter has a default, so a key missing from an object leaves
     * that field at its default, and share stays true unless the JSON sets it.
     */
    class MyDataObject (
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("useHolderView")
        var useHolderView: Boolean? = true,
        @SerializedName("share")
        var share: Boolean? = true
    )

    override fun onCreateView(inflater:LayoutInflater, container: ViewGroup?,savedInstanceState:Bundle?):View?{
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_hadis, container, false)

        /**
         * The activity's ll_invisible view is set to INVISIBLE here and to GONE in onDestroy; the
         * safe call skips it if the activity layout has no such view.
         */
        if (activity != null) {
            val ll_invisible = activity!!.findViewById<LinearLayout>(R.id.ll_invisible)
            ll_invisible?.visibility = View.INVISIBLE
        }

        /**
         * Each press raises both sizes by 2 px, so 47/55 becomes 49/57. notifyDataSetChanged is
         * needed because the sizes reach the TextViews only when rows are bound.
         */
        v.findViewById<ImageButton>(R.id.btn_size_up).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                adapterData?.fontChange(
                    (adapterData?.getFontValue()?:0F)+2F,(adapterData?.getFontValueTitle()?:0F)+2F)
                adapterData?.notifyDataSetChanged()
            }
        })
        /**
         * Lowers both sizes by 2 px. fontChange ignores the request once the content size would
         * reach zero or less, so from 1/9 the call with -1/7 leaves both sizes as they are.
         */
        v.findViewById<ImageButton>(R.id.btn_size_down).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                adapterData?.fontChange((adapterData?.getFontValue()?:0F)-2F,(adapterData?.getFontValueTitle()?:0F)-2F)
                adapterData?.notifyDataSetChanged()
            }
        })

        v.findViewById<ImageView>(R.id.btn_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                activity?.onBackPressed()
            }
        })

        adapterData = DataRVAdapter(activity!!)
        /**
         * Arabic and English each have their own asset; every other language uses Hadiths.json.
         */
        val stream:InputStream = if (LanguageUtils.isArabic()) {
            activity!!.assets.open("Hadiths_Ar.json")
        }
        else if (LanguageUtils.isEnglish()) {
            activity!!.assets.open("Hadiths_En.json")
        }
        else {
            activity!!.assets.open("Hadiths.json")
        }
        val data = ByteArray(stream.available())
        stream.read(data)
        stream.close()
        val json = String(data)

        /**
         * The asset must hold a top-level JSON array; if parsing fails, a JSONException is thrown
         * here and no view is returned.
         */
        val jsonArray = JSONArray(json)
        val arrayList = ArrayList<MyDataObject>()
        for (i in 0 until jsonArray.length()) {

            //read array from json brings json object, not GSON object
            val myArrayList: JsonElement = JsonParser().parse(jsonArray[i].toString());

            val myObject: MyDataObject = Gson()
                .fromJson(myArrayList, MyDataObject::class.java)

            arrayList.add(myObject)
        }

        /**
         * The list is passed to the adapter before the adapter is attached to the RecyclerView, so
         * the first layout already has every entry.
         */
        adapterData?.setAll(arrayList)

        rv_data = v.findViewById(R.id.rv_data)

        rv_data?.setLayoutManager(LinearLayoutManager(context))
        rv_data?.setHasFixedSize(true)

        rv_data?.setNestedScrollingEnabled(false)
        rv_data?.adapter = adapterData

        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activity != null) {
            val ll_invisible = activity!!.findViewById<LinearLayout>(R.id.ll_invisible)
            ll_invisible?.visibility = View.GONE
        }
    }

    /**
     * Holds the text sizes that every ViewHolder reads when binding, and passes the stored
     * activity to bind with each item.
     */
    class DataRVAdapter(var activity:FragmentActivity) : HFRAdapter<MyDataObject, DataRVAdapter.ViewHolder>() {

        protected override fun onBindItemViewHolder(
            holder: ViewHolder?,
            position: Int,
            type: Int
        ) {

            holder?.bind(items[position], activity)
        }

        /**
         * Sizes are in pixels because they are applied with COMPLEX_UNIT_PX; 47 and 55 are the
         * starting content and title sizes.
         */
        private var value = 47F
        private var valueTitle = 55F
        /**
         * Only the content size is checked. A value of zero or less drops the whole call, while
         * any title size is accepted when the content size is positive.
         */
        fun fontChange(value: Float,valueTitle: Float){
            if(value > 0) {
                this.value = value
                this.valueTitle = valueTitle
            }
        }

        fun getFontValue():Float{
            return value
        }

        fun getFontValueTitle():Float{
            return valueTitle
        }

        protected override fun viewHolder(
            view: View?,
            type: Int
        ): ViewHolder = ViewHolder(view!!)

        protected override fun layoutId(type: Int): Int = R.layout.item_hadis

        /**
         * It is an inner class so that bind can read the adapter's value and valueTitle and call
         * fontChange.
         */
        inner class ViewHolder(v:View) : RecyclerView.ViewHolder(v) {
            fun bind(data: MyDataObject, fragment: FragmentActivity) {
                itemView.findViewById<TextView>(R.id.tv_data).text = data.content
                itemView.findViewById<TextView>(R.id.tv_data).setTypeface(null ,Typeface.ITALIC)

                itemView.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_title).text = data.title
                itemView.findViewById<TextView>(R.id.tv_title).setTypeface(null ,Typeface.ITALIC)
                // share must be non-null here. INVISIBLE rather than GONE keeps the space of the
                // share row in the layout.
                if(!data.share!!) {
                    itemView.findViewById<LinearLayout>(R.id.ll_shareData).visibility = View.INVISIBLE
                } else {
                    itemView.findViewById<LinearLayout>(R.id.ll_shareData).visibility = View.VISIBLE
                }
                // For English and Arabic only the title stays visible, but the content is still
                // included in the shared text.
                if (LanguageUtils.isEnglish() || LanguageUtils.isArabic()) {
                    itemView.findViewById<TextView>(R.id.tv_data).visibility = View.GONE
                }
                itemView.findViewById<LinearLayout>(R.id.ll_shareData).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View) {
                        // The shared text is the title followed by the content, each ending with a
                        // newline and a space.
                        Globals.share(itemView.context, "", itemView.context.getString(R.string.appname_duavesureler), data.title+"\n "+data.content+"\n ")
                    }
                })
                // Each bind applies the adapter's current sizes, which is how a size-button press
                // reaches rows already on screen.
                itemView.findViewById<TextView>(R.id.tv_data).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    value
                )
                itemView.findViewById<TextView>(R.id.tv_title).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    valueTitle
                )
                // Writes back the sizes as the TextViews report them in pixels, the same unit that
                // was just set, so value and valueTitle follow what the views actually use.
                fontChange(itemView.findViewById<TextView>(R.id.tv_data).textSize,itemView.findViewById<TextView>(R.id.tv_title).textSize)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): HadisFragment {
            return HadisFragment()
        }
    }
}
