package com.privinia.prayertimes.activities.radio

import java.io.Serializable

/** One radio station: drawable is a drawable name or an image url; isPlaying marks the one on air. */
class RadioItem : Serializable {
    var title: String = ""
    var subtitle: String = ""
    var drawable: String = ""
    var url: String = ""
    var isActive: Boolean = false
    var isPlaying: Boolean = false
}
