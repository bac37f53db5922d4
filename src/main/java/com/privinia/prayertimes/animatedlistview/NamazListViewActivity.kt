/*
 * Routes each tap by group. Groups 0 and 2 open topics in DuaVeSurelerActivity, group 1 hands the
 * position to SabahNamaziActivity, and every later group goes to NamazKilinisActivity, where only
 * the first child gets 0 and every other child gets 1.
 */
package com.privinia.prayertimes.animatedlistview

import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.NamazKilinisActivity
import com.privinia.prayertimes.activities.SabahNamaziActivity
import com.privinia.prayertimes.activities.DuaVeSurelerParametersHelper as H

/** The prayer guide as a list: prayer topics, the five prayers, optional prayers and how to pray, opened as NamazFragment does. */
class NamazListViewActivity : TopicListFragment() {
    override val menuArray = R.array.namaz_menu_array
    override val childArrays = intArrayOf(R.array.namaz_namaz_child_array, R.array.namaz_bes_vakit_child_array,
            R.array.namaz_nafile_child_array, R.array.namaz_kilinis_child_array)

    override fun open(group: Int, child: Int) = when (group) {
        // There are eight topics; any later position opens the last one through openTopic's clamp.
        0 -> openTopic(child, H.getNamazNedir(), H.getNamazinCesitleri(), H.getNamazVakitleri(), H.getNamazRekatlari(),
                H.getNamazinFarzlari(), H.getNamazinVacibleri(), H.getNamazinSunnetleri(), H.getNamazinMekruhlari())
        // Positions above 4 are passed as 4, so for example position 6 starts SabahNamaziActivity
        // with 4.
        1 -> SabahNamaziActivity.start(context, minOf(child, 4))
        // There are four topics, so a fifth child would open H.getKazaNamazi().
        2 -> openTopic(child, H.getBayramNamazi(), H.getCenazeNamazi(), H.getTeravihNamazi(), H.getKazaNamazi())
        else -> NamazKilinisActivity.start(context, if (child == 0) 0 else 1)
    }
}
