/*
 * Declares the Room database holding only the habits table, storing Date fields through
 * DateConverter.
 */
package com.privinia.prayertimes.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.privinia.prayertimes.db.converter.DateConverter
import com.privinia.prayertimes.db.dao.HabitDao

@Database(entities = [Habit::class], version = 1)
@TypeConverters(DateConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates the implementation.
     */
    abstract fun habitDao(): HabitDao
}
