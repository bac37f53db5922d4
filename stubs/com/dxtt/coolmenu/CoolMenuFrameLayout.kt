// Stand-in for dxtt CoolMenu: a row of titles over a pager of the adapter's fragments; a title
// opens its page and the current page's title is marked.
package com.dxtt.coolmenu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class CoolMenuFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val titles = LinearLayout(context)
    private val pager = ViewPager(context)

    init {
        pager.id = View.generateViewId()
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.addView(HorizontalScrollView(context).apply { addView(titles) })
        column.addView(pager, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(column, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = mark(position)
        })
    }

    fun setTitles(list: List<String>) {
        titles.removeAllViews()
        val pad = (12 * resources.displayMetrics.density).toInt()
        list.forEachIndexed { i, title ->
            titles.addView(TextView(context).apply {
                text = title
                setPadding(pad, pad, pad, pad)
                setOnClickListener { pager.currentItem = i }
            })
        }
        mark(pager.currentItem)
    }

    fun setAdapter(adapter: PagerAdapter) {
        pager.adapter = adapter
    }

    private fun mark(position: Int) {
        for (i in 0 until titles.childCount) {
            val title = titles.getChildAt(i)
            title.isSelected = i == position
            title.alpha = if (i == position) 1f else 0.5f
        }
    }
}
