/*
 * Opens the note details screen, passing the note as a Parcelable extra under that activity's key.
 */
package Tools

import Controllers.MiNotesDetailsActivity
import Models.MiNote
import android.content.Context
import android.content.Intent

class AppRouter {
    companion object {
        fun toNoteDetails(context: Context, note: MiNote) {
            Intent(context, MiNotesDetailsActivity::class.java).apply {
                putExtra(MiNotesDetailsActivity.MINOTE_KEY, note)
                context.startActivity(this)
            }
        }
    }

}
