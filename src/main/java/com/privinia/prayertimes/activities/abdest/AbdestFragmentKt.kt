@file:JvmName("AbdestFragmentKt")

package com.privinia.prayertimes.activities.abdest

/**
 * Shared by every card in every grid. Starting at 0 lets the first tap through.
 */
internal var mLastClickTime: Long = 0
