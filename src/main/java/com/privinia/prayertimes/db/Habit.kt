package com.privinia.prayertimes.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A null id lets Room assign one on insert. createdAt defaults to construction time and appears as
 * created_at in backup JSON.
 */
@Entity(tableName = "habits")
class Habit(@PrimaryKey(autoGenerate = true)var id:Long? = null,
            @ColumnInfo(name = "name")var name:String,
            @ColumnInfo(name = "daysIn")var day:String,
            @ColumnInfo(name = "target")var target:Int,
            @ColumnInfo(name = "currentRawCount")var current:Int = 0,
            @ColumnInfo(name = "icon")var icon:String,
            @ColumnInfo(name = "created_at")@SerializedName("created_at")var createdAt: Date = Date()) {
    @ColumnInfo(name = "currentMin")var currentMin:Int = 0
    @ColumnInfo(name = "isActive")var isActive:Boolean = true
}
