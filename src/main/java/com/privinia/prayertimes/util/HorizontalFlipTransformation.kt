/*
 * Stacks pages in place and flips them around the Y axis.
 */
package com.privinia.prayertimes.util

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class HorizontalFlipTransformation : ViewPager2.PageTransformer {
  override fun transformPage(page: View, position: Float) {
    // Cancels the pager's scroll offset, so every page stays centred.
    page.translationX = -position * page.width
    page.cameraDistance = 12000f

    // Only one page shows at a time, the one within half a page of centre.
    if (position < 0.5 && position > -0.5) {
      page.visibility = View.VISIBLE
    } else {
      page.visibility = View.INVISIBLE
    }
    when {
      position < -1 -> {
        page.alpha = 0f
      }
      position <= 0 -> {
        page.alpha = 1f
        // At -0.5 the angle is 180*1.5 = 270; at 0 it is 360, which looks like 0.
        page.rotationY = 180 * (1f - abs(position) + 1f)
      }
      position <= 1 -> {
        page.alpha = 1f
        page.rotationY = -180 * (1f - abs(position) + 1f)
      }
      else -> {
        page.alpha = 0f
      }
    }
  }
}
