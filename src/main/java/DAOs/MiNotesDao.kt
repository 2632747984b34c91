/*
 * Room queries for MiNote rows: insert or replace on primary key, delete by date, and load all
 * notes newest first as a Single.
 */
package DAOs

import Models.MiNote
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Single
import java.util.Date

@Dao
interface MiNotesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNote(note: MiNote)

    /**
     * Removes every row with exactly this date, so notes sharing a timestamp are deleted together.
     */
    @Query("DELETE FROM MiNote WHERE date = :date")
    fun delete(date: Date)

    @Query("SELECT * FROM MiNote ORDER BY date DESC")
    fun getAllNotes(): Single<List<MiNote>>
}
