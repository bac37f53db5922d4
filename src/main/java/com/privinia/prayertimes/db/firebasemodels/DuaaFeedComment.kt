/*
 * Firebase model for a dua feed comment, with likes and complainers held as string-keyed boolean
 * maps. The companion builds node names from the current app language at each read. It adds a
 * suffix for English, Arabic or German and none otherwise, so callers always get the name for the
 * language active at that moment.
 */
package com.privinia.prayertimes.db.firebasemodels

import com.privinia.prayertimes.activities.language.LanguageUtils
import com.alnolin.utilcommon.rxfirebase.FirebaseModel

class DuaaFeedComment(
    var text: String? = null,
    var userId: String? = null,
    var fullname: String? = null,
    var opened: Boolean? = null,
    var timestamp: Any? = null,
    var country: String? = null,
    var city: String? = null,
    var likes: HashMap<String, Boolean>? = null,
    var complainers: HashMap<String, Boolean>? = null
) : FirebaseModel() {
    companion object {
        @JvmStatic
        val TABLE_NAME: String
            get() = "dua_feeds_comments${if (LanguageUtils.isEnglish()) "_en" else if (LanguageUtils.isArabic()) "_ar" else if (LanguageUtils.isGerman()) "_de" else ""}"
        @JvmStatic
        val DUA_FEED_TABLE_NAME: String
            get() = "dua_feeds${if (LanguageUtils.isEnglish()) "_en" else if (LanguageUtils.isArabic()) "_ar" else if (LanguageUtils.isGerman()) "_de" else ""}"
        /**
         * Example: with German active this returns zikirler_de; with any unlisted language, plain
         * zikirler.
         */
        @JvmStatic
        val HALAKA_TABLE_NAME: String
            get() = "zikirler${if (LanguageUtils.isEnglish()) "_en" else if (LanguageUtils.isArabic()) "_ar" else if (LanguageUtils.isGerman()) "_de" else ""}"
    }
}
