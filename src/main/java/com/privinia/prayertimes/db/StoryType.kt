/*
 * Integer story type codes; isSupportedType accepts a non-null code for every listed type except
 * Video.
 */
package com.privinia.prayertimes.db

object StoryType {
    const val Hadith = 0
    const val Verse = 10
    const val Prayer = 20
    const val Video = 30
    const val Image = 40

    const val Friday = 50

    fun isSupportedType(type: Int?): Boolean {
        return type != null && (type == Image || type == Hadith || type == Verse || type == Prayer || type == Friday)
    }

}
