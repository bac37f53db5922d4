// Stand-in for the not-public com.example.awesomedialog: an AlertDialog, shown at once, whose
// title, body and two buttons the extension functions fill in.
package com.example.awesomedialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

object AwesomeDialog {
    fun build(activity: Activity): AlertDialog {
        val box = LinearLayout(activity)
        box.orientation = LinearLayout.VERTICAL
        val pad = (24 * activity.resources.displayMetrics.density).toInt()
        box.setPadding(pad, pad, pad, pad / 2)
        for (tag in listOf("title", "body")) box.addView(TextView(activity).also { it.tag = tag; it.visibility = View.GONE })
        val buttons = LinearLayout(activity)
        buttons.gravity = Gravity.END
        for (tag in listOf("negative", "positive")) buttons.addView(Button(activity).also { it.tag = tag; it.visibility = View.GONE })
        box.addView(buttons)
        return AlertDialog.Builder(activity).setView(box).show()
    }
}

fun AlertDialog.title(title: String, fontStyle: Typeface? = null, color: Int = Color.BLACK) =
    text("title", title, fontStyle, color, 20f)

fun AlertDialog.body(body: String, fontStyle: Typeface? = null, color: Int = Color.DKGRAY) =
    text("body", body, fontStyle, color, 16f)

fun AlertDialog.onPositive(text: String, buttonBackgroundColor: Int? = null, textColor: Int? = null, action: (() -> Unit)? = null) =
    button("positive", text, buttonBackgroundColor, textColor, action)

fun AlertDialog.onNegative(text: String, buttonBackgroundColor: Int? = null, textColor: Int? = null, action: (() -> Unit)? = null) =
    button("negative", text, buttonBackgroundColor, textColor, action)

private fun AlertDialog.text(tag: String, text: String, fontStyle: Typeface?, color: Int, size: Float): AlertDialog {
    val view = window!!.decorView.findViewWithTag<TextView>(tag)
    view.text = text
    view.textSize = size
    view.setTextColor(color)
    if (fontStyle != null) view.typeface = fontStyle
    view.visibility = View.VISIBLE
    return this
}

private fun AlertDialog.button(tag: String, text: String, background: Int?, textColor: Int?, action: (() -> Unit)?): AlertDialog {
    val button = window!!.decorView.findViewWithTag<Button>(tag)
    button.text = text
    if (background != null) button.setBackgroundColor(background)
    if (textColor != null) button.setTextColor(textColor)
    button.visibility = View.VISIBLE
    button.setOnClickListener {
        action?.invoke()
        dismiss()
    }
    return this
}
