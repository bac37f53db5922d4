/*
 * Room access to the habits table. It mixes RxJava return types, which run when subscribed, with
 * plain synchronous methods that return affected row counts.
 */
package com.privinia.prayertimes.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.privinia.prayertimes.db.Habit
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Calendar

@Dao
interface HabitDao {
    @Query("SELECT * FROM habits")
    fun getAll(): Flowable<List<Habit>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addHabit(habit: Habit): Completable

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addAll(habits: List<Habit>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateHabit(habit: Habit): Int

    @Delete
    fun deleteHabit(habit: Habit): Int

    @Query("DELETE FROM habits")
    fun deleteAll(): Int

    /**
     * Zeroes only the current progress columns on every row and keeps the habits themselves.
     */
    @Query("UPDATE habits SET currentRawCount = 0,  currentMin = 0")
    fun resetCurrents(): Completable

    /**
     * Matches the Calendar day number (1 Sunday to 7 Saturday) as a substring of daysIn among
     * active habits; the default is computed on each call.
     */
    @Query("SELECT * FROM habits WHERE daysIn LIKE '%' || :today || '%' AND isActive = 1")
    fun getTodayHabits(today: Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)):
            Single<List<Habit>>
}
