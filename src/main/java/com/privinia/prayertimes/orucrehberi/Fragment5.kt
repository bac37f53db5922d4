/*
 * Displays layout5 as a page whose title and body text the reader can resize with two buttons.
 * While the page's view is built, the host activity's ll_invisible row is made INVISIBLE, and
 * onDestroy later sets it to GONE. onAttach, onCreate and onActivityCreated do nothing beyond
 * their super calls.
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

class Fragment5 : Fragment(){
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(inflater : LayoutInflater, containerUZ : ViewGroup?, savedInstanceStateUZ :
    Bundle? ) : View {
        println("create")
        // The inflated view is not attached here; the fragment manager puts it into containerUZ.
        val view = inflater.inflate(R.layout.layout5,containerUZ,false)
        // The row is hidden but keeps its space; a null activity skips the change.
        activity?.findViewById<LinearLayout>(R.id.ll_invisible)?.visibility= View.INVISIBLE
        view.findViewById<ImageButton>(R.id.ib_b1).setOnClickListener {
            // Reading textSize in pixels and writing with COMPLEX_UNIT_PX keeps one unit, so 40 px
            // becomes 42 px per tap; setTextSize(float) alone would treat the number as sp.
            view.findViewById<TextView>(R.id.ttl_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_1).textSize+2f)
            view.findViewById<TextView>(R.id.txt_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_1).textSize+2f)
        }
        view.findViewById<ImageButton>(R.id.ib_b2).setOnClickListener {
            // ib_b2 reverses ib_b1, lowering ttl_1 and txt_1 by 2 px each.
            view.findViewById<TextView>(R.id.ttl_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_1).textSize-2f)
            view.findViewById<TextView>(R.id.txt_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_1).textSize-2f)
        }
        return view
    }
    override fun onDestroy() {
        super.onDestroy()

        // GONE lets the activity layout reclaim the row's space after the page is destroyed.
        activity?.findViewById<LinearLayout>(R.id.ll_invisible)?.visibility= View.GONE
    }

override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
}
}
