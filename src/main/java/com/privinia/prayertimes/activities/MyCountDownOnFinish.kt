/*
 * When the countdown finishes, asks its owning fragment to set up the next time.
 */
package com.privinia.prayertimes.activities

class MyCountDownOnFinish(private val countDown: MainFragment.MyCountDown) : Runnable {
    override fun run() {
        countDown.fragment.setupNextTimeStuff()
    }
}
