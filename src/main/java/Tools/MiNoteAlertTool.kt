/*
 * Shows the app's dialogs and its error toast. The title dialog collects a note title and, once
 * the title is not blank, opens the details screen with a new note. The other helpers show a save
 * confirmation, a one-button success notice and a short error toast, and forward any click
 * listener they are given.
 */
package Tools

import Models.MiNote
import Views.MiAlertInputLayout
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.widget.Toast
import com.notes.aaronl.notes.R

class MiNoteAlertTool {
    companion object {
        @SuppressLint("InflateParams")
        fun showTitleDialog(context: Context) {
            val layout = MiAlertInputLayout(context)
            // A null listener here stops the dialog from closing on its own, so the handler set on
            // show decides.
            val dialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)
                    .setView(layout, 20, 20, 20, 20)
                    .setIcon(R.drawable.ic_notes)
                    .setPositiveButton(R.string.alert_dialog_confirm, null)
                    .setNegativeButton(R.string.alert_dialog_cancel) { dialog, _ -> dialog.cancel() }
                    .create()
            // The positive button is rebound on show so a blank title keeps the dialog open
            dialog.setOnShowListener {
                // The dialog's buttons can only be fetched after it is shown, which is why this
                // runs in the show listener.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    // Whitespace-only input such as "   " counts as blank, so the error is shown
                    // and the dialog stays open.
                    if (layout.getUserInputText().isBlank()) {
                        layout.setBlankFieldError()
                    } else {
                        dialog.cancel()
                        // The new note gets the typed title untrimmed, no content, no date and
                        // uuid 0, and is not yet stored.
                        AppRouter.toNoteDetails(context, MiNote(layout.getUserInputText(), null, null))
                    }
                }
            }

            dialog.show()
        }

        /**
         * With no listener, confirm only closes the dialog.
         */
        fun showDoYouWantToSaveDialog(context: Context, positiveListener: DialogInterface.OnClickListener? = null) {
            AlertDialog.Builder(context, R.style.AlertDialogTheme)
                    .setTitle(R.string.alert_insert_are_you_sure_title)
                    .setMessage(R.string.alert_insert_are_you_sure_message)
                    .setPositiveButton(R.string.alert_dialog_confirm, positiveListener)
                    .setNegativeButton(R.string.alert_dialog_cancel, null)
                    .show()
        }

        fun showGeneralSuccessDialog(context: Context, @StringRes title: Int, listener: DialogInterface.OnClickListener? = null) {
            AlertDialog.Builder(context, R.style.AlertDialogTheme)
                    .setTitle(title)
                    .setIcon(R.drawable.ic_notes)
                    .setPositiveButton(R.string.alert_dialog_confirm, listener)
                    .show()
        }

        fun showErrorToast(context: Context) {
            Toast.makeText(context, R.string.alert_toast_error, Toast.LENGTH_SHORT).show()
        }
    }

}
