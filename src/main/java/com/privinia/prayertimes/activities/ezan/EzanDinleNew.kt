package com.privinia.prayertimes.activities.ezan

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.privinia.prayertimes.R
import com.privinia.prayertimes.activities.MyMediaPlayer
import com.privinia.prayertimes.admob.BaseActivity

/**
 * Plays the ezan of one prayer time. The optional int extra "vakit" (0 sabah .. 4 yatsı) picks it
 * and starts it at once; without it the user picks from the list. Play and stop replay or stop
 * the chosen one; leaving the screen stops it.
 */
class EzanDinleNew : BaseActivity() {
    private var player: MyMediaPlayer? = null
    private lateinit var list: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ezan_dinle)
        list = findViewById(R.id.lv_ezan_vakitler)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice,
                resources.getStringArray(R.array.ezan_dinle_array))
        list.setOnItemClickListener { _, _, position, _ -> select(position) }
        findViewById<View>(R.id.btn_ezan_play).setOnClickListener { player?.play() }
        findViewById<View>(R.id.btn_ezan_stop).setOnClickListener { player?.stop() }
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val vakit = intent.getIntExtra("vakit", -1)
        if (vakit >= 0) select(vakit)
    }

    private fun select(position: Int) {
        list.setItemChecked(position, true)
        player?.destroy()
        player = MyMediaPlayer(this, SOUNDS[minOf(position, SOUNDS.size - 1)]).also { it.play() }
    }

    override fun onStop() {
        super.onStop()
        player?.stop()
    }

    override fun onDestroy() {
        player?.destroy()
        super.onDestroy()
    }

    private companion object {
        val SOUNDS = intArrayOf(R.raw.sabah, R.raw.ogle, R.raw.ikindi, R.raw.aksam, R.raw.yatsi)
    }
}
