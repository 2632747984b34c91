/*
 * Edits one note passed in the intent under MINOTE_KEY and kept in a view model. The editor starts
 * with the note's content. Save, delete and share act on the editor text, and leaving with changed
 * text asks to save first. Database results arrive through callbacks that switch to the UI thread,
 * and the activity finishes after a success dialog.
 */
package Controllers

import Models.DatabaseCallback
import Models.MiNote
import Tools.MiNoteAlertTool
import Tools.MiNoteFileProvider
import ViewModels.MiNotesDetailsViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import com.notes.aaronl.notes.R
import kotlinx.android.synthetic.main.activity_notes_details.*

class MiNotesDetailsActivity: MiNotesActivity(){

    companion object{
        val MINOTE_KEY = "minote_key"
    }

    lateinit var detailsViewModel : MiNotesDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {

        // The view model and its note must be set before super.onCreate, because the base class
        // calls getTitleCharSequence there, which reads the note's title.
        detailsViewModel = ViewModelProviders.of(this).get(MiNotesDetailsViewModel::class.java)

        val note = intent.getParcelableExtra<MiNote>(MINOTE_KEY)

        note?.let{
            detailsViewModel.miNote = it
        }

        super.onCreate(savedInstanceState)

        supportActionBar?.setHomeButtonEnabled(true)
        populateWithExistingNote()
        addListeners()

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home){
            onGoBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun populateWithExistingNote() {
        notes_detail_editor.setText(detailsViewModel.miNote?.content)
        // Places the cursor after the last character of the loaded text.
        notes_detail_editor.setSelection(notes_detail_editor.text.length)
    }

    override fun onBackPressed() {
        onGoBack()
    }

    private fun onGoBack() {

        // A null note compares unequal even to an empty editor, so a missing note with empty text
        // still prompts to save; equal text finishes at once.
        if (detailsViewModel.miNote?.content != notes_detail_editor.text.toString()) {
            MiNoteAlertTool.showDoYouWantToSaveDialog(this,
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->  insertNote() })
        } else finish()
    }

    private fun addListeners() {

        // Scroll change listeners on views need API 23; on older devices, focus is not cleared
        // when scrolling.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            notes_detail_editor.setOnScrollChangeListener { v, _, _, _, _ ->
                if (currentFocus == v) notes_detail_editor.clearFocus()
            }
        }

        notes_detail_save.setOnClickListener {  insertNote() }
        notes_detail_delete.setOnClickListener { deleteNote() }
        notes_detail_share.setOnClickListener {
                // Shared text is written under the note's title, or "Note" when there is none.
                val detailsTitle : String = detailsViewModel
                    .miNote?.title ?: "Note"
                MiNoteFileProvider.writeFileToText(this, detailsTitle, notes_detail_editor.text.toString())
            }
    }

    private fun insertNote() {

        val callback = object: DatabaseCallback<Void> {
            // runOnUiThread puts the dialog on the main thread whatever thread the view model
            // reports from; tapping the dialog finishes the activity.
            override fun onSuccess(_data: Void?) { runOnUiThread {
                    MiNoteAlertTool.showGeneralSuccessDialog(this@MiNotesDetailsActivity, R.string.alert_insert_success, DialogInterface.OnClickListener { dialogInterface, i ->  finish() })
                } }
            override fun onFailure() { runOnUiThread {
                    MiNoteAlertTool.showErrorToast(this@MiNotesDetailsActivity)
                } } }

        val detailsTitle : String = detailsViewModel
            .miNote?.title ?: "Note"

        detailsViewModel.insertNote(callback, detailsTitle, notes_detail_editor.text.toString())
    }

    private fun deleteNote() {
        val callback = object: DatabaseCallback<Void> {
            override fun onSuccess(_data: Void?) { runOnUiThread {
                    MiNoteAlertTool.showGeneralSuccessDialog(this@MiNotesDetailsActivity, R.string.alert_delete_success, DialogInterface.OnClickListener { dialogInterface, i ->  finish() })
                } }
            override fun onFailure() { runOnUiThread {
                    MiNoteAlertTool.showErrorToast(this@MiNotesDetailsActivity)
                } }
        }
        detailsViewModel.deleteNote(callback)
    }

    override fun getTitleCharSequence(): CharSequence? {
        // Falls back to "Details" when the note or its title is null.
        return detailsViewModel.miNote?.title ?: "Details"
    }

    override fun getLayout(): Int {
        return R.layout.activity_notes_details
    }


}
