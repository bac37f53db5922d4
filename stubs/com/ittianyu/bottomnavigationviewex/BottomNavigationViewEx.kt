// Stand-in for BottomNavigationViewEx: material's BottomNavigationView with the item labels' size
// set at once, and without the selected label growing when animation is off.
package com.ittianyu.bottomnavigationviewex

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavigationViewEx(context: Context, attrs: AttributeSet?) : BottomNavigationView(context, attrs) {

    fun enableAnimation(enable: Boolean) {
        if (!enable) forLabels { small, large -> large.setTextSize(TypedValue.COMPLEX_UNIT_PX, small.textSize) }
    }

    fun setTextSize(sp: Float) = forLabels { small, large ->
        small.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        large.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
    }

    private fun forLabels(action: (TextView, TextView) -> Unit) {
        val items = menuView as ViewGroup
        for (i in 0 until items.childCount) {
            val item = items.getChildAt(i)
            val small = item.findViewById<TextView>(R.id.navigation_bar_item_small_label_view)
            val large = item.findViewById<TextView>(R.id.navigation_bar_item_large_label_view)
            action(small!!, large!!)
        }
    }
}
