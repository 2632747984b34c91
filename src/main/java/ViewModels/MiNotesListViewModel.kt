/*
 * Loads all notes from the repository on a new thread and hands the list to a DatabaseCallback,
 * collecting each subscription so it can be dropped when the ViewModel is cleared.
 */
package ViewModels

import Models.DatabaseCallback
import Models.MiNote
import Repositories.MiNotesRespository
import android.arch.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MiNotesListViewModel : ViewModel() {

    val disposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes any pending loads, so their callbacks no longer fire after the
        // ViewModel is gone.
        disposable.clear()
    }

    fun getAllNotes(callback: DatabaseCallback<in List<MiNote>>) {
        disposable.add(
                MiNotesRespository.getAllNotes()
                        .subscribeOn(Schedulers.newThread())
                        .subscribe (
                                Consumer {callback.onSuccess(it)},
                                Consumer<Throwable> {callback.onFailure()}
                        )
        )
    }

}
