/*
 * Runs the notes app end to end under Robolectric, from the launcher activity through the list,
 * the title dialog and the details screen. The app answers database work on other threads and
 * posts results to the main looper, so assertions that depend on it go through waitFor, which
 * idles that looper while polling. Notes are seeded and read back through MiNotesRespository on a
 * fresh thread, blocking until done, so setup and checks bypass the screens under test. Activity
 * starts are captured as intents and then built by hand with Robolectric, and dialogs and toasts
 * are read from Robolectric's shadows.
 */
package Controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Models.MiNote;
import Repositories.MiNotesRespository;
import Tools.AppRouter;
import Tools.MiDateUtil;
import Tools.MiNotesApplication;
import Views.MiAlertInputLayout;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.notes.aaronl.notes.R;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs each task of the app from its start, the manifest's application and launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class MiNotesAppTest {

    /**
     * The application Robolectric created from the manifest; the first test checks that it is
     * MiNotesApplication.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's database work answers on other threads, then posts to the main looper. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main looper each
        // round so posted results get delivered; the final assert fails the test if the condition
        // never became true.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void save(MiNote note) {
        // Runs the insert on a new thread rather than the test thread, which Robolectric treats as
        // the main thread, and blocks until it completes.
        MiNotesRespository.Companion.insertNote(note).subscribeOn(Schedulers.newThread()).blockingAwait();
    }

    private static List<MiNote> storedNotes() {
        // Same pattern as save: the query runs on a new thread and the test blocks for its result.
        return MiNotesRespository.Companion.getAllNotes().subscribeOn(Schedulers.newThread()).blockingGet();
    }

    private ActivityController<? extends MiNotesListActivity> startApp() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so this exercises the real
        // entry point; asSubclass throws if that activity is not a MiNotesListActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and becomes visible before
        // returning.
        return Robolectric.buildActivity(launcher.asSubclass(MiNotesListActivity.class), launch).setup();
    }

    private Intent nextStarted(Activity from) {
        // Consumes the recorded intent and returns null when nothing was started, which the dialog
        // test relies on.
        return shadowOf(from).getNextStartedActivity();
    }

    private MiNotesDetailsActivity openDetails(Intent intent) {
        assertEquals(MiNotesDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MiNotesDetailsActivity.class, intent).setup().get();
    }

    private MiNotesDetailsActivity openNote(MiNote note) throws Exception {
        MiNotesListActivity list = startApp().get();
        // Calls the router directly with the list as context, so a note can be opened without it
        // being in the list.
        AppRouter.Companion.toNoteDetails(list, note);
        return openDetails(nextStarted(list));
    }

    private static void click(View view) {
        view.performClick();
        // Idling after the click runs anything the click handler posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean dialogShows(int title) {
        AlertDialog dialog = latestDialog();
        // Yields false when no dialog exists, when it is hidden, or when its title view differs
        // from the given string resource.
        TextView titleView = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.alertTitle);
        return titleView != null && titleView.getText().toString().equals(dialog.getContext().getString(title));
    }

    private static String rowText(RecyclerView list, int position, int id) throws InterruptedException {
        // A row's holder exists only once the adapter has data and has laid it out, so this waits
        // for it first.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static EditText editor(Activity details) {
        return details.findViewById(R.id.notes_detail_editor);
    }

    @Test
    public void startBuildsTheDatabaseAndOpensTheListUnderTheAppName() throws Exception {
        assertTrue(app instanceof MiNotesApplication);
        // The database is built when the application starts, before any activity exists.
        assertEquals("notes-v1", MiNotesApplication.DATABASE.getOpenHelper().getDatabaseName());
        AppCompatActivity list = startApp().get();
        assertEquals("Notes", list.getSupportActionBar().getTitle().toString());
        assertTrue(list.findViewById(R.id.note_list_recycler_view).isShown());
    }

    @Test
    public void listShowsNotesNewestFirstAndTheTutorialOnlyWhenEmpty() throws Exception {
        ActivityController<? extends MiNotesListActivity> controller = startApp();
        View tutorial = controller.get().findViewById(R.id.note_list_tutorial);
        // The tutorial becomes visible only after the empty query result is posted back.
        waitFor(() -> tutorial.getVisibility() == View.VISIBLE);

        // Older is saved first with an earlier time (1.6e12 ms against 1.7e12 ms), so a
        // newest-first order must come from the dates and not from insertion order.
        Date newer = new Date(1_700_000_000_000L);
        save(new MiNote("Older", "a", new Date(1_600_000_000_000L)));
        save(new MiNote("Newer", "b", newer));
        // The notes were saved after the first load, and the list shows them only after this pause
        // and resume.
        controller.pause().resume();
        RecyclerView list = controller.get().findViewById(R.id.note_list_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, tutorial.getVisibility());
        assertEquals("Newer", rowText(list, 0, R.id.view_holder_note_title));
        assertEquals(MiDateUtil.Companion.getDateString(newer), rowText(list, 0, R.id.view_holder_note_date));
        assertEquals("Older", rowText(list, 1, R.id.view_holder_note_title));
    }

    @Test
    public void tappingARowOpensThatNoteWithTheCursorAtTheEnd() throws Exception {
        save(new MiNote("Trip", "Pack the tent", new Date()));
        MiNotesListActivity listActivity = startApp().get();
        RecyclerView list = listActivity.findViewById(R.id.note_list_recycler_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);

        MiNotesDetailsActivity details = openDetails(nextStarted(listActivity));
        assertEquals("Trip", details.getSupportActionBar().getTitle().toString());
        assertEquals("Pack the tent", editor(details).getText().toString());
        // The cursor sits after the last character: position 13 for "Pack the tent".
        assertEquals("Pack the tent".length(), editor(details).getSelectionStart());
    }

    @Test
    public void titleDialogNeedsATitleThenOpensANewNote() throws Exception {
        MiNotesListActivity list = startApp().get();
        // The date is read before and after the click, and either string is accepted, so the check
        // holds even if the formatted date changes between the two reads.
        String before = MiDateUtil.Companion.getDateString(new Date());
        click(list.findViewById(R.id.notes_list_fab));
        AlertDialog dialog = latestDialog();
        // The dialog's custom view frame holds one MiAlertInputLayout, whose first child is the
        // date label and second child is the title field.
        MiAlertInputLayout layout = (MiAlertInputLayout) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        String shown = ((TextView) layout.getChildAt(0)).getText().toString();
        assertTrue(shown.equals(before) || shown.equals(MiDateUtil.Companion.getDateString(new Date())));

        EditText title = (EditText) layout.getChildAt(1);
        // A blank title keeps the dialog open, sets an error on the field and starts nothing.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(dialog.isShowing());
        assertEquals(list.getString(R.string.alert_dialog_blank_field), title.getError().toString());
        assertNull(nextStarted(list));

        title.setText("Groceries");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        MiNotesDetailsActivity details = openDetails(nextStarted(list));
        assertEquals("Groceries", details.getSupportActionBar().getTitle().toString());
        // A newly titled note opens with an empty editor.
        assertEquals("", editor(details).getText().toString());

        click(list.findViewById(R.id.notes_list_fab));
        // Cancelling closes the dialog and starts no activity.
        click(latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(latestDialog().isShowing());
        assertNull(nextStarted(list));
    }

    @Test
    public void saveStoresTheNoteAndTheListShowsIt() throws Exception {
        ActivityController<? extends MiNotesListActivity> list = startApp();
        long before = System.currentTimeMillis();
        // The note has no content or date yet; the saved note gets a date between before and the
        // check, as the range assert below shows.
        MiNotesDetailsActivity details = openNote(new MiNote("Groceries", null, null));
        editor(details).setText("Milk");
        click(details.findViewById(R.id.notes_detail_save));
        waitFor(() -> dialogShows(R.string.alert_insert_success));
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the success dialog finishes the details screen.
        assertTrue(details.isFinishing());

        MiNote stored = storedNotes().get(0);
        assertEquals("Groceries", stored.getTitle());
        assertEquals("Milk", stored.getContent());
        assertTrue(stored.getDate().getTime() >= before && stored.getDate().getTime() <= System.currentTimeMillis());
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.note_list_recycler_view);
        assertEquals("Groceries", rowText(rows, 0, R.id.view_holder_note_title));
    }

    @Test
    public void deleteRemovesTheNoteMatchedOnItsDate() throws Exception {
        // The opened note is a separate object carrying the same date, and the other note has a
        // different date, so only the matching row is expected to go.
        Date date = new Date(1_650_000_000_000L);
        save(new MiNote("Old", "gone soon", date));
        save(new MiNote("Kept", "stays", new Date(1_660_000_000_000L)));
        MiNotesDetailsActivity details = openNote(new MiNote("Old", "gone soon", date));
        click(details.findViewById(R.id.notes_detail_delete));
        waitFor(() -> dialogShows(R.string.alert_delete_success));
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(details.isFinishing());
        List<MiNote> left = storedNotes();
        assertEquals(1, left.size());
        assertEquals("Kept", left.get(0).getTitle());
    }

    @Test
    public void failedSaveOrDeleteShowsTheErrorToast() throws Exception {
        String error = app.getString(R.string.alert_toast_error);
        // A details screen started without a note; deleting it shows the error toast right away,
        // with no waiting.
        Intent noNote = new Intent(app, MiNotesDetailsActivity.class);
        click(openDetails(noNote).findViewById(R.id.notes_detail_delete));
        assertEquals(error, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        MiNotesDetailsActivity details = openNote(new MiNote("Note", "text", new Date()));
        // Dropping the table makes the save fail on the database thread, so the toast arrives
        // asynchronously and no success dialog follows.
        MiNotesApplication.DATABASE.getOpenHelper().getWritableDatabase().execSQL("DROP TABLE MiNote");
        click(details.findViewById(R.id.notes_detail_save));
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialogShows(R.string.alert_insert_success));
    }

    @Test
    public void shareSendsTheEditorTextAsAFileFromTheProvider() throws Exception {
        MiNotesDetailsActivity details = openNote(new MiNote("Trip", "old", new Date()));
        editor(details).setText("Pack the tent");
        click(details.findViewById(R.id.notes_detail_share));

        // The shared file is named after the note's title plus ".txt" and holds the current editor
        // text, not the loaded "old" content.
        File file = new File(app.getFilesDir(), "Trip.txt");
        assertEquals("Pack the tent", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        Intent sent = nextStarted(details);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream is a content URI from the app's file provider, not a file path.
        assertEquals("com.notes.aaronl.notes", stream.getAuthority());
    }

    @Test
    public void leavingAsksOnlyWhenTheTextChanged() throws Exception {
        MiNote note = new MiNote("Trip", "Pack the tent", new Date());
        MiNotesDetailsActivity unchanged = openNote(note);
        // With the text unchanged, Up finishes at once and no confirmation dialog appears.
        shadowOf(unchanged).clickMenuItem(android.R.id.home);
        assertTrue(unchanged.isFinishing());

        MiNotesDetailsActivity changed = openNote(note);
        editor(changed).append(" and stove");
        // Edited text makes back show the confirmation dialog; declining keeps the screen open,
        // and accepting saves and then shows the success dialog.
        changed.onBackPressed();
        assertTrue(dialogShows(R.string.alert_insert_are_you_sure_title));
        click(latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(changed.isFinishing());
        changed.onBackPressed();
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> dialogShows(R.string.alert_insert_success));
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(changed.isFinishing());
        assertEquals("Pack the tent and stove", storedNotes().get(0).getContent());

        // A user who scrolls is in touch mode; Robolectric's getCurrentFocus reports only what it is told.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // The editor is given focus, and the scroll in touch mode is expected to clear that focus.
        MiNotesDetailsActivity scrolled = openNote(note);
        EditText editor = editor(scrolled);
        editor.requestFocus();
        shadowOf(scrolled).setCurrentFocus(editor);
        editor.scrollTo(0, 5);
        assertFalse(editor.hasFocus());
    }
}
