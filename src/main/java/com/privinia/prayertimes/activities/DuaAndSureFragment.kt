/*
 * Builds two two-column grids, one of duas and one of surahs, from string array resources, and
 * opens the matching reading screen when an item is tapped. onCreateView reads a top-level array
 * plus one child array for each grid and turns them into GroupItem and ChildItem objects. Each
 * child is tagged with a hint, "dua" or "sure". Only the first two groups are handed to
 * DuaaRVAdapter instances. On a tap, the ViewHolder uses the hint and the item's position to pick
 * a DuaVeSurelerParametersHelper entry, or one of two dedicated activities. Tapping therefore
 * depends on the order of the child string arrays matching the order of the when branches. A
 * timestamp shared by every item in both grids drops taps that come less than a second apart.
 */
package com.privinia.prayertimes.activities

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.privinia.prayertimes.R
import com.alnolin.hfradapter.HFRAdapter
import android.content.Intent

// Shared across all list items so that rapid taps on any item are ignored
private var mLastClickTime: Long = 0

class DuaAndSureFragment : Fragment() {

    private var listView: RecyclerView? = null
    private var listView_sure: RecyclerView? = null
    /**
     * These arrays are replaced in onCreateView; starting them empty keeps the cached sizes at 0
     * before the view exists.
     */
    var duaVeSureler_menu_array: Array<String>? = arrayOf<String>()
    var dua_menu_array: Array<String>? = arrayOf<String>()
    var sure_menu_array: Array<String>? = arrayOf<String>()
    /**
     * The cached sizes are the loop bounds below; the elvis fallback to 0 turns a null array into
     * an empty loop.
     */
    var lengtOfDuaVeSureMenuArray = 0
    var lengtOfDuaMenuArray = 0
    var lengtOfSureMenuArray = 0
    private var adapterDuaa: DuaaRVAdapter? = null
    private var adapterSure: DuaaRVAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_dua_and_sure, container, false)
        val list: MutableList<GroupItem> = ArrayList<GroupItem>()
        duaVeSureler_menu_array = resources.getStringArray(R.array.duaVeSurelerMenuArray)
        dua_menu_array = resources.getStringArray(R.array.dualarChildsArray)
        sure_menu_array = resources.getStringArray(R.array.surelerChildsArray)
        lengtOfDuaVeSureMenuArray = duaVeSureler_menu_array?.size ?: 0
        lengtOfDuaMenuArray = dua_menu_array?.size ?: 0
        lengtOfSureMenuArray = sure_menu_array?.size ?: 0

        // Group 0 gets the dua children, and every later group gets the full surah list. For
        // example, a top-level array of three entries would give groups 1 and 2 the same surah
        // children, but only group 1 reaches an adapter.
        for (i in 0 until lengtOfDuaVeSureMenuArray) {
            val item: GroupItem = GroupItem()
            item.title = "" + duaVeSureler_menu_array!!.get(i)

            if (i == 0) {
                for (j in 0 until lengtOfDuaMenuArray) {
                    val item2 = ChildItem()
                    item2.title = "" + dua_menu_array!!.get(j)
                    // The hint decides which of the two position tables the click handler uses for
                    // this child.
                    item2.hint = "dua"
                    // items is nullable, so the safe call would skip the add if it were null;
                    // GroupItem initializes it to an empty list.
                    item.items?.add(item2)
                }
            } else {
                for (j in 0 until lengtOfSureMenuArray) {
                    val item2 = ChildItem()
                    item2.title = "" + sure_menu_array!!.get(j)
                    item2.hint = "sure"
                    item.items?.add(item2)
                }
            }

            list.add(item)
        }

        adapterDuaa = DuaaRVAdapter(this)
        adapterSure = DuaaRVAdapter(this)
        // Requires at least two top-level entries; with fewer, list.get(1) on the next line throws
        // IndexOutOfBoundsException.
        adapterDuaa?.setAll(list.get(0).items)
        adapterSure?.setAll(list.get(1).items)

        listView =
            view.findViewById<RecyclerView>(R.id.listView_dua)
        // Two items per row; position 0 and 1 share the first row, so a child's grid position
        // equals its array index.
        listView?.layoutManager = GridLayoutManager(context, 2)
        listView?.setHasFixedSize(true)
        // Keeps this grid out of nested scrolling with its parent.
        listView?.isNestedScrollingEnabled = false
        listView?.adapter = adapterDuaa

        listView_sure = view.findViewById<RecyclerView>(R.id.listView_sure)
        listView_sure?.setLayoutManager(GridLayoutManager(context, 2))
        listView_sure?.setHasFixedSize(true)
        listView_sure?.setNestedScrollingEnabled(false)
        listView_sure?.adapter = adapterSure

        // Binds any ButterKnife-annotated members of this fragment to the inflated view; the views
        // above are looked up by hand instead.
        ButterKnife.bind(this, view)
        return view
    }

    /**
     * One top-level section: a title from the top-level array and the children shown in its grid.
     */
    class GroupItem {
        var title: String? = null
        var items: MutableList<ChildItem>? = arrayListOf<ChildItem>()
    }

    /**
     * One grid cell: the text shown in textTitle, and a hint that must be exactly "dua" to use the
     * dua table; any other value falls into the surah table.
     */
    class ChildItem {
        var title: String? = null
        var hint: String? = null
    }

    /**
     * Adapter for one grid. It keeps the fragment so that the two dedicated screens can be
     * launched with fragment.startActivity, while every other item goes through
     * DuaVeSurelerActivity.StartDuaVeSurelerActivity with the item view's context.
     */
    class DuaaRVAdapter(var fragment: Fragment) :
        HFRAdapter<ChildItem, DuaaRVAdapter.ViewHolder>() {


        /**
         * Each bind sets a new click listener that captures the current item and position,
         * replacing the one from any earlier item this recycled holder showed.
         */
        class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            fun bind(
                data: ChildItem,
                position: Int,
                fragment: Fragment) {

                itemView.findViewById<TextView>(R.id.textTitle).text = data.title
                itemView.findViewById<CardView>(R.id.cv_click).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // mis-clicking prevention, using threshold of 1000 ms
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return
                            }
                            // The timestamp is only updated for accepted taps, so repeated
                            // rejected taps do not extend the window.
                            mLastClickTime = SystemClock.elapsedRealtime()
                            // The hint, not the grid the item sits in, selects the table.
                            if (data.hint == "dua") {
                                // Positions 0 to 7 map to fixed entries, and any position of 8 or
                                // above opens Amentu. The dualarChildsArray order has to follow
                                // this table, or a tap opens the wrong text.
                                when (position) {
                                    0 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getSubhanekeParameters()
                                    )
                                    1 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getEttehiyatuParameters()
                                    )
                                    2 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getSalliParameters()
                                    )
                                    3 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getBarikParameters()
                                    )
                                    4 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getRabbenaParameters()
                                    )
                                    5 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getRabbenaFirliParameters()
                                    )
                                    6 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getKunut1Parameters()
                                    )
                                    7 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getKunut2Parameters()
                                    )
                                    else -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getAmentuParameters()
                                    )
                                }
                            } else {
                                // Positions 0 to 24 open helper entries and 25 and 26 start Hasr
                                // and Yasin. Any position of 27 or above opens Huvallahullezi, so
                                // entries added to surelerChildsArray past index 26 all open that
                                // same text.
                                when (position) {
                                    0 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getFatihaParameters()
                                    )
                                    1 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getFilParameters()
                                    )
                                    2 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getGureysParameters()
                                    )
                                    3 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getMaunParameters()
                                    )
                                    4 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getKevserParameters()
                                    )
                                    5 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getKafirunParameters()
                                    )
                                    6 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getNasrParameters()
                                    )
                                    7 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getTebbetParameters()
                                    )
                                    8 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getIhlasParameters()
                                    )
                                    9 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getFelakParameters()
                                    )
                                    10 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getNasParameters()
                                    )
                                    11 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getAyetelKursiParameters()
                                    )
                                    12 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getKadirParameters()
                                    )
                                    13 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getTekasurParameters()
                                    )
                                    14 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getAsrParameters()
                                    )
                                    15 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getHumezeParameters()
                                    )
                                    16 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getAmenerrasuluParameters()
                                    )
                                    17 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getDuhaParameters()
                                    )
                                    18 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getInsirahParameters()
                                    )
                                    19 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getTinParameters()
                                    )
                                    20 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getAlakParameters()
                                    )
                                    21 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getBeyyineParameters()
                                    )
                                    22 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getZilzalParameters()
                                    )
                                    23 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getAdiyatParameters()
                                    )
                                    24 -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getKariyaParameters()
                                    )

                                    // These two entries start their own activity classes directly
                                    // instead of passing a parameter set to DuaVeSurelerActivity.
                                    25 -> fragment.startActivity(Intent(itemView.context, Hasr::class.java))
                                    26 -> fragment.startActivity(Intent(itemView.context, Yasin::class.java))

                                    else -> DuaVeSurelerActivity.StartDuaVeSurelerActivity(
                                        itemView.context,
                                        DuaVeSurelerParametersHelper.getHuvallahullezi()
                                    )

                                }
                            }
                        }
                    })

            }
        }

        /**
         * The non-null assertion throws NullPointerException if the base adapter ever passes a
         * null view.
         */
        override fun viewHolder(view: View?, viewType: Int): ViewHolder {
            return ViewHolder(view!!)
        }

        /**
         * Every item uses the same cell layout whatever its viewType, so viewType plays no part
         * here.
         */
        override fun layoutId(viewType: Int): Int {
            return R.layout.list_item
        }

        /**
         * The position passed on is the one the click tables read, and it indexes the list given
         * to setAll. For example, position 3 in the surah grid binds the fourth surelerChildsArray
         * entry and opens the Maun parameters.
         */
        override fun onBindItemViewHolder(holder: ViewHolder?, position: Int, viewType: Int) {
            holder?.bind(getItems().get(position), position, fragment)
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(): DuaAndSureFragment {
            return DuaAndSureFragment()
        }
    }
}
