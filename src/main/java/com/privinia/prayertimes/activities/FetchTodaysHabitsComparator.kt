/*
 * Sorts habits descending by what remains, target minus current: a habit with 5 left comes before
 * one with 2 left.
 */
package com.privinia.prayertimes.activities

import com.privinia.prayertimes.db.Habit

class FetchTodaysHabitsComparator : Comparator<Habit> {

    override fun compare(o1: Habit, o2: Habit): Int {
        val diff1 = o1.target - o1.current
        val diff2 = o2.target - o2.current
        return compareValues(diff2, diff1)
    }
}
