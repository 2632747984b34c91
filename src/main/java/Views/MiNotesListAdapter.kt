/*
 * Shows notes in a RecyclerView: setData swaps the list and redraws every row, and each row is
 * inflated from view_holder_note and bound through MiNotesListViewHolder.
 */
package Views

import Models.MiNote
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.notes.aaronl.notes.R

class MiNotesListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var notes : List<MiNote>? = null

    fun setData(notes : List<MiNote>) {
        this.notes = notes
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_note, parent, false)
        return MiNotesListViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are bound before setData is called.
        return notes?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        notes?.let{
            notes ->
            notes[position].let {
                // The cast holds because onCreateViewHolder only ever builds
                // MiNotesListViewHolder.
                note -> (holder as MiNotesListViewHolder).bind(note)
            }
        }
    }
}
