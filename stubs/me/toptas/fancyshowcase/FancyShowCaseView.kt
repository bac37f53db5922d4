// Stand-in for FancyShowCase: dims the screen but for a rounded hole around the focused view and
// shows the title in the larger free space; a tap dismisses it. With showOnce(key) it shows only
// the first time for that key.
package me.toptas.fancyshowcase

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

@SuppressLint("ViewConstructor")
class FancyShowCaseView private constructor(
    private val activity: Activity, title: String?, private val focus: View?,
    private val radius: Float, private val key: String?
) : FrameLayout(activity) {
    internal var onDismiss: (() -> Unit)? = null
    private val hole = RectF()
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(190, 0, 0, 0) }
    private val titleView = TextView(activity)

    init {
        setWillNotDraw(false)
        titleView.text = title
        titleView.textSize = 20f
        titleView.setTextColor(Color.WHITE)
        titleView.gravity = Gravity.CENTER
        val pad = (16 * resources.displayMetrics.density).toInt()
        titleView.setPadding(pad, pad, pad, pad)
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { dismiss() }
    }

    fun show() {
        val prefs = activity.getSharedPreferences("fancy_showcase", 0)
        if (activity.isFinishing || key != null && prefs.getBoolean(key, false)) {
            onDismiss?.invoke()
            return
        }
        if (key != null) prefs.edit().putBoolean(key, true).apply()
        (activity.window.decorView as ViewGroup).addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
        onDismiss?.invoke()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        hole.setEmpty()
        if (focus != null) {
            val at = IntArray(2)
            val own = IntArray(2)
            focus.getLocationInWindow(at)
            getLocationInWindow(own)
            val x = (at[0] - own[0]).toFloat()
            val y = (at[1] - own[1]).toFloat()
            hole.set(x, y, x + focus.width, y + focus.height)
        }
        titleView.y = if (hole.top > height - hole.bottom) hole.top - titleView.height else hole.bottom
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        if (!hole.isEmpty) path.addRoundRect(hole, radius, radius, Path.Direction.CW)
        canvas.drawPath(path, paint)
    }

    class Builder(private val activity: Activity) {
        private var title: String? = null
        private var focus: View? = null
        private var radius = 0
        private var key: String? = null

        fun title(title: String) = apply { this.title = title }

        // The title always goes to the larger free space, and nothing animates.
        fun enableAutoTextPosition() = this
        fun disableFocusAnimation() = this

        fun focusOn(view: View?) = apply { focus = view }
        /**
         * The shape argument is ignored and the hole is always a rounded rectangle, which matches
         * the one shape this enum declares; FancyShowCase draws the shape it is given.
         */
        fun focusShape(shape: FocusShape) = this
        fun roundRectRadius(radius: Int) = apply { this.radius = radius }
        fun showOnce(key: String) = apply { this.key = key }

        fun build() = FancyShowCaseView(activity, title, focus, radius * activity.resources.displayMetrics.density, key)
    }
}
