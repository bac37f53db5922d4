/*
 * Builds the page from layout4, where ib_b1 and ib_b2 step the ttl_1 and txt_1 text up or down by
 * 2 px per tap. onCreateView makes the host activity's ll_invisible row INVISIBLE when the view is
 * built, and onDestroy sets it to GONE. The remaining overrides just call their super methods.
 */
package com.privinia.prayertimes.orucrehberi

import android.content.Context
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

class Fragment4 : Fragment(){
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(inflater : LayoutInflater, containerUZ : ViewGroup?, savedInstanceStateUZ :
    Bundle? ) : View {
        println("create")
        // false leaves attaching the view to the fragment manager, which adds it to containerUZ
        // after this returns.
        val view = inflater.inflate(R.layout.layout4,containerUZ,false)
        // The row keeps its layout space while hidden, and nothing happens if activity is null.
        activity?.findViewById<LinearLayout>(R.id.ll_invisible)?.visibility= View.INVISIBLE
        view.findViewById<ImageButton>(R.id.ib_b1).setOnClickListener {
            // The pixel value read from textSize is written back in COMPLEX_UNIT_PX, so each tap
            // adds 2 px (for example 36 px becomes 38 px) instead of mixing pixels with sp.
            view.findViewById<TextView>(R.id.ttl_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_1).textSize+2f)
            view.findViewById<TextView>(R.id.txt_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_1).textSize+2f)
        }
        view.findViewById<ImageButton>(R.id.ib_b2).setOnClickListener {
            // Each tap on ib_b2 takes 2 px off both views, undoing one tap of ib_b1.
            view.findViewById<TextView>(R.id.ttl_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_1).textSize-2f)
            view.findViewById<TextView>(R.id.txt_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_1).textSize-2f)
        }
        return view
    }
    override fun onDestroy() {
        super.onDestroy()

        // Setting GONE here removes the row's space too, which INVISIBLE in onCreateView did not.
        activity?.findViewById<LinearLayout>(R.id.ll_invisible)?.visibility= View.GONE
    }

override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
}
}
