package com.privinia.prayertimes.activities

/**
 * Top-level and private, so one value is shared file-wide; starts at 0.
 */
private var mLastClickTime: Long = 0
