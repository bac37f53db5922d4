/*
 * Builds a screen of three two-column grids whose card titles come from string array resources,
 * and sends a tap on any card to DuaVeSurelerActivity.StartDuaVeSurelerActivity with parameters
 * from DuaVeSurelerParametersHelper. onCreateView reads a menu array and three child arrays and
 * builds one GroupItem per menu entry. Each GroupItem's ChildItems carry a hint string naming
 * their section, and the children of the first three groups go to three AbdestRVAdapter instances.
 * Each adapter's ViewHolder binds a title and a click listener that picks its target from the hint
 * and the item's position. One module-level timestamp, mLastClickTime, is shared by every card, so
 * taps within one second of the last accepted tap are dropped.
 */
package com.privinia.prayertimes.activities.abdest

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
 * Time of the last accepted card tap, in SystemClock.elapsedRealtime milliseconds. Because it is
 * top-level rather than per holder, it debounces across all three grids at once: a gusul tap
 * accepted at 5000 ms blocks a namaz tap at 5800 ms, but one at 6000 ms passes, since 1000 is not
 * less than 1000.
 */
internal var mLastClickTime: Long = 0

class AbdestFragment : Fragment() {
    /**
     * Grid for the namaz section; this and the other view and adapter fields stay null until
     * onCreateView assigns them.
     */
    private var listView: RecyclerView? = null
    private var adapterNamaz: AbdestRVAdapter? = null

    private var adapterGusul: AbdestRVAdapter? = null

    private var listView_gusul: RecyclerView? = null

    private var adapterTeyemmum: AbdestRVAdapter? = null

    private var listView_teyemmum: RecyclerView? = null
    /**
     * Raw titles filled in onCreateView. The menu array gives the group titles, and the other
     * three give the child titles for the group at index 0, the group at index 1 and every later
     * group.
     */
    var abdest_menu_array = arrayOf<String>()
    var abdest_namaz_array = arrayOf<String>()
    var abdest_gusul_array = arrayOf<String>()
    var abdest_teyemmum_array = arrayOf<String>()
    /**
     * Sizes of the four arrays, cached once after loading so the loops below run over exactly each
     * array's entries.
     */
    var lengtOfAbdestMenuArray = 0
    var lengtOfNamazMenuArray = 0
    var lengtOfGusulMenuArray = 0
    var lengtOfTeymmumMenuArray = 0


    companion object {
        /**
         * Factory taking no arguments; the fragment reads all of its content from resources and no
         * arguments Bundle.
         */
        @JvmStatic
        fun newInstance(): AbdestFragment {
            return AbdestFragment()
        }
    }

    /**
     * Loads the arrays and builds the groups, and only then wires the grids, because groups[0],
     * groups[1] and groups[2] are read directly. If the menu array has fewer than three entries,
     * that indexing throws IndexOutOfBoundsException. Entries beyond the third still get a
     * GroupItem, but no adapter receives their children.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v: View = inflater.inflate(R.layout.fragment_abdest, container, false)
        // ButterKnife binds this fragment's annotated members to v; the views used below are
        // looked up separately with findViewById.
        ButterKnife.bind(this, v)
        // The back icon forwards to the host activity's back handling; when the fragment has no
        // activity, the safe call makes the tap do nothing.
        v.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

        val groups: MutableList<GroupItem> = ArrayList()


        abdest_menu_array = resources.getStringArray(R.array.abdest_menu_array)
        abdest_namaz_array = resources.getStringArray(R.array.abdest_namaz_array)
        abdest_gusul_array = resources.getStringArray(R.array.abdest_gusul_array)
        abdest_teyemmum_array = resources.getStringArray(R.array.abdest_teyemmum_array)


        lengtOfAbdestMenuArray = abdest_menu_array.size
        lengtOfNamazMenuArray = abdest_namaz_array.size
        lengtOfGusulMenuArray = abdest_gusul_array.size
        lengtOfTeymmumMenuArray = abdest_teyemmum_array.size


        // Builds one GroupItem per menu entry, and the index picks which child array fills it. The
        // hint set on each child is the key the click listener matches, so it must stay equal to
        // the literals "namaz" and "gusul" used there; any other hint falls to the teyemmum
        // branch.
        for (i in 0 until lengtOfAbdestMenuArray) {
            val group = GroupItem()
            group.title = "" + abdest_menu_array.get(i)
            // The else branch catches every index from 2 upward, so with a five-entry menu, groups
            // 2, 3 and 4 all get the teyemmum children.
            when (i) {
                0 -> {
                    for (y in 0 until lengtOfNamazMenuArray) {
                        val item = ChildItem()
                        item.title = "" + abdest_namaz_array.get(y)
                        item.hint = "namaz"
                        group.items.add(item)
                    }
                }
                1 -> {
                    for (y in 0 until lengtOfGusulMenuArray) {
                        val item = ChildItem()
                        item.title = "" + abdest_gusul_array.get(y)
                        item.hint = "gusul"
                        group.items.add(item)
                    }
                }
                else -> {
                    for (y in 0 until lengtOfTeymmumMenuArray) {
                        val item = ChildItem()
                        item.title = "" + abdest_teyemmum_array.get(y)
                        item.hint = "teyemmum"
                        group.items.add(item)
                    }
                }
            }

            groups.add(group)
        }


        // Three separate adapters each hold one section's children, and all keep this fragment as
        // their fragment reference.
        adapterNamaz = AbdestRVAdapter(this)
        adapterGusul = AbdestRVAdapter(this)
        adapterTeyemmum = AbdestRVAdapter(this)


        // Each grid receives only the children of its group; the group titles are not passed to
        // the adapters.
        adapterNamaz?.setAll(groups[0].items)
        adapterGusul?.setAll(groups[1].items)
        adapterTeyemmum?.setAll(groups[2].items)


        listView = v.findViewById<RecyclerView>(R.id.listView)
        // Two columns per grid, so five namaz children would fill three rows, with one card in the
        // last.
        listView?.layoutManager = GridLayoutManager(context, 2)
        // Fixed size tells RecyclerView that item changes do not alter its own dimensions, so it
        // can skip re-measuring itself on adapter updates.
        listView?.setHasFixedSize(true)
        // Turns nested scrolling off, so the grid does not dispatch nested scroll events to a
        // parent.
        listView?.setNestedScrollingEnabled(false)
        listView?.adapter = adapterNamaz


        listView_gusul = v.findViewById<RecyclerView>(R.id.listView_gusul)
        listView_gusul?.layoutManager = GridLayoutManager(context, 2)
        listView_gusul?.setHasFixedSize(true)
        listView_gusul?.setNestedScrollingEnabled(false)
        listView_gusul?.adapter = adapterGusul


        listView_teyemmum = v.findViewById<RecyclerView>(R.id.listView_teyemmum)
        listView_teyemmum?.layoutManager = GridLayoutManager(context, 2)
        listView_teyemmum?.setHasFixedSize(true)
        listView_teyemmum?.setNestedScrollingEnabled(false)
        listView_teyemmum?.adapter = adapterTeyemmum

        return v
    }

    /**
     * A titled section holding the children shown in one grid; items starts empty and is filled in
     * onCreateView.
     */
    class GroupItem {
        var title: String? = null
        var items: MutableList<ChildItem> = ArrayList()
    }

    /**
     * One card, where title is the displayed text and hint names the section used to pick the
     * click target.
     */
    class ChildItem {
        var title: String? = null
        var hint: String? = null

    }

    /**
     * Adapter on HFRAdapter that supplies the item layout, creates holders and binds each
     * ChildItem together with its position.
     */
    class AbdestRVAdapter(var fragment: Fragment) :
        HFRAdapter<ChildItem, AbdestRVAdapter.ViewHolder>() {

        /**
         * The position both indexes items and is passed on to bind, where it selects the click
         * target; a null holder binds nothing.
         */
        override fun onBindItemViewHolder(holder: ViewHolder?, position: Int, type: Int) {
            holder?.bind(items[position], position, fragment)


        }


        /**
         * view!! throws NullPointerException if a null view is supplied.
         */
        override fun viewHolder(view: View?, type: Int): ViewHolder {
            return ViewHolder(view!!)
        }

        /**
         * Every view type uses the same layout, which must contain textTitle and cv_click for bind
         * to find.
         */
        override fun layoutId(type: Int): Int {
            return R.layout.list_item
        }

        class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            /**
             * Sets the title and installs a new click listener on each bind. This replaces the
             * listener left by whatever item this recycled holder showed before, so a tap always
             * acts on the data and position captured here.
             */
            fun bind(data: ChildItem, position: Int, fragment: Fragment) {
                val view: TextView = itemView.findViewById(R.id.textTitle)
                view.text = data.title
                itemView.findViewById<CardView>(R.id.cv_click).setOnClickListener {
                    // Ignore repeated taps within one second
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    // The timestamp is updated only for accepted taps, so a quick series of taps
                    // is measured from the first accepted one, not from the latest.
                    mLastClickTime = SystemClock.elapsedRealtime()

                    // Picks the target first by hint, then by position, so the order of each child
                    // array in resources must match the order of these cases. For example, the
                    // namaz card at position 3 uses getAbdestiBozan, and any position of 4 or more
                    // uses getAbdestiBozmayan.
                    when (data.hint) {
                        "namaz" -> {
                            when (position) {
                                0 -> {
                                    DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getAbdestNedir()
                                    )
                                }
                                1 -> {
                                    DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getAbdestNasilAlinir()
                                    )
                                }
                                2 -> {

                                    DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getAbdestinEdepleri()
                                    )
                                }
                                3 -> {
                                    DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getAbdestiBozan()
                                    )
                                }
                                else ->                                    DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                    itemView.context,
                                    DuaVeSurelerParametersHelper.getAbdestiBozmayan()
                                )


                            }
                        }
                        "gusul" -> {
                            // Gusul cards at positions 0 to 3 map one to one; position 4 and above
                            // all share getGusulNeZamanFarz.
                            when (position) {
                                0 -> {

                                    DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getGusulNedir()

                                    )
                                }
                                1 -> {

                                    DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getGusulFarzSunnet()

                                    )
                                }
                                2 -> {

                                    DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getGusulsuzCaizOlan()

                                    )
                                }
                                3 -> {

                                    DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getGusulNasilAlinir()

                                    )
                                }
                                else ->

                                    DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getGusulNeZamanFarz()

                                    )

                            }
                        }
                        else -> {
                            // Any hint other than "namaz" or "gusul", null included, lands here.
                            // Positions 0 to 2 map directly, and 3 or more go to
                            // getTeyemmunNasilYapilir.
                            when (position) {
                                0 -> {

                                    DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getTeyemmumNedir()

                                    )
                                }
                                1 -> {

                                    DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getTeyemmumGerektirenHaller()

                                    )
                                }
                                2 -> {

                                    DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getTeyemmumFarzSunnet()

                                    )
                                }
                                else ->

                                    DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getTeyemmunNasilYapilir()

                                    )
                            }
                        }
                    }


                }


            }
        }
    }
}
