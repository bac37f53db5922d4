/*
 * Shows layout6, a page with five title and text pairs (ttl_1 to ttl_5 and txt_1 to txt_5). The
 * page has two buttons that move all ten text sizes up or down together. onCreateView inflates the
 * page, hides the host activity's ll_invisible row with INVISIBLE and wires both buttons.
 * onDestroy sets that row to GONE. Because every view shifts by the same 2 px, the gaps between
 * sizes stay fixed: a 48 px title over 36 px text becomes 50 over 38 after one enlarge tap, still
 * 12 px apart. The other lifecycle overrides only call super.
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

class Fragment6 : Fragment(){
    var framelayout: View? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(inflater : LayoutInflater, containerUZ : ViewGroup?, savedInstanceStateUZ :
    Bundle? ) : View {
        println("create")
        // With attachToRoot false, the fragment manager adds the returned view to containerUZ.
        // Passing true here would also attach it to containerUZ inside inflate.
        val view = inflater.inflate(R.layout.layout6,containerUZ,false)
        // INVISIBLE hides the activity's row but keeps its space. The call is skipped when
        // activity is null.
        activity?.findViewById<LinearLayout>(R.id.ll_invisible)?.visibility= View.INVISIBLE
        view.findViewById<ImageButton>(R.id.ib_b1).setOnClickListener {
            // textSize is in pixels, so COMPLEX_UNIT_PX makes each tap add exactly 2 px. Using
            // setTextSize(float) would read the number as sp and scale it again.
            view.findViewById<TextView>(R.id.ttl_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_1).textSize+2f)
            view.findViewById<TextView>(R.id.txt_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_1).textSize+2f)


            // The same 2 px step goes to the remaining four pairs, so all ten views keep in step
            // with ttl_1 and txt_1.
            view.findViewById<TextView>(R.id.ttl_2).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_2).textSize+2f)
            view.findViewById<TextView>(R.id.txt_2).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_2).textSize+2f)
            view.findViewById<TextView>(R.id.ttl_3).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_3).textSize+2f)
            view.findViewById<TextView>(R.id.txt_3).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_3).textSize+2f)
            view.findViewById<TextView>(R.id.ttl_4).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_4).textSize+2f)
            view.findViewById<TextView>(R.id.txt_4).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_4).textSize+2f)
            view.findViewById<TextView>(R.id.ttl_5).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_5).textSize+2f)
            view.findViewById<TextView>(R.id.txt_5).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_5).textSize+2f)
        }
        // ib_b2 subtracts 2 px from the same ten views, so a tap on ib_b1 followed by one on ib_b2
        // restores every size.
        view.findViewById<ImageButton>(R.id.ib_b2).setOnClickListener {
            view.findViewById<TextView>(R.id.ttl_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_1).textSize-2f)
            view.findViewById<TextView>(R.id.txt_1).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_1).textSize-2f)


            // Pairs 2 to 5 shrink by the same 2 px as pair 1, keeping the size gaps between views
            // unchanged.
            view.findViewById<TextView>(R.id.ttl_2).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_2).textSize-2f)
            view.findViewById<TextView>(R.id.txt_2).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_2).textSize-2f)
            view.findViewById<TextView>(R.id.ttl_3).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_3).textSize-2f)
            view.findViewById<TextView>(R.id.txt_3).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_3).textSize-2f)
            view.findViewById<TextView>(R.id.ttl_4).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_4).textSize-2f)
            view.findViewById<TextView>(R.id.txt_4).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_4).textSize-2f)
            view.findViewById<TextView>(R.id.ttl_5).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.ttl_5).textSize-2f)
            view.findViewById<TextView>(R.id.txt_5).setTextSize(TypedValue.COMPLEX_UNIT_PX,view.findViewById<TextView>(R.id.txt_5).textSize-2f)
        }
        return view
    }
    override fun onDestroy() {
        super.onDestroy()

        // Switching to GONE when the fragment is destroyed also frees the row's layout space,
        // which INVISIBLE kept.
        activity?.findViewById<LinearLayout>(R.id.ll_invisible)?.visibility= View.GONE
    }

override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
}
}
