// Stand-in for rorbin BadgeView: drawn over the target container, it draws its number (none when
// 0, "99+" above 99) in a pill at the top end corner, moved in by the gravity offset.
package q.rorbin.badgeview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

class QBadgeView(context: Context?) : View(context), Badge {
    private var number = 0
    private var offsetX = 0f
    private var offsetY = 0f
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 11 * resources.displayMetrics.scaledDensity
    }

    override fun setBadgeNumber(number: Int): Badge {
        this.number = number
        invalidate()
        return this
    }

    override fun setBadgeBackgroundColor(color: Int): Badge {
        fill.color = color
        invalidate()
        return this
    }

    override fun setGravityOffset(offsetX: Float, offsetY: Float, isDpValue: Boolean): Badge {
        val scale = if (isDpValue) resources.displayMetrics.density else 1f
        this.offsetX = offsetX * scale
        this.offsetY = offsetY * scale
        invalidate()
        return this
    }

    /** Drawn in the target's overlay at the target's size, so the target and its neighbours keep theirs. */
    override fun bindTarget(target: View): Badge {
        (target as ViewGroup).overlay.add(this)
        target.setWillNotDraw(false) // a software draw skips the overlay of a group that draws nothing itself
        layout(0, 0, target.width, target.height)
        target.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ -> layout(0, 0, right - left, bottom - top) }
        return this
    }

    private fun label() = if (number > 99) "99+" else number.toString()

    override fun onDraw(canvas: Canvas) {
        if (number <= 0) return
        val s = label()
        val r = text.textSize * 0.8f
        val w = maxOf(2 * r, text.measureText(s) + r)
        val right = width - offsetX
        canvas.drawRoundRect(right - w, offsetY, right, offsetY + 2 * r, r, r, fill)
        canvas.drawText(s, right - w / 2, offsetY + r - (text.descent() + text.ascent()) / 2, text)
    }
}
