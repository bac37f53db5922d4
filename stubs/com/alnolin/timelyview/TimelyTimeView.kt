// Stand-in for the not-public com.alnolin.timelyview: shows a countdown as "HH:mm:ss" text, its
// digits thickened by the stroke width and its separators at their own size.
package com.alnolin.timelyview

import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.widget.TextView
import java.util.Locale

class TimelyTimeView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var separatorsTextSize = 0

    fun setTime(time: String) {
        val text = SpannableString(time)
        if (separatorsTextSize > 0) time.forEachIndexed { i, c ->
            if (c == ':') text.setSpan(AbsoluteSizeSpan(separatorsTextSize, true), i, i + 1, 0)
        }
        setText(text)
    }

    fun setTime(millis: Long) {
        val s = millis / 1000
        setTime(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60))
    }

    fun setStrokeWidth(width: Float) {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = width / 4
        invalidate()
    }

    fun setSeperatorsTextSize(size: Int) {
        separatorsTextSize = size
    }
}
