// Stand-in for rorbin BadgeView's Badge.
package q.rorbin.badgeview

import android.view.View

/**
 * Declares only four of the library's Badge methods.
 */
interface Badge {
    fun setBadgeNumber(number: Int): Badge
    fun setBadgeBackgroundColor(color: Int): Badge
    fun setGravityOffset(offsetX: Float, offsetY: Float, isDpValue: Boolean): Badge
    fun bindTarget(target: View): Badge
}
