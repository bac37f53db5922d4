// Stand-in for FancyShowCase: shows its hints one after another.
package me.toptas.fancyshowcase

import java.util.LinkedList

class FancyShowCaseQueue {
    private val queue = LinkedList<FancyShowCaseView>()

    fun add(view: FancyShowCaseView): FancyShowCaseQueue {
        queue.add(view)
        return this
    }

    fun show() {
        val next = queue.poll() ?: return
        next.onDismiss = { show() }
        next.show()
    }
}
