@file:JvmName("NamazFragmentKt")

package com.privinia.prayertimes.activities

/**
 * One value for the whole process, read and written only by click listeners.
 */
internal var mLastClickTime: Long = 0
