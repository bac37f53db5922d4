/*
 * Builds a screen of two two-column grids of tappable cards, filled from three string-array
 * resources. onCreateView turns each menu string into a GroupItem. Group 0 gets one ChildItem per
 * ezan_child_array string, tagged "ezan", and every other group gets one per ezan_dinle_array
 * string, tagged "dinle". Group 0's items go to one EzanRVAdapter and group 1's to a second. On a
 * tap, each ViewHolder uses the item's hint and position to choose which activity to start and
 * what to pass it, while a file-level timestamp shared by all cards drops taps less than one
 * second apart.
 */
package com.privinia.prayertimes.activities.ezan

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.DuaVeSurelerActivity
import com.privinia.prayertimes.activities.DuaVeSurelerParametersHelper
import com.alnolin.hfradapter.HFRAdapter

/**
 * Ortak tıklama zamanı; 1 saniyeden kısa aralıklı tıklamalar yok sayılır.
 */
private var mLastClickTime: Long = 0

/**
 * Builds its views and lists again on every onCreateView call and keeps them in the private fields
 * below.
 */
class EzanFragment : Fragment() {

    /**
     * onCreateView
     * Fragment'ın görünümü oluşturulurken çağrılır.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.fragment_ezan, container, false)
        ButterKnife.bind(this, v)

        // The R.id.listView_dinle grid is stored as listView_child, and it is this grid that later
        // receives group 1's "dinle" items.
        listView_child = v.findViewById(R.id.listView_dinle)
        listView = v.findViewById(R.id.listView)

        var ezanGroup = ArrayList<GroupItem>()
        // The back arrow hands off to the host activity's back handling, and it does nothing while
        // the fragment has no activity.
        v.findViewById<ImageView>(R.id.iv_back_pressed).setOnClickListener {
            if(activity != null){
                activity?.onBackPressed()
            }
        }
        //region Adding Ezan elemanlari to List View.
        ezan_menu_array = resources.getStringArray(R.array.ezan_menu_array)
        ezan_child_array = resources.getStringArray(R.array.ezan_child_array)
        ezan_dinle_array = resources.getStringArray(R.array.ezan_dinle_array)

        lengtOfEzanMenuArray = ezan_menu_array.size
        lengtOfEzanChildArray = ezan_child_array.size
        lengtOfEzanDinleArray = ezan_dinle_array.size

        // Each menu string becomes one group, but only groups 0 and 1 are handed to an adapter
        // further down.
        for (i in 0 until lengtOfEzanMenuArray) {
            val group = GroupItem()
            group.title = "" + ezan_menu_array[i]

            if (i == 0) {
                //region child'ın icindeki her bir item icin ezan ogeleri
                for (j in 0 until lengtOfEzanChildArray) {
                    var child_group = ChildItem()
                    child_group.title = "" + ezan_child_array[j]
                    // The hint is the only field the click handler checks to choose a branch; any
                    // value other than "ezan" takes the "dinle" branch.
                    child_group.hint = "ezan"
                    group.items.add(child_group)
                }
                //endregion
            } else {
                //region child'ın icindeki her bir item icin dinle ogeleri
                for (j in 0 until lengtOfEzanDinleArray) {
                    var child_group = ChildItem()
                    child_group.title = "" + ezan_dinle_array[j]
                    child_group.hint = "dinle"
                    group.items.add(child_group)
                }
                //endregion
            }
            ezanGroup.add(group)
        }
        //endregion

        //region Set Adapter for list
        adapter = EzanRVAdapter(this)
        adapterChild = EzanRVAdapter(this)
        // Indexing groups 0 and 1 requires the menu array to hold at least two strings; with
        // fewer, this throws IndexOutOfBoundsException.
        adapter?.setAll(ezanGroup[0].items)
        adapterChild?.setAll(ezanGroup[1].items)
        //endregion

        v.findViewById<TextView>(R.id.tv_dinleTitle).visibility = View.VISIBLE
        v.findViewById<View>(R.id.v_second).visibility = View.VISIBLE

        //region Init listView,listView_child for ezan butonları
        listView?.layoutManager = GridLayoutManager(context, 2)
        // Tells RecyclerView that changes to its items do not change the grid's own size.
        listView?.setHasFixedSize(true)
        listView?.isNestedScrollingEnabled = false
        listView?.adapter = adapter

        listView_child?.layoutManager = GridLayoutManager(context, 2)
        listView_child?.setHasFixedSize(true)
        listView_child?.isNestedScrollingEnabled = false
        listView_child?.adapter = adapterChild
        //endregion

        return v
    }

    /**
     * Only items is read after the build; the title is filled from the menu array.
     */
    class GroupItem {
        var title: String? = null
        var items: MutableList<ChildItem> = mutableListOf()
    }

    /**
     * title is the text shown on the card, and hint selects the click branch in ViewHolder.bind.
     */
    class ChildItem {
        var title: String? = null
        var hint: String? = null
    }

    /**
     * These start empty and are refilled from resources on every onCreateView call.
     */
    var ezan_menu_array: Array<String> = arrayOf()
    var ezan_child_array: Array<String> = arrayOf()
    var ezan_dinle_array: Array<String> = arrayOf()

    /**
     * Cached array sizes that serve as the loop bounds in onCreateView.
     */
    var lengtOfEzanMenuArray: Int = 0
    var lengtOfEzanChildArray: Int = 0
    var lengtOfEzanDinleArray: Int = 0

    /**
     * Created in onCreateView; they stay null until it runs.
     */
    private var adapter: EzanRVAdapter? = null
    private var adapterChild: EzanRVAdapter? = null
    private var listView: RecyclerView? = null
    private var listView_child: RecyclerView? = null


    /**
     * Keeps the fragment so that click handlers can call fragment.startActivity instead of
     * starting from the view's context.
     */
    class EzanRVAdapter(var fragment : Fragment): HFRAdapter<EzanFragment.ChildItem, EzanFragment.EzanRVAdapter.ViewHolder>() {

        /**
         * A null holder is skipped. position indexes the list passed to setAll and is also the
         * value the click handler branches on.
         */
        override fun onBindItemViewHolder(holder: ViewHolder?, position: Int, type: Int) {
            if (holder != null) {
                val data = items[position]
                    holder.bind(
                        data = data,
                        position = position,
                        fragment = fragment
                    )
            }
        }

        /**
         * Requires a non-null view; a null one throws NullPointerException.
         */
        override fun viewHolder(view: View?, type: Int): ViewHolder = ViewHolder(view!!)

        override fun layoutId(type: Int): Int = R.layout.list_item

        class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

            /**
             * Sets the card title and replaces the card's click listener on every bind, capturing
             * the current data and position.
             */
            fun bind(data: EzanFragment.ChildItem,position: Int,fragment : Fragment) {
                val mainTitle = itemView.findViewById<TextView>(R.id.textTitle)
                mainTitle.text = data.title
                itemView.findViewById<CardView>(R.id.cv_click).setOnClickListener {

                    // Worked example: with a tap accepted at 5000 ms, a tap at 5600 is dropped
                    // (600 < 1000). Dropped taps do not move the timestamp, so a tap at 6100 is
                    // accepted (1100).
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    when (data.hint) {
                        "ezan" -> {
                            /**
                             * Ezanların icindekiler
                             */
                            when (position) {
                                0 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getEzanNedir())
                                1 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getEzanDuasi())
                                2 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getEzanSozleriAnlami())
                                else -> {
                                    // Positions 3 and above open EzanDinleNew without a "vakit"
                                    // extra.
                                    val intent = Intent(itemView.context, EzanDinleNew::class.java)
                                    fragment.startActivity(intent)
                                }
                            }
                        }
                        else -> {
                            /**
                             * Ezan vakitlerinin yuklendiği bolum
                             */
                            when (position) {

                                // On dinle cards, positions 0 through 4 pass a "vakit" extra equal
                                // to the position.
                                0 -> {
                                    val intent = Intent(itemView.context, EzanDinleNew::class.java)
                                    intent.putExtra("vakit", 0)
                                    fragment.startActivity(intent)
                                }
                                1 -> {
                                    val intent = Intent(itemView.context, EzanDinleNew::class.java)
                                    intent.putExtra("vakit", 1)
                                    fragment.startActivity(intent)
                                }
                                2 -> {
                                    val intent = Intent(itemView.context, EzanDinleNew::class.java)
                                    intent.putExtra("vakit", 2)
                                    fragment.startActivity(intent)
                                }
                                3 -> {
                                    val intent = Intent(itemView.context, EzanDinleNew::class.java)
                                    intent.putExtra("vakit", 3)
                                    fragment.startActivity(intent)
                                }
                                4 -> {
                                    val intent = Intent(itemView.context, EzanDinleNew::class.java)
                                    intent.putExtra("vakit", 4)
                                    fragment.startActivity(intent)
                                }
                                else -> {
                                    // Positions 5 and above pass the same "vakit" value as
                                    // position 4.
                                    val intent = Intent(itemView.context, EzanDinleNew::class.java)
                                    intent.putExtra("vakit", 4)
                                    fragment.startActivity(intent)

                                }
                            }
                        }
                    }
                }

            }
        }
    }

    companion object {
        /**
         *
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment EzanFragment.
         */
        @JvmStatic
        fun newInstance(): EzanFragment {
            // Returns a fresh fragment with no arguments bundle, since onCreateView reads
            // everything from resources.
            return EzanFragment()
        }
    }
}
