/*
 * Defines the Room entity for a habit plus lookup maps that turn its stored icon key and day index
 * into Android resources; Java callers see the top-level maps on HabitKt.
 */
@file:JvmName("HabitKt")

package com.privinia.prayertimes.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.privinia.prayertimes.R
import java.util.Date

/**
 * A null id lets Room assign one on insert; createdAt defaults to construction time.
 */
@Entity(tableName = "habits")
class Habit(@PrimaryKey(autoGenerate = true)var id:Long? = null,
            @ColumnInfo(name = "name")var name:String,
            @ColumnInfo(name = "daysIn")var day:String,
            @ColumnInfo(name = "target")var target:Int,
            @ColumnInfo(name = "currentRawCount")var current:Int = 0,
            @ColumnInfo(name = "icon")var icon:String,
            @ColumnInfo(name = "created_at")@SerializedName("created_at")var createdAt: Date = Date()) {
    /**
     * Declared outside the constructor, yet Room still stores it as a column.
     */
    @ColumnInfo(name = "currentMin")var currentMin:Int = 0
    @ColumnInfo(name = "isActive")var isActive:Boolean = true
}

/**
 * Lookup by the icon column value; an unknown key returns null.
 */
val habitIcons = mapOf(
    "mosque" to R.drawable.ic_mosque_habit,
    "prayer" to R.drawable.ic_praying2,
    "dua" to R.drawable.ic_pray,
    "quran" to R.drawable.ic_quran_rehal,
    "thikr" to R.drawable.ic_zikir,
    "sadaqa" to R.drawable.ic_sadaqah,
    "fasting" to R.drawable.ic_fasting,
    "family" to R.drawable.ic_family,
    "heart" to R.drawable.ic_heart,
    "drink_water" to R.drawable.ic_drink_water,
    "medicine" to R.drawable.ic_medicine,
    "phone" to R.drawable.ic_telephone
)
/**
 * Index 0 is Monday and 6 is Sunday.
 */
val habitDays = mapOf(
    0 to R.string.Monday,
    1 to R.string.Tuesday,
    2 to R.string.Wednesday,
    3 to R.string.Thursday,
    4 to R.string.Friday,
    5 to R.string.Saturday,
    6 to R.string.Sunday
)
