/*
 * Static entry points that wrap DAO calls on the application-wide database in RxJava types, so the
 * work runs only when subscribed.
 */
package Repositories

import Models.MiNote
import Tools.MiNotesApplication
import io.reactivex.Completable
import io.reactivex.Single

class MiNotesRespository {
    companion object {
        fun insertNote(note: MiNote): Completable {
            return Completable.fromAction {
                MiNotesApplication.DATABASE.miNotesDao().insertNote(note)
            }
        }
        fun deleteNote(note: MiNote): Completable {
            // A note without a date completes without deleting anything.
            return Completable.fromAction {
                note.date?.let {
                    MiNotesApplication.DATABASE.miNotesDao().delete(it)
                }
            }
        }
        fun getAllNotes(): Single<List<MiNote>> = MiNotesApplication.DATABASE.miNotesDao().getAllNotes()

    }

}
