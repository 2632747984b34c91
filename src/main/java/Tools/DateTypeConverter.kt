/*
 * Room converters that store a Date as epoch milliseconds and convert it back, passing null
 * through.
 */
package Tools

import android.arch.persistence.room.TypeConverter
import java.util.Date

class DateTypeConverter {
    @TypeConverter
    fun toDate(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun toLong(value: Date?): Long? = value?.time
}
