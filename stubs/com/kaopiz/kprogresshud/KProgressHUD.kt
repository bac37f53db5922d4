// Stand-in for KProgressHUD: a dialog with a spinning progress bar, a label and a details label
// on a rounded box of the given colour.
package com.kaopiz.kprogresshud

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class KProgressHUD private constructor(context: Context) {
    enum class Style { SPIN_INDETERMINATE }

    private val label = TextView(context)
    private val details = TextView(context)
    private val box = LinearLayout(context)
    private val dialog = Dialog(context)

    val isShowing: Boolean
        get() = dialog.isShowing

    init {
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER
        val pad = (20 * context.resources.displayMetrics.density).toInt()
        box.setPadding(pad, pad, pad, pad)
        box.addView(ProgressBar(context))
        for (text in listOf(label, details)) {
            text.setTextColor(Color.WHITE)
            text.gravity = Gravity.CENTER
            text.visibility = View.GONE
            box.addView(text)
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(box)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    // One style only: the spinner.
    fun setStyle(style: Style) = this

    // The spinner turns at the platform's speed.
    fun setAnimationSpeed(scale: Int) = this

    fun setBackgroundColor(color: Int) = apply {
        box.background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = 10 * box.resources.displayMetrics.density
        }
    }

    fun setDimAmount(dimAmount: Float) = apply {
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setDimAmount(dimAmount)
    }

    fun setLabel(text: String?) = apply { show(label, text) }

    fun setDetailsLabel(text: String?) = apply { show(details, text) }

    fun setCancellable(cancellable: Boolean) = apply { dialog.setCancelable(cancellable) }

    fun show() = apply { if (!dialog.isShowing) dialog.show() }

    fun dismiss() = dialog.dismiss()

    private fun show(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun create(context: Context) = KProgressHUD(context)
    }
}
