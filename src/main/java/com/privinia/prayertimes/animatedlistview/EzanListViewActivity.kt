package com.privinia.prayertimes.animatedlistview

import android.content.Intent
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.ezan.EzanDinleNew
import com.privinia.prayertimes.activities.DuaVeSurelerParametersHelper as H

/** The ezan guide as a list: ezan topics, and each prayer's ezan to listen to, opened as EzanFragment does. */
class EzanListViewActivity : TopicListFragment() {
    override val menuArray = R.array.ezan_menu_array
    override val childArrays = intArrayOf(R.array.ezan_child_array, R.array.ezan_dinle_array)

    override fun open(group: Int, child: Int) {
        val listen = Intent(requireContext(), EzanDinleNew::class.java)
        when {
            group == 0 && child < 3 -> openTopic(child, H.getEzanNedir(), H.getEzanDuasi(), H.getEzanSozleriAnlami())
            group == 0 -> startActivity(listen)
            else -> startActivity(listen.putExtra("vakit", minOf(child, 4)))
        }
    }
}
