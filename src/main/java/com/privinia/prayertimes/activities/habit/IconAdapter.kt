/*
 * Shows a list of drawable resource IDs as images: each row is inflated from item_image, and
 * binding sets the row's ID on ivIcon.
 */
package com.privinia.prayertimes.activities.habit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privinia.prayertimes.R
import com.alnolin.hfradapter.HFRAdapter
import kotlinx.android.synthetic.main.item_image.view.*

class IconAdapter : HFRAdapter<Int, IconAdapter.VH>() {

    override fun onBindItemViewHolder(vh: VH?, position: Int, p2: Int) {
        vh?.run {
            bind(items[position])
        }
    }

    override fun viewHolder(view: View?, viewType: Int): VH {
        // Throws if the view is null.
        return VH(view!!)
    }

    override fun layoutId(viewType: Int): Int {
        return R.layout.item_image
    }

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(iconRid: Int) = with(itemView) {
            ivIcon.setImageResource(iconRid)
        }
    }
}
