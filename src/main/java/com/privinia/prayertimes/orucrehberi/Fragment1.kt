/*
 * Inflates layout1 and wires its two buttons to grow or shrink the title and body text by two
 * pixels per tap. The new sizes live only in the views, so a rebuilt view starts again from the
 * layout's sizes. The activity's bar is made INVISIBLE, which keeps its space, and later GONE,
 * which frees it.
 */
package com.privinia.prayertimes.orucrehberi

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.privinia.prayertimes.R

/**
 * Shows layout1 and lets the reader resize its title and body text, like Fragment3. Hides the
 * activity's ll_invisible bar while this page exists.
 */
class Fragment1 : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout1, container, false)
        // The ?. calls do nothing when the fragment has no activity or the activity has no such
        // bar.
        activity?.findViewById<LinearLayout>(R.id.ll_invisible)?.visibility = View.INVISIBLE
        val title = view.findViewById<TextView>(R.id.ttl_1)
        val text = view.findViewById<TextView>(R.id.txt_1)
        view.findViewById<ImageButton>(R.id.ib_b1).setOnClickListener {
            // textSize reports pixels, so setting the size in COMPLEX_UNIT_PX makes the step
            // exactly 2px. For example, 42px becomes 44px, whereas the default sp unit would
            // rescale the value.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.textSize + 2f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.textSize + 2f)
        }
        view.findViewById<ImageButton>(R.id.ib_b2).setOnClickListener {
            // Nothing limits the shrink; each tap takes 2px from whatever size the views hold at
            // that moment.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.textSize - 2f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.textSize - 2f)
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs in onDestroy rather than onDestroyView, so while the fragment outlives its view,
        // the bar stays invisible.
        activity?.findViewById<LinearLayout>(R.id.ll_invisible)?.visibility = View.GONE
    }
}
