/*
 * Formats a date as month, day, year and 12-hour time in the default locale; null gives an empty
 * string.
 */
package Tools

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MiDateUtil {
    companion object {
        fun getDateString(date: Date?): String = date?.let {
            SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.getDefault()).format(date)
        } ?: ""
    }

}
