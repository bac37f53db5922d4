/*
 * Shows one fixed text from a string resource under a title, with buttons that make both text
 * views larger or smaller and a back button. Like the hadith screen, it makes the host activity's
 * ll_invisible view invisible while shown and sets it to GONE in onDestroy. The size is not stored
 * anywhere. Each press reads a TextView's current pixel size and writes it back changed, so a
 * recreated view starts again from the sizes in the layout.
 */
package com.privinia.prayertimes.activities

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.privinia.prayertimes.R

class HafizFragment:Fragment(){
    override fun onCreateView(inflater:LayoutInflater, container: ViewGroup?,savedInstanceState:Bundle?):View?{
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_hafiz, container, false)

        if (activity != null) {
            val ll_invisible = activity!!.findViewById<LinearLayout>(R.id.ll_invisible)
            ll_invisible?.visibility = View.INVISIBLE
        }

        v.findViewById<ImageButton>(R.id.btn_size_up).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Reads the current size in pixels and sets it back with COMPLEX_UNIT_PX so the
                // units match; for example, 40 px becomes 42 px.
                v.findViewById<TextView>(R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_PX, v.findViewById<TextView>(R.id.tv_title).textSize+2F)
                v.findViewById<TextView>(R.id.tv_exp).setTextSize(TypedValue.COMPLEX_UNIT_PX, v.findViewById<TextView>(R.id.tv_exp).textSize+2F)
            }
        })
        v.findViewById<ImageButton>(R.id.btn_size_down).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Subtracts 2 px from each view in the same way; for example, 42 px goes back to
                // 40 px.
                v.findViewById<TextView>(R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_PX, v.findViewById<TextView>(R.id.tv_title).textSize-2F)
                v.findViewById<TextView>(R.id.tv_exp).setTextSize(TypedValue.COMPLEX_UNIT_PX, v.findViewById<TextView>(R.id.tv_exp).textSize-2F)
            }
        })

        v.findViewById<ImageView>(R.id.btn_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                activity?.onBackPressed()
            }
        })

        // The text comes from the string resource whose id the helper's entry holds. Only tv_exp
        // is filled here, so tv_title keeps the text given by the layout.
        v.findViewById<TextView>(R.id.tv_exp).text = getString(DuaVeSurelerParametersHelper.getDavutKaya().contentTextId)

        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activity != null) {
            val ll_invisible = activity!!.findViewById<LinearLayout>(R.id.ll_invisible)
            ll_invisible?.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): HafizFragment {
            return HafizFragment()
        }
    }
}
