/*
 * A ViewPager that intercepts and handles touches only while isPagingEnabled is true, and
 * otherwise consumes no touches.
 */
package com.privinia.prayertimes.activities.dua_istekleri

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * CustomViewPager
 * Used to disable swipes of the view pager
 */
class CustomViewPager (context: Context?, attrs: AttributeSet?) : ViewPager(context!!, attrs) {

    /**
     * Starts false, so swiping stays off until setSwipeLocked(false) is called or the flag is set
     * directly.
     */
    var isPagingEnabled = false

    fun setSwipeLocked(locked: Boolean) {
        isPagingEnabled = !locked
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return isPagingEnabled && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return isPagingEnabled && super.onInterceptTouchEvent(event)
    }

}
