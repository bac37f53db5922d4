/*
 * Binds duaa feed comments to rows of a header/footer RecyclerView adapter that uses one layout
 * for every item type. The adapter holds three optional callbacks and passes them, with the
 * comment at the bound position, to the view holder's bind, which attaches them to the like,
 * complain and delete views. Each bind resets visibility, text and colour, because rows are reused
 * for other comments. The UID that LoginHelper returns at bind time decides ownership and like
 * highlighting.
 */
package com.privinia.prayertimes.activities.dua_istekleri

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.halaka.LoginHelper
import com.privinia.prayertimes.activities.prayertime.utils.DateUtils
import com.privinia.prayertimes.db.firebasemodels.DuaaFeedComment
import com.github.marlonlom.utilities.timeago.TimeAgo
import com.alnolin.hfradapter.ParallaxHFRAdapter
import kotlinx.android.synthetic.main.item_duaa_feed_comment.view.*
import java.util.Date

class DuaaFeedCommentsAdapter : ParallaxHFRAdapter<DuaaFeedComment, DuaaFeedCommentsAdapter.DuaaFeedCommentVH>() {
    /**
     * These stay null until the host sets them, and a null callback makes the matching tap do
     * nothing.
     */
    var likeClickedCallback: ((DuaaFeedComment)->Unit)? = null
    var complainClickedCallback: ((DuaaFeedComment)->Unit)? = null
    var deleteClickedCallback: ((DuaaFeedComment)->Unit)? = null

    override fun onBindItemViewHolder(vh: DuaaFeedCommentVH?, position: Int, type: Int) {
        val comment = items[position]

        vh?.bind(comment, likeClickedCallback, complainClickedCallback, deleteClickedCallback)
    }

    override fun viewHolder(view: View?, type: Int): DuaaFeedCommentVH {
        return DuaaFeedCommentVH(view!!)
    }

    override fun layoutId(type: Int): Int {
        return R.layout.item_duaa_feed_comment
    }

    class DuaaFeedCommentVH(view: View) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bind(comment: DuaaFeedComment,
                 duaaFeedCommentCallback:((DuaaFeedComment)->Unit)?,
                 complainFunc:((DuaaFeedComment)->Unit)?,
                 deleteFunc:((DuaaFeedComment)->Unit)?) {
            // A null text shows "-" so the row doesn't keep the previous comment's text.
            itemView.tvText.text = comment.text ?: "-"

            // The name and the time share tvUser, so a comment without a name also shows no time.
            if (comment.fullname.isNullOrEmpty())
                itemView.tvUser.visibility = View.GONE
            else {
                itemView.tvUser.visibility = View.VISIBLE
                itemView.tvUser.text = getFullNameRecycled(comment.fullname)

                // The name is already set, so if the date step fails the row still shows the name
                // without a time.
                try {
                    val date = Date()
                    // Double, Int and Long timestamps are read as epoch milliseconds. Any other
                    // type leaves the date at the current moment, so TimeAgo measures from now.
                    when (comment.timestamp) {
                        is Double -> date.time = (comment.timestamp as Double).toLong()
                        is Int -> date.time = (comment.timestamp as Int).toLong()
                        is Long -> date.time = (comment.timestamp as Long)
                    }
                    DateUtils.dateTimeFormattedArabic(date)
                    val time = TimeAgo.using(date.time)
                    itemView.tvUser.text = getFullNameRecycled(comment.fullname) + " - " + time
                }
                catch (e: Exception) {e.printStackTrace()}
            }


            // The current user's own comments show delete and hide complain, and everyone else's
            // comments show the reverse.
            if (comment.userId == LoginHelper.getCurrentUserUID()) {
                itemView.iv_delete.visibility = View.VISIBLE
                itemView.iv_complain.visibility = View.GONE
            }
            else {
                itemView.iv_delete.visibility = View.GONE
                itemView.iv_complain.visibility = View.VISIBLE
            }

            if (comment.city.isNullOrEmpty())
                itemView.tvLocation.visibility = View.GONE
            else {
                itemView.tvLocation.visibility = View.VISIBLE
                itemView.tvLocation.text = comment.city
            }


            // Listeners are replaced on every bind, so a recycled row reports the comment that is
            // bound now, not an earlier one.
            itemView.tv_like.setOnClickListener {
                duaaFeedCommentCallback?.invoke(comment)
            }
            itemView.iv_complain.setOnClickListener { complainFunc?.invoke(comment) }
            itemView.iv_delete.setOnClickListener { deleteFunc?.invoke(comment) }
            // likes is a map keyed by user UID. Its size is the like count, and a null map counts
            // as zero.
            val likesNum = comment.likes?.size ?: 0
            // Blue means the current user has already liked the comment; otherwise the label is
            // grey.
            if (comment.likes?.containsKey(LoginHelper.getCurrentUserUID()) == true) {
                itemView.tv_like.setTextColor(itemView.resources.getColor(R.color.blue))
            }
            else {
                itemView.tv_like.setTextColor(itemView.resources.getColor(R.color.btn_gray))
            }
            // With no likes, both the count and the like icon are hidden.
            if (likesNum > 0) {
                itemView.tv_like_num.visibility = View.VISIBLE
                itemView.tv_like_num.text = likesNum.toString()
                itemView.iv_like.visibility = View.VISIBLE
            }
            else {
                itemView.iv_like.visibility = View.GONE
                itemView.tv_like_num.visibility = View.GONE
            }
        }

        // Shortens the last word of the name to its initial
        private fun getFullNameRecycled(fullName: String?): String {
            if (fullName == null)
                return ""
            var newFullName: String = fullName

            try {
                val splittedNames = fullName.split(" ")
                // A single-word name is returned unchanged.
                if (splittedNames.size > 1) {
                    val lastFamilyName = splittedNames[splittedNames.size-1] ?: ""
                    var lastFamilyInitial = lastFamilyName
                    // A one-letter last word is kept as it is, without a dot.
                    if (lastFamilyName.length > 1)
                        lastFamilyInitial = lastFamilyName.substring(0, 1) + "."
                    var nameWithoutLastFamily = ""
                    for (i in splittedNames.indices) {
                        if (i != splittedNames.size -1)
                            nameWithoutLastFamily += " " + splittedNames[i]
                    }
                    // Every kept word gets a leading space, so "Ali Veli Can" becomes " Ali Veli
                    // C.", beginning with a space.
                    newFullName = "$nameWithoutLastFamily $lastFamilyInitial"
                }
            } catch (e: Exception) {}

            return newFullName
        }
    }
}
