/*
 * Shows the page inflated from layout3, with two buttons that enlarge or shrink its title and body
 * text. While the page exists, the host activity's ll_invisible row is hidden. onCreateView builds
 * the view, sets that row to INVISIBLE and wires the buttons. onDestroy sets the row to GONE. The
 * other overrides only call their super methods.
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

class Fragment3 : Fragment(){
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(inflater : LayoutInflater, containerUZ : ViewGroup?, savedInstanceStateUZ :
    Bundle? ) : View {
        println("create")
        // attachToRoot is false, so the view is only returned here and the fragment manager places
        // it in the container itself.
        val view = inflater.inflate(R.layout.layout3,containerUZ,false)
        // INVISIBLE keeps the row's space in the activity layout, and the null check skips this
        // when no activity is attached.
        activity?.findViewById<LinearLayout>(R.id.ll_invisible)?.visibility= View.INVISIBLE
        view.findViewById<ImageButton>(R.id.ib_b1).setOnClickListener {
            // textSize reads back in pixels, so writing with COMPLEX_UNIT_PX adds exactly 2 px (42
            // px becomes 44 px); the plain setTextSize(float) would read the value as sp and scale
            // it again.
            view.findViewById<TextView>(R.id.ttl_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_1).textSize+2f)
            view.findViewById<TextView>(R.id.txt_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_1).textSize+2f)
        }
        view.findViewById<ImageButton>(R.id.ib_b2).setOnClickListener {
            // This mirrors ib_b1 and subtracts 2 px from both views, so 44 px returns to 42 px.
            view.findViewById<TextView>(R.id.ttl_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_1).textSize-2f)
            view.findViewById<TextView>(R.id.txt_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_1).textSize-2f)
        }
        return view
    }
    override fun onDestroy() {
        super.onDestroy()

        // GONE, unlike the INVISIBLE set in onCreateView, also releases the row's space in the
        // activity layout.
        activity?.findViewById<LinearLayout>(R.id.ll_invisible)?.visibility= View.GONE
    }

override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
}
}
