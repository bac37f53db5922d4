/*
 * Routes each tap by group and position. Group 0 opens one of nine duas. In the other groups,
 * positions 25 and 26 start separate activities, every position above 26 opens one fixed topic,
 * and positions 0 to 24 open one of twenty-five entries.
 */
package com.privinia.prayertimes.animatedlistview

import android.content.Intent
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.Hasr
import com.privinia.prayertimes.activities.Yasin
import com.privinia.prayertimes.activities.DuaVeSurelerParametersHelper as H

/** The duas and suras as a list, opened as DuaAndSureFragment does (Haşr and Yasin have their own screens). */
class DuaVeSurelerListView : TopicListFragment() {
    override val menuArray = R.array.duaVeSurelerMenuArray
    override val childArrays = intArrayOf(R.array.dualarChildsArray, R.array.surelerChildsArray)

    override fun open(group: Int, child: Int) = when {
        // Dua positions past 8 fall back to H.getAmentuParameters() through openTopic's clamp.
        group == 0 -> openTopic(child, H.getSubhanekeParameters(), H.getEttehiyatuParameters(), H.getSalliParameters(),
                H.getBarikParameters(), H.getRabbenaParameters(), H.getRabbenaFirliParameters(), H.getKunut1Parameters(),
                H.getKunut2Parameters(), H.getAmentuParameters())
        // The sura list below ends at position 24, so positions 25 and 26 sit right after it and
        // are checked before the else branch.
        child == 25 -> startActivity(Intent(context, Hasr::class.java))
        child == 26 -> startActivity(Intent(context, Yasin::class.java))
        // openTopic is given a single topic here, so every position above 26 opens
        // H.getHuvallahullezi().
        child > 26 -> openTopic(0, H.getHuvallahullezi())
        else -> openTopic(child, H.getFatihaParameters(), H.getFilParameters(), H.getGureysParameters(), H.getMaunParameters(),
                H.getKevserParameters(), H.getKafirunParameters(), H.getNasrParameters(), H.getTebbetParameters(),
                H.getIhlasParameters(), H.getFelakParameters(), H.getNasParameters(), H.getAyetelKursiParameters(),
                H.getKadirParameters(), H.getTekasurParameters(), H.getAsrParameters(), H.getHumezeParameters(),
                H.getAmenerrasuluParameters(), H.getDuhaParameters(), H.getInsirahParameters(), H.getTinParameters(),
                H.getAlakParameters(), H.getBeyyineParameters(), H.getZilzalParameters(), H.getAdiyatParameters(),
                H.getKariyaParameters())
    }
}
