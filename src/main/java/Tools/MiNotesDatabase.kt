/*
 * Declares the Room database of MiNote rows at schema version 1, with Date conversion through
 * DateTypeConverter and queries through MiNotesDao.
 */
package Tools

import DAOs.MiNotesDao
import Models.MiNote
import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.TypeConverters

@Database(entities = [MiNote::class], version = 1, exportSchema = false)
@TypeConverters(DateTypeConverter::class)
abstract class MiNotesDatabase : RoomDatabase() {
    abstract fun miNotesDao(): MiNotesDao
}
