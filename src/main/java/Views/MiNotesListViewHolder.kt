/*
 * Fills one list row with a note's title and formatted date, and makes a tap on the row open that
 * note's details screen.
 */
package Views

import Models.MiNote
import Tools.AppRouter
import Tools.MiDateUtil
import android.support.v7.widget.RecyclerView
import android.view.View
import kotlinx.android.synthetic.main.view_holder_note.view.*

class MiNotesListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(note: MiNote) {
        itemView.view_holder_note_title.text = note.title
        itemView.view_holder_note_date.text = MiDateUtil.getDateString(note.date)
        // The listener captures the note from this bind call, so a recycled holder opens the note
        // it was last bound to.
        itemView.setOnClickListener { AppRouter.toNoteDetails(itemView.context, note) }
    }
}
