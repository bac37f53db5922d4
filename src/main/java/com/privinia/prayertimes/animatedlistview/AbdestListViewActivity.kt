/*
 * Resolves each tap by group. Group 0 picks among five ablution topics, group 1 among five ghusl
 * topics, and any other group among four tayammum topics. openTopic clamps the child index, so a
 * position past a list opens that list's last topic.
 */
package com.privinia.prayertimes.animatedlistview

import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.DuaVeSurelerParametersHelper as H

/** The ablution guide as a list: ablution, ghusl and tayammum topics, opened as AbdestFragment does. */
class AbdestListViewActivity : TopicListFragment() {
    override val menuArray = R.array.abdest_menu_array
    /**
     * There are three child arrays for three groups, so any further menu group would reuse the
     * tayammum titles.
     */
    override val childArrays = intArrayOf(R.array.abdest_namaz_array, R.array.abdest_gusul_array, R.array.abdest_teyemmum_array)

    override fun open(group: Int, child: Int) = when (group) {
        0 -> openTopic(child, H.getAbdestNedir(), H.getAbdestNasilAlinir(), H.getAbdestinEdepleri(), H.getAbdestiBozan(), H.getAbdestiBozmayan())
        1 -> openTopic(child, H.getGusulNedir(), H.getGusulFarzSunnet(), H.getGusulsuzCaizOlan(), H.getGusulNasilAlinir(), H.getGusulNeZamanFarz())
        else -> openTopic(child, H.getTeyemmumNedir(), H.getTeyemmumGerektirenHaller(), H.getTeyemmumFarzSunnet(), H.getTeyemmunNasilYapilir())
    }
}
