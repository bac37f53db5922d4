/*
 * Builds a screen of four two-column grids from string-array resources and opens a different
 * activity depending on which cell is tapped. onCreateView reads a menu array and four child
 * arrays, then wraps each child string in a ChildItem tagged with a hint naming its section. Each
 * GroupItem's children go into its own NamazRVAdapter and RecyclerView. When a cell is clicked,
 * the ViewHolder uses the hint and the cell's position to pick the target. The file-level click
 * timestamp is shared by every adapter and fragment instance, so one fast tap anywhere blocks taps
 * in all grids for one second.
 */
package com.privinia.prayertimes.activities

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
import com.alnolin.hfradapter.HFRAdapter

/**
 * Top-level rather than a field, so the debounce window is global across all four grids; it holds
 * SystemClock.elapsedRealtime() milliseconds, and 0 lets the first click through once the device
 * has been up for at least a second.
 */
private var mLastClickTime: Long = 0

class NamazFragment : Fragment() {

    /**
     * These counts are copied from the array sizes in onCreateView and bound the child loops; they
     * stay 0 until the view is created.
     */
    var lengtOfNamazMenuArray = 0
    var lengtOfNamazChildArray = 0
    var lengtOfBesVakitChildArray = 0
    var lengtOfNafileChildArray = 0
    var lengtOfNamazKilinisArray = 0
    var namaz_menu_array: Array<String>
    var namaz_namaz_child_array: Array<String>
    var namaz_bes_vakit_child_array: Array<String>
    var namaz_nafile_child_array: Array<String>
    var namaz_kilinis_array: Array<String>

    private var adapterNamaz: NamazRVAdapter? = null
    private var adapterVakit: NamazRVAdapter? = null
    private var adapterNafile: NamazRVAdapter? = null
    private var adapterInst: NamazRVAdapter? = null

    private var listView: RecyclerView? = null
    private var listView_vakit: RecyclerView? = null
    private var listView_nafile: RecyclerView? = null
    private var listView_inst: RecyclerView? = null

    /**
     * Empty arrays keep the non-null array properties valid between construction and onCreateView,
     * which replaces them with resource contents.
     */
    init {
        namaz_menu_array = arrayOf()
        namaz_namaz_child_array = arrayOf()
        namaz_bes_vakit_child_array = arrayOf()
        namaz_nafile_child_array = arrayOf()
        namaz_kilinis_array = arrayOf()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_namaz, container, false)
        ButterKnife.bind(this, view)
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity?.onBackPressed()
            }
        })
        // One GroupItem is created per menu entry; the child array it receives is chosen by the
        // entry's index, not by its text.
        val groups: MutableList<GroupItem> = ArrayList()
        namaz_menu_array = resources.getStringArray(R.array.namaz_menu_array)
        namaz_namaz_child_array = resources.getStringArray(R.array.namaz_namaz_child_array)
        namaz_bes_vakit_child_array = resources.getStringArray(R.array.namaz_bes_vakit_child_array)
        namaz_nafile_child_array = resources.getStringArray(R.array.namaz_nafile_child_array)
        namaz_kilinis_array = resources.getStringArray(R.array.namaz_kilinis_child_array)
        lengtOfNamazMenuArray = namaz_menu_array.size
        val length = lengtOfNamazMenuArray
        lengtOfNamazChildArray = namaz_namaz_child_array.size
        lengtOfBesVakitChildArray = namaz_bes_vakit_child_array.size
        lengtOfNafileChildArray = namaz_nafile_child_array.size
        lengtOfNamazKilinisArray = namaz_kilinis_array.size
        // Index 0 takes the namaz children, 1 the five-times children, 2 the nafile children, and
        // every index from 3 upward falls to else and gets the kilinis children. With a menu of
        // five entries, groups 3 and 4 would both hold the same kilinis items.
        for (i in 0 until length) {
            val group = GroupItem()
            // Concatenating with "" only turns the resource string into a String; it does not
            // change its text.
            group.title = "" + namaz_menu_array[i]
            when (i) {
                0 -> {
                    for (j in 0 until lengtOfNamazChildArray) {
                        val child = ChildItem()
                        child.title = "" + namaz_namaz_child_array[j]
                        // The hint is the only thing the click handler uses to tell the sections
                        // apart, so it must match the strings tested in ViewHolder.bind.
                        child.hint = "namaz"
                        group.items.add(child)
                    }
                }
                1 -> {
                    for (j in 0 until lengtOfBesVakitChildArray) {
                        val child = ChildItem()
                        child.title = "" + namaz_bes_vakit_child_array[j]
                        child.hint = "vakit"
                        group.items.add(child)
                    }
                }
                2 -> {
                    for (j in 0 until lengtOfNafileChildArray) {
                        val child = ChildItem()
                        child.title = "" + namaz_nafile_child_array[j]
                        child.hint = "nafile"
                        group.items.add(child)
                    }
                }
                else -> {
                    for (j in 0 until lengtOfNamazKilinisArray) {
                        val child = ChildItem()
                        child.title = "" + namaz_kilinis_array[j]
                        child.hint = "inst"
                        group.items.add(child)
                    }
                }
            }
            groups.add(group)
        }
        // Each grid gets its own adapter instance, all holding this fragment, although bind only
        // receives it and does not use it.
        adapterNamaz = NamazRVAdapter(this)
        adapterVakit = NamazRVAdapter(this)
        adapterNafile = NamazRVAdapter(this)
        adapterInst = NamazRVAdapter(this)
        // Only groups 0 to 3 are read, so the menu array must have at least four entries or this
        // throws; any entries after the fourth are built but never shown.
        adapterNamaz!!.setAll(groups[0].items)
        adapterVakit!!.setAll(groups[1].items)
        adapterNafile!!.setAll(groups[2].items)
        adapterInst!!.setAll(groups[3].items)
        listView = view.findViewById(R.id.listView)
        // Two columns per grid; each of the four lists below repeats the same layout manager,
        // fixed-size and nested-scrolling setup before its adapter is attached.
        listView?.layoutManager = GridLayoutManager(context, 2)
        listView?.setHasFixedSize(true)
        // With nested scrolling off, the grid does not dispatch nested scroll events to a
        // scrolling parent.
        listView?.isNestedScrollingEnabled = false
        listView?.adapter = adapterNamaz
        listView_vakit = view.findViewById(R.id.listView_vakit)
        listView_vakit?.layoutManager = GridLayoutManager(context, 2)
        listView_vakit?.setHasFixedSize(true)
        listView_vakit?.isNestedScrollingEnabled = false
        listView_vakit?.adapter = adapterVakit
        listView_nafile = view.findViewById(R.id.listView_nafile)
        listView_nafile?.layoutManager = GridLayoutManager(context, 2)
        listView_nafile?.setHasFixedSize(true)
        listView_nafile?.isNestedScrollingEnabled = false
        listView_nafile?.adapter = adapterNafile
        listView_inst = view.findViewById(R.id.listView_inst)
        listView_inst?.layoutManager = GridLayoutManager(context, 2)
        listView_inst?.setHasFixedSize(true)
        listView_inst?.isNestedScrollingEnabled = false
        listView_inst?.adapter = adapterInst
        return view
    }

    class ChildItem {
        var hint: String? = null
        var title: String? = null
    }

    class GroupItem {
        var items: MutableList<ChildItem> = ArrayList()
        var title: String? = null
    }

    /**
     * Renders each ChildItem as one list_item cell for every view type, using the items list held
     * by HFRAdapter.
     */
    class NamazRVAdapter(var fragment: Fragment) : HFRAdapter<ChildItem, NamazRVAdapter.ViewHolder>() {
        override fun layoutId(i: Int): Int {
            return R.layout.list_item
        }

        override fun viewHolder(view: View?, i: Int): ViewHolder {
            return (ViewHolder(view!!))
        }

        /**
         * The position passed here is used both to index items and, through bind, to choose the
         * click target, so the two stay in step.
         */
        override fun onBindItemViewHolder(viewHolder: ViewHolder?, position: Int, type: Int) {
            if (viewHolder == null) return
            val data: ChildItem = items[position]
            viewHolder.bind(data, position, fragment)
        }

        class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            /**
             * The listener is set again on every bind and replaces the old one, so a recycled cell
             * always acts on its current data and position.
             */
            fun bind(data: ChildItem, position: Int, fragment: Fragment) {
                itemView.findViewById<TextView>(R.id.textTitle).text = data.title
                itemView.findViewById<CardView>(R.id.cv_click).setOnClickListener {
                    // Ignore clicks within one second of the previous one
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    // The timestamp is updated only when a click is accepted. For example, clicks
                    // at 5000, 5600 and 6000 ms: 5600 is ignored because 600 < 1000, and 6000
                    // passes because it is measured from 5000, not 5600.
                    mLastClickTime = SystemClock.elapsedRealtime()
                    // A null hint or any hint not listed, including "inst", takes the final else
                    // branch.
                    when (data.hint) {
                        "namaz" -> when (position) {
                            // Positions 0 to 6 each open their own parameter set, and any position
                            // of 7 or above opens the last one.
                            0 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getNamazNedir())
                            1 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getNamazinCesitleri())
                            2 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getNamazVakitleri())
                            3 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getNamazRekatlari())
                            4 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getNamazinFarzlari())
                            5 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getNamazinVacibleri())
                            6 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getNamazinSunnetleri())
                            else -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getNamazinMekruhlari())
                        }
                        "vakit" -> when (position) {
                            // The index passed equals the position for 0 to 3; every later
                            // position passes 4.
                            0 -> SabahNamaziActivity.start(itemView.context, 0)
                            1 -> SabahNamaziActivity.start(itemView.context, 1)
                            2 -> SabahNamaziActivity.start(itemView.context, 2)
                            3 -> SabahNamaziActivity.start(itemView.context, 3)
                            else -> SabahNamaziActivity.start(itemView.context, 4)
                        }
                        "nafile" -> when (position) {
                            // Positions 0 to 2 are mapped one to one; position 3 and above all
                            // open the final parameter set.
                            0 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getBayramNamazi())
                            1 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getCenazeNamazi())
                            2 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getTeravihNamazi())
                            else -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(itemView.context, DuaVeSurelerParametersHelper.getKazaNamazi())
                        }
                        else -> if (position == 0) {
                            // Only position 0 passes 0; every other position passes 1.
                            NamazKilinisActivity.start(itemView.context, 0)
                        } else {
                            NamazKilinisActivity.start(itemView.context, 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * newInstance takes no arguments and returns a plain instance; all content comes from
     * resources when the view is created.
     */
    companion object {
        @JvmStatic
        fun newInstance(): NamazFragment {
            return NamazFragment()
        }
    }
}
