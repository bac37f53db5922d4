/*
 * Binds a list of StoryPost items to circular thumbnails with an optional short title, serving a
 * RecyclerView through the HFRAdapter base. Every item type uses the same item_story_main layout.
 * On every bind, each VH sets the border colour, title, image and size again, so a recycled view
 * carries nothing over from its previous item.
 */
package com.privinia.prayertimes.activities

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privinia.prayertimes.R
import com.privinia.prayertimes.db.StoryPost
import com.privinia.prayertimes.util.getColorCompact
import com.privinia.prayertimes.util.getScreenWidthPixel
import com.privinia.prayertimes.util.loadImage
import com.privinia.prayertimes.util.setSize
import com.alnolin.hfradapter.HFRAdapter
import de.hdodenhof.circleimageview.CircleImageView
import com.privinia.prayertimes.db.StoryType

class StoryMainAdapter() : HFRAdapter<StoryPost, StoryMainAdapter.VH>() {

    override fun onBindItemViewHolder(viewHolder: VH?, position: Int, type: Int) {
        // The position is used directly as an index into getItems().
        viewHolder?.bind(getItems()[position])
    }

    override fun viewHolder(view: View, type: Int) = VH(view)

    override fun layoutId(type: Int): Int {
        when (type) {
            else -> {
                return R.layout.item_story_main
            }
        }
    }


    override fun onCreateItemFillWidth(): Boolean {
        return false
    }


    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Built once per holder and reused both as the fill for an empty image and as the loading
         * placeholder.
         */
        private val backgroundDrawable = ColorDrawable(
            ContextCompat.getColor(
                itemView.context,
                R.color.white
            )
        )

        fun bind(item: StoryPost) {
            val context = itemView.context
            // Friday stories always get a white border. Other types get grey once seen is true and
            // green otherwise, including when seen is null.
            when (item.type) {
                StoryType.Friday -> {
                    itemView.findViewById<CircleImageView>(R.id.civImage)
                        .setBorderColor(context.getColorCompact(R.color.white))
                }
                else -> {
                    if (item.seen == true) {
                        itemView.findViewById<CircleImageView>(R.id.civImage)
                            .setBorderColor(context.getColorCompact(R.color.grey))
                    } else {
                        itemView.findViewById<CircleImageView>(R.id.civImage)
                            .setBorderColor(context.getColorCompact(R.color.green))
                    }
                }
            }
            prepareImageAndTitle(
                item.type,
                item.imageUrl
            )

            // The square side comes from the screen width; for example, 1080 / 5.15 ≈ 209.7, which
            // truncates to 209 pixels per side.
            itemView.findViewById<CircleImageView>(R.id.civImage).setSize(
                (getScreenWidthPixel() / 5.15).toInt(),
                (getScreenWidthPixel() / 5.15).toInt()
            )

        }


        private fun prepareImageAndTitle(
            subtype: Int?,
            imageUrl: String?
        ) {
            // A null or negative subtype hides the title. Hadith, Prayer and Verse get their short
            // labels, and any other non-negative value shows the title view with empty text.
            if (subtype != null && subtype >= 0) {
                itemView.findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvTitle).text =
                    when (subtype) {
                        StoryType.Hadith -> itemView.context.getString(R.string.push_hadis_short)
                        StoryType.Prayer -> itemView.context.getString(R.string.push_duaa)
                        StoryType.Verse -> itemView.context.getString(R.string.push_sure)
                        else -> ""
                    }
            } else {
                itemView.findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
            }



            // A null or blank URL shows the white drawable on a black circle background. Otherwise
            // the background is reset to transparent, because a recycled holder may still have the
            // black one, and the image loads with app_icon_small and the white placeholder passed
            // in.
            if (imageUrl.isNullOrBlank()) {
                itemView.findViewById<CircleImageView>(R.id.civImage).setImageDrawable(
                    backgroundDrawable
                )
                itemView.findViewById<CircleImageView>(R.id.civImage).setCircleBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.color_black)
                )
            } else {
                itemView.findViewById<CircleImageView>(R.id.civImage).setCircleBackgroundColor(
                    ContextCompat.getColor(itemView.context, android.R.color.transparent)
                )
                itemView.findViewById<CircleImageView>(R.id.civImage).loadImage(imageUrl,
                    R.drawable.app_icon_small,
                    placeHolderDrawable = backgroundDrawable,
                    isCircular = true
                )
            }
        }
    }
}
