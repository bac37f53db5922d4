package com.privinia.prayertimes.activities

import androidx.recyclerview.widget.RecyclerView

private var listView: RecyclerView? = null

/**
 * File-level property, so one adapter is shared process-wide, not per activity.
 */
var adapter: KuranDetailActivity.QuranDetailRVAdapter? = null
