/*
 * Builds the fasting guide menu as a two-column grid of six titles taken from string resources and
 * opens OrucDetailActivity for the tapped one. onCreateView fills one GroupItem with a ChildItem
 * per title, hands that group's items to OrucRVAdapter and attaches the adapter to the
 * RecyclerView. A tap passes the item's position and its title, and the detail screen picks its
 * page from that position. Taps are throttled through the top-level mLastClickTime.
 */
package com.privinia.prayertimes.activities.oruc

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.privinia.prayertimes.R
import com.alnolin.hfradapter.HFRAdapter
import kotlinx.android.synthetic.main.list_item.view.*

internal var mLastClickTime: Long = 0

/**
 * Hosts the grid and keeps the title array that tap handlers read.
 */
class OrucFragment : Fragment() {
    private var listView: RecyclerView? = null
    private var adapter: OrucRVAdapter? = null
    var oruc_child_array = arrayOf<String>()
    var oruc_menu_array = arrayOf<String>()
    var lengtOfOrucChildArray: Int = 0
    var lengtOfOrucMenuArray: Int = 0
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        val rootView: View = inflater.inflate(R.layout.fragment_oruc, container, false)

        ButterKnife.bind(this, rootView)

        val groups = ArrayList<GroupItem>()
        val iv_back: ImageView = rootView.findViewById(R.id.iv_back)

        iv_back.setOnClickListener { activity?.onBackPressed() }

        oruc_menu_array = arrayOf("Oruç Rehberi")

        // This order sets the grid positions, and OrucDetailActivity turns each position into a
        // page, so inserting or reordering entries changes which page each tile opens.
        oruc_child_array = arrayOf(
                getString(R.string.oruc_kisimlari),
                getString(R.string.oruc_kaza),
                getString(R.string.oruc_kaza_kefaret),
                getString(R.string.oruc_mekruh),
                getString(R.string.oruc_bozmayan),
                getString(R.string.hadis_ayetler)

        )

        lengtOfOrucMenuArray = oruc_menu_array.size
        lengtOfOrucChildArray = oruc_child_array.size

        for (i in 0 until lengtOfOrucMenuArray) {
            val group = GroupItem()
            group.title = "" + oruc_menu_array[i]

            // Only the first group gets children, and only groups[0].items reach the adapter.
            if (i == 0) {
                for (j in 0 until lengtOfOrucChildArray) {
                    val item = ChildItem()
                    item.title = "" + oruc_child_array[j]
                    item.hint = "ezan"
                    group.items.add(item)
                }
            }

            groups.add(group)
        }

        adapter = OrucRVAdapter(this)
        adapter?.setAll(groups[0].items)

        listView = rootView.findViewById<RecyclerView>(R.id.groups)
        // Two columns, so the six entries fill three rows.
        listView?.layoutManager = GridLayoutManager(this.context, 2)
        listView?.setHasFixedSize(true)
        listView?.isNestedScrollingEnabled = false
        listView?.adapter = adapter

        return rootView
    }

    companion object {
        @JvmStatic
        fun newInstance(): OrucFragment {
            return OrucFragment()
        }
    }

    /**
     * Inner so its ViewHolder can read oruc_child_array from the enclosing fragment when a tile is
     * tapped.
     */
    inner class OrucRVAdapter(var fragment: Fragment) :
            HFRAdapter<ChildItem, OrucRVAdapter.ViewHolder>() {
        override fun onBindItemViewHolder(viewHolder: ViewHolder?, position: Int, viewType: Int) {
            viewHolder?.bind(items[position], position, fragment)
        }

        override fun viewHolder(view: View?, viewType: Int): ViewHolder {
            return ViewHolder(view!!)
        }

        override fun layoutId(position: Int): Int {
            return R.layout.list_item
        }

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            fun bind(data: ChildItem, position: Int, fragment: Fragment) {
                itemView.textTitle.text = data.title
                // mLastClickTime is shared across every tile, so an accepted tap on one tile also
                // blocks quick taps on the others.
                itemView.cv_click.setOnClickListener {
                    // ignore repeated taps within a second
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime()
                    // position is captured at bind time and indexes the same array the items were
                    // built from, so the title passed matches the tile's text.
                    OrucDetailActivity.start(itemView.context, position, oruc_child_array[position])

                }
            }
        }
    }

    class GroupItem {
        var title: String? = null
        var items = mutableListOf<ChildItem>()
    }

    class ChildItem {
        var title: String? = null
        var hint: String? = null
    }
}
