package com.privinia.prayertimes.activities.kuran

import androidx.recyclerview.widget.RecyclerView
import com.privinia.prayertimes.activities.KuranFragment

private lateinit var listView: RecyclerView
/**
 * File-level state shared by every BookedActivity; each onCreate overwrites it.
 */
internal var adapter: BookedActivity.BookedRVAdapter? = null
internal var suras: List<KuranFragment.QuranSuraItem>? = null
