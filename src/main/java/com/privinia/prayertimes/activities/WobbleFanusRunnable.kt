/*
 * Plays a wobble animation on the fragment's Ramadan container, then slides it up and hides it.
 * Each stage starts from the end callback of the one before, so the order is wobble, then
 * slide_up, then GONE. Exceptions raised while loading or starting either animation are reported
 * to Analytics instead of being thrown.
 */
package com.privinia.prayertimes.activities

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.privinia.prayertimes.R
import com.privinia.prayertimes.util.Analytics
import com.privinia.prayertimes.util.SimpleAnimationListener

class WobbleFanusRunnable(private val fragment: MainFragment) : Runnable {

    override fun run() {
        try {
            val animation = AnimationUtils.loadAnimation(fragment.context, R.anim.wobble)
            animation.setAnimationListener(object : SimpleAnimationListener() {

                // Runs when the wobble ends, after run() has returned, so it needs its own try
                // block because the outer one no longer covers it.
                override fun onAnimationEnd(animation2: Animation) {
                    try {
                        val slideUp = AnimationUtils.loadAnimation(fragment.context, R.anim.slide_up)
                        slideUp.setAnimationListener(object : SimpleAnimationListener() {

                            override fun onAnimationEnd(animation3: Animation) {
                                // Clears the finished slide-up, then sets the container to GONE so
                                // it no longer takes space in the layout.
                                fragment.v_ramadanContainer!!.clearAnimation()
                                fragment.v_ramadanContainer!!.visibility = View.GONE
                            }
                        })
                        fragment.v_ramadanContainer!!.startAnimation(slideUp)
                    } catch (e: Exception) {
                        Analytics.exception(e)
                    }
                }
            })
            fragment.v_ramadanContainer!!.startAnimation(animation)
        } catch (e: Exception) {
            Analytics.exception(e)
        }
    }
}
