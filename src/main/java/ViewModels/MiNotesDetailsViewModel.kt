/*
 * Runs note inserts and deletes through the repository on a new thread and reports each outcome to
 * a DatabaseCallback; deleteNote acts on miNote, so callers set it first.
 */
package ViewModels

import Models.DatabaseCallback
import Models.MiNote
import Repositories.MiNotesRespository
import android.arch.lifecycle.ViewModel
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Date

class MiNotesDetailsViewModel : ViewModel() {

    var miNote : MiNote? = null

    fun insertNote(callback: DatabaseCallback<*>, title : String, content: String) {
        // Stamps the new note with the current time; success calls onSuccess with no value, and
        // any error calls onFailure.
        MiNotesRespository.insertNote(MiNote(title, content, Date()))
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        Action { callback.onSuccess() },
                        Consumer{ callback.onFailure() }
                )
    }

    /**
     * With miNote null, onFailure is called at once and the repository is never touched.
     */
    fun deleteNote(callback: DatabaseCallback<*>) {
        miNote?.let {

            MiNotesRespository.deleteNote(it)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe (
                            Action { callback.onSuccess() },
                            Consumer { callback.onFailure() }
                    )
        } ?: run {
            // No note selected to delete
            callback.onFailure()
        }
    }

}
