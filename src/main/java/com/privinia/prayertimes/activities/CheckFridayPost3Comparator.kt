/*
 * Orders story posts ascending by their seen value, so lower values come first.
 */
package com.privinia.prayertimes.activities

import com.privinia.prayertimes.db.StoryPost

class CheckFridayPost3Comparator : Comparator<StoryPost> {

    override fun compare(o1: StoryPost, o2: StoryPost) = compareValues(o1.seen, o2.seen)
}
