/*
 * Holds one backup snapshot of zikir items, push items, habits and user settings, read and written
 * as JSON by Gson.
 */
package com.privinia.prayertimes.db

import android.graphics.Color
import com.google.gson.annotations.SerializedName

/**
 * The short SerializedName keys are the JSON field names, so renaming one stops older backups from
 * filling that field; since every parameter has a default, Kotlin provides a no-arg constructor
 * and absent keys keep these defaults, e.g. a reminder at 20:15.
 */
data class BackupFile(
    @SerializedName("zkrlr")var zikirler:List<ZikirItem> = listOf(),
    @SerializedName("pitms")var pushItems: List<PushItem> = listOf(),
    @SerializedName("hbts")var habits: List<Habit> = listOf(),
    @SerializedName("homs")var habitsOnMainScreen:Boolean = true,
    @SerializedName("hrem")var habitsReminder:Boolean = true,
    @SerializedName("nwdgt")var namazTimeWidget:Boolean = true,
    @SerializedName("thmdrk")var darkMode:Boolean = false,
    @SerializedName("vbrzkrmtk")var vibrationZikirmatik:Boolean =true,
    @SerializedName("ntfcsnd")var notificationSound:Boolean =true,
    @SerializedName("ntfonoff")var notificationModeOnOff: Boolean = true,
    @SerializedName("wdgttxtclr")var widgetTextColor: Int = Color.BLACK,
    @SerializedName("wdgtbckgclr")var widgetBackgroundColor: Int = Color.WHITE,
    @SerializedName("hbthour")var habitReminderHour: Int = 20,
    @SerializedName("hbtmin")var habitReminderMin: Int = 15,
    @SerializedName("nmzalarmsnd")var namazAlarmSound: Int = 0,
    @SerializedName("nmzalrm")var namazActiveAlarms: List<Boolean> = listOf(),
    @SerializedName("nmzalrmmin")var namazAlarmMins: List<Int> = listOf()
)
