/*
 * Lets Room store Date values as epoch-millisecond Long values and read them back, passing null
 * through unchanged.
 */
package com.evnevex.custom.core.data.db

import androidx.room.TypeConverter

import java.util.Date

object Converters {
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }
}
