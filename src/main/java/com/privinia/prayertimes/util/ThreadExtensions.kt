/*
 * Runs a block on the main thread after a delay; nothing can cancel it.
 */
package com.privinia.prayertimes.util

import android.os.Handler
import android.os.Looper
import java.lang.Runnable

fun doAfter(milliSeconds: Long, func: () -> Unit) {
  Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
    override fun run() {
      func.invoke()
    }
  }, milliSeconds)
}
