/*
 * Lists all notes returned by the view model in a RecyclerView, reloading them on every resume so
 * changes made elsewhere show up on return. The floating button opens a title dialog, and an empty
 * result shows a tutorial view instead.
 */
package Controllers

import Models.DatabaseCallback
import Models.MiNote
import Tools.MiNoteAlertTool
import ViewModels.MiNotesListViewModel
import Views.MiNotesListAdapter
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.notes.aaronl.notes.R
import kotlinx.android.synthetic.main.activity_notes_list.*

class MiNotesListActivity: MiNotesActivity(){

    lateinit var miNotesListViewModel : MiNotesListViewModel
    lateinit var miNotesListAdapter : MiNotesListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both lateinit fields are set here, before onResume can first call pullDataFromRoom and
        // use them.
        getViewModel()
        addClickListenerToFab()
        configureRecyclerView()

    }

    override fun onResume() {
        super.onResume()
        pullDataFromRoom()
    }

    override fun getLayout(): Int {
        return R.layout.activity_notes_list
    }

    private fun getViewModel() {
        miNotesListViewModel = ViewModelProviders
            .of(this).get(MiNotesListViewModel::class.java)
    }

    private fun addClickListenerToFab() {
        notes_list_fab.setOnClickListener { MiNoteAlertTool.showTitleDialog(this) }
    }

    private fun configureRecyclerView() {
        miNotesListAdapter = MiNotesListAdapter()
        note_list_recycler_view.layoutManager = LinearLayoutManager(this)
        note_list_recycler_view.adapter = miNotesListAdapter
    }

    private fun pullDataFromRoom() {
        val callback = object : DatabaseCallback<List<MiNote>>{
            override fun onSuccess(data: List<MiNote>?) {
                runOnUiThread {
                    // The tutorial shows only for a non-null empty list; a null result hides it
                    // and leaves the adapter's current data in place.
                    note_list_tutorial.visibility = if (data != null && data.isEmpty()) View.VISIBLE else View.GONE
                    data?.let{ miNotesListAdapter.setData(it) }
                }

            }
            override fun onFailure() {
                // Failures only show an error toast; the list keeps its previous contents.
                runOnUiThread { MiNoteAlertTool.showErrorToast(this@MiNotesListActivity) }
            }
        }
        miNotesListViewModel.getAllNotes(callback)
    }

}
