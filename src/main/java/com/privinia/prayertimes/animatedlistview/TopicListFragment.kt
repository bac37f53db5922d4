package com.privinia.prayertimes.animatedlistview

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.SimpleExpandableListAdapter
import androidx.fragment.app.Fragment
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.DuaVeSurelerActivity
import com.privinia.prayertimes.activities.DuaVeSurelerParameters

/**
 * A guide's topics as an expandable list: the groups come from [menuArray], and group i lists the
 * titles of childArrays[i] (the last child array serves every later group). Tapping a topic calls
 * [open] with the group and the child's position.
 */
abstract class TopicListFragment : Fragment() {
    private var lastClickTime = 0L

    protected abstract val menuArray: Int
    protected abstract val childArrays: IntArray

    protected abstract fun open(group: Int, child: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_animated_list, container, false)
        val groups = resources.getStringArray(menuArray)
        val children = childArrays.map { resources.getStringArray(it) }
        val groupData = groups.map { mapOf(KEY to it) }
        val childData = groups.indices.map { g -> children[minOf(g, children.size - 1)].map { mapOf(KEY to it) } }
        val list = view.findViewById<ExpandableListView>(R.id.elv_topics)
        list.setAdapter(SimpleExpandableListAdapter(
                requireContext(),
                groupData, android.R.layout.simple_expandable_list_item_1, arrayOf(KEY), intArrayOf(android.R.id.text1),
                childData, android.R.layout.simple_list_item_1, arrayOf(KEY), intArrayOf(android.R.id.text1)))
        list.setOnChildClickListener { _, _, group, child, _ ->
            // Taps within a second of the last one are ignored, so one topic opens once.
            if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                lastClickTime = SystemClock.elapsedRealtime()
                open(group, child)
            }
            true
        }
        return view
    }

    /** Opens topics[child] in DuaVeSurelerActivity; positions past the end open the last topic. */
    protected fun openTopic(child: Int, vararg topics: DuaVeSurelerParameters) {
        DuaVeSurelerActivity.StartDuaVeSurelerActivity(requireContext(), topics[minOf(child, topics.size - 1)])
    }

    private companion object {
        const val KEY = "title"
    }
}
