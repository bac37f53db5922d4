@file:JvmName("MoreFragmentKt")

package com.privinia.prayertimes.activities

/**
 * Top-level, so one timestamp throttles taps across all cells and adapters. It starts at 0, and
 * elapsedRealtime is well past 1000 ms by then, so the first tap always passes.
 */
internal var mLastClickTime: Long = 0
