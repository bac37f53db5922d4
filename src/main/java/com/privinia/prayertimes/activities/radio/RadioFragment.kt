/*
 * Plays one station at a time, sharing player, prepared and onAir between the tap handler, the two
 * playback helpers and the lifecycle callbacks. Every switch goes through stop() first, which
 * releases the player and clears all three. play() then marks the row, builds a new player and
 * prepares it asynchronously. The prepared flag lets onResume and onPause touch the player only
 * once preparation has finished, because a MediaPlayer rejects start and pause before then.
 */
package com.privinia.prayertimes.activities.radio

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.privinia.prayertimes.R
import com.privinia.prayertimes.util.loadImage

/**
 * Lists the active stations. Tapping one streams its url (stopping any other); tapping the one on
 * air stops it. Playback pauses while the screen is paused and stops when it closes.
 */
class RadioFragment : Fragment() {
    /**
     * Holds only the active stations and also backs the adapter, so a tapped list position indexes
     * this list directly.
     */
    private var items: List<RadioItem> = emptyList()
    private var player: MediaPlayer? = null
    /**
     * True from the prepared callback until the next stop(), and false at every other time.
     */
    private var prepared = false
    /**
     * The station whose isPlaying flag is set, so stop() can clear that flag without scanning
     * items.
     */
    private var onAir: RadioItem? = null
    private lateinit var adapter: ArrayAdapter<RadioItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val all = arguments?.getSerializable(ARG_ITEMS) as? ArrayList<RadioItem>
        // A missing argument, or one of the wrong type, makes the as? cast yield null, and orEmpty
        // turns that into an empty station list rather than a crash.
        items = all.orEmpty().filter { it.isActive }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_radio, container, false)
        adapter = object : ArrayAdapter<RadioItem>(requireContext(), R.layout.item_radio, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = convertView ?: inflater.inflate(R.layout.item_radio, parent, false)
                val item = getItem(position)!!
                row.findViewById<TextView>(R.id.tv_radio_title).text = item.title
                row.findViewById<TextView>(R.id.tv_radio_subtitle).text = item.subtitle
                val icon = row.findViewById<ImageView>(R.id.iv_radio_icon)
                // The text is tried first as a drawable name. getIdentifier returns 0 when no such
                // drawable exists, and the text is then loaded as an image url.
                val res = resources.getIdentifier(item.drawable, "drawable", context.packageName)
                if (res != 0) icon.setImageResource(res) else icon.loadImage(item.drawable)
                row.findViewById<ImageView>(R.id.iv_radio_state).setImageResource(
                        if (item.isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
                return row
            }
        }
        val list = view.findViewById<ListView>(R.id.lv_radio)
        list.emptyView = view.findViewById(R.id.tv_radio_empty)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            val item = items[position]
            // Read before stop(), which clears the flag. Tapping the station on air only stops it;
            // tapping another station stops the current one and starts the tapped one.
            val wasOnAir = item.isPlaying
            stop()
            if (!wasOnAir) play(item)
        }
        return view
    }

    private fun play(item: RadioItem) {
        // The row switches to the pause icon at once, before the stream is ready.
        item.isPlaying = true
        onAir = item
        adapter.notifyDataSetChanged()
        try {
            player = MediaPlayer().apply {
                setAudioAttributes(AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                setDataSource(item.url)
                setOnPreparedListener {
                    prepared = true
                    // A stream that finishes preparing while the screen is paused does not start
                    // here; onResume starts it later.
                    if (isResumed) it.start()
                }
                setOnErrorListener { _, _, _ ->
                    failed()
                    // Returning true tells MediaPlayer the error has been handled.
                    true
                }
                prepareAsync()
            }
        } catch (e: Exception) {
            // Exceptions such as those from setDataSource on a bad url go through the same reset
            // and message as playback errors.
            failed()
        }
    }

    private fun failed() {
        stop()
        // context is null once the fragment is detached, and the message is skipped then.
        context?.let { Toast.makeText(it, R.string.internet_baglanti_hatasi, Toast.LENGTH_SHORT).show() }
    }

    private fun stop() {
        player?.release()
        player = null
        prepared = false
        onAir?.isPlaying = false
        onAir = null
        // stop() can run from onDestroy before onCreateView has ever set the adapter.
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        if (prepared) player?.start()
    }

    override fun onPause() {
        super.onPause()
        if (prepared && player?.isPlaying == true) player?.pause()
    }

    override fun onDestroy() {
        stop()
        super.onDestroy()
    }

    companion object {
        private const val ARG_ITEMS = "radioItems"

        @JvmStatic
        fun newInstance(items: ArrayList<RadioItem>) = RadioFragment().apply {
            // The station list travels in the arguments bundle, so a re-created fragment reads it
            // again in onCreate.
            arguments = Bundle().apply { putSerializable(ARG_ITEMS, items) }
        }
    }
}
