/*
 * Small Android helpers for screen size, colours and view sizing, plus Date extensions that read,
 * compare and shift dates through a fresh Calendar.
 */
package com.privinia.prayertimes.util

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.Date

fun getScreenWidthPixel(): Int {
  // Reads system display metrics, so the width needs no Context.
  return Resources.getSystem().displayMetrics.widthPixels
}

fun Context.getColorCompact(color: Int): Int {
  return ContextCompat.getColor(this, color)
}

fun View.setSize(width: Int, height: Int) {
  // No-op when the view has no layout params; reassigning them makes the view lay out again.
  layoutParams?.let {
    it.width = width
    it.height = height
    layoutParams = it
  }
}

//DATE VALIDATE EXXTENSIONS
val Date.isFriday: Boolean
  get() = this.dayOfWeek == Calendar.FRIDAY

val Date.isToday: Boolean
  get() {
    // Compares year, month and day in the default time zone.
    val cal = Calendar.getInstance()
    cal.time = this
    val today = Calendar.getInstance()
    return (today.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) &&
            (today.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) &&
            (today.get(Calendar.DATE) == cal.get(Calendar.DATE))
  }
/**
 * Shifts forward one day, so yesterday at 23:00 becomes today.
 */
val Date.isYesterday
  get() = addDays(1).isToday

val Date.dayOfWeek: Int
  get() {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal.get(Calendar.DAY_OF_WEEK)
  }

fun Date.addDays(number: Int) = add(Calendar.DAY_OF_MONTH, number)

operator fun Date.get(calendarField: Int): Int {
  val cal = Calendar.getInstance()
  cal.time = this
  return cal.get(calendarField)
}

/**
 * Returns a new Date and leaves the receiver unchanged.
 */
fun Date.add(calendarField: Int, number: Int): Date {
  val cal = Calendar.getInstance()
  cal.time = this
  cal.add(calendarField, number)
  return cal.time
}
