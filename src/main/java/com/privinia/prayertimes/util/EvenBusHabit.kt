/*
 * Wraps one nullable flag that stays mutable after the object is built.
 */
package com.privinia.prayertimes.util

data class EvenBusHabit(
  var habitOnMainScreenState: Boolean?,
)
