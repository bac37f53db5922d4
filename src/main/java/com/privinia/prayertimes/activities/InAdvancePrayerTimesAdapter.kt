/*
 * Binds one day of prayer times to each list row. The adapter creates VH holders from the
 * item_in_advance layout. Each bind cuts the day and the month out of the PrayerTime date string
 * and turns the month number into a localized name. It then copies the six time strings into their
 * text views unchanged.
 */
package com.privinia.prayertimes.activities

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.prayertime.model.PrayerTime
import com.alnolin.hfradapter.HFRAdapter

class InAdvancePrayerTimesAdapter : HFRAdapter<PrayerTime, InAdvancePrayerTimesAdapter.VH>() {

    /**
     * Expects the base adapter to pass an inflated view; a null view throws here.
     */
    override fun viewHolder(view: View?, type: Int) = VH(view!!)

    override fun onBindItemViewHolder(vh: VH?, position: Int, type: Int) {
        vh?.bind(getItem(position))
    }

    override fun layoutId(type: Int) = R.layout.item_in_advance

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: PrayerTime) {
            // The day comes from characters 8–9 and the month from characters 5–6, so the date
            // must be laid out as yyyy-MM-dd. A string shorter than 10 characters makes substring
            // throw, and a non-numeric month makes toInt throw.
            itemView.findViewById<TextView>(R.id.tv_date).text = data.date.substring(8, 10)
            itemView.findViewById<TextView>(R.id.tv_dateBottom).text = getMonthName(data.date.substring(5, 7).toInt())
            itemView.findViewById<TextView>(R.id.tv_gunes).text = data.gunes
            itemView.findViewById<TextView>(R.id.tv_imsak).text = data.imsak
            itemView.findViewById<TextView>(R.id.tv_ogle).text = data.ogle
            itemView.findViewById<TextView>(R.id.tv_ikindi).text = data.ikindi
            itemView.findViewById<TextView>(R.id.tv_aksam).text = data.aksam
            itemView.findViewById<TextView>(R.id.tv_yatsi).text = data.yatsi
        }

        /**
         * Maps 1–12 to that month's string resource, read through itemView so the device locale
         * applies. Any other number, such as 0 or 13, gives an empty label rather than an error.
         */
        private fun getMonthName(month: Int): String {
            return when (month) {
                1 -> {
                    itemView.resources.getString(R.string.january)
                }
                2 -> {
                    itemView.resources.getString(R.string.february)
                }
                3 -> {
                    itemView.resources.getString(R.string.march)
                }
                4 -> {
                    itemView.resources.getString(R.string.april)
                }
                5 -> {
                    itemView.resources.getString(R.string.may)
                }
                6 -> {
                    itemView.resources.getString(R.string.june)
                }
                7 -> {
                    itemView.resources.getString(R.string.july)
                }
                8 -> {
                    itemView.resources.getString(R.string.august)
                }
                9 -> {
                    itemView.resources.getString(R.string.september)
                }
                10 -> {
                    itemView.resources.getString(R.string.october)
                }
                11 -> {
                    itemView.resources.getString(R.string.november)
                }
                12 -> {
                    itemView.resources.getString(R.string.december)
                }
                else -> {
                    ""
                }
            }
        }
    }
}
