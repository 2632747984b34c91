/*
 * Writes note text to a .txt file named after the title in app-private storage. It then offers the
 * file to other apps through a send intent with a content URI from this FileProvider. Any
 * exception shows the error toast instead.
 */
package Tools

import android.content.Context
import android.content.Intent
import android.support.v4.content.FileProvider
import java.io.File

class MiNoteFileProvider : FileProvider() {
    companion object {
        fun writeFileToText(context: Context, title: String, content: String) {
            val newFile = File(context.filesDir, "$title.txt")
            try {
                if (newFile.exists()) {
                    newFile.createNewFile()
                }
                // Creates the file if needed and replaces any earlier contents.
                newFile.writeText(content)
                // Shared only once the write has succeeded.
                Intent().apply {
                    putExtra(Intent.EXTRA_STREAM, getUriForFile(
                            context,
                            "com.notes.aaronl.notes",
                            newFile)
                    )
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    // Failures from getUriForFile, or from no app handling the send, are caught
                    // below.
                    context.startActivity(this)
                }
            } catch (e: Exception) {
                MiNoteAlertTool.showErrorToast(context)
            }
        }
    }
}
