package com.privinia.prayertimes.activities.oruc

/**
 * Starts at 0, so the first tap passes once more than a second has elapsed since boot.
 */
internal var mLastClickTime: Long = 0
