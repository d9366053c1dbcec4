/*
 * Robolectric tests that drive EditorActivity through its row holders, its swipe and drag
 * callback, its buttons and its dialogs, then check the in-memory program list and the file saved
 * under the play's save key. Each test opens the activity with an intent carrying a Play. Some
 * tests first write a saved program, so that onCreate loads it instead of the default. Row helpers
 * scroll the RecyclerView and idle the main looper so that rows are bound and posted listeners
 * have run before anything is read. Tests that change a Play or Command shared through StageData
 * put the old values back in finally blocks.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import static jp.gr.java_conf.kotaitekina.rednoseroadfree.TestSupport.intent;
import static jp.gr.java_conf.kotaitekina.rednoseroadfree.TestSupport.play;
import static jp.gr.java_conf.kotaitekina.rednoseroadfree.TestSupport.program;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.stagedata.Play;
import app.stagedata.StageData;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.R;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.driving.DrivingActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {

    /**
     * setup runs the full create, start and resume lifecycle, so the returned controller holds a
     * visible editor for the play.
     */
    private static ActivityController<EditorActivity> open(Play play) {
        return Robolectric.buildActivity(EditorActivity.class, intent(EditorActivity.class, play, null)).setup();
    }

    /**
     * Saving needs a Context, so an activity is built but never set up (get alone runs no
     * lifecycle) only to supply one. The real editor is opened afterwards, so its onCreate reads
     * the rows just written.
     */
    private static EditorActivity openWithSaved(Play play, String... rows) {
        Command.saveCommands(program(rows), play.getSaveKey(), Robolectric.buildActivity(EditorActivity.class,
                intent(EditorActivity.class, play, null)).get());
        return open(play).get();
    }

    /**
     * The first idle lets pending adapter changes lay out. The second binds the row scrolled to.
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so both idles
     * are needed.
     */
    private static CommandAdapter.CommandViewHolder holder(EditorActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview_for_editor);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (CommandAdapter.CommandViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static String command(EditorActivity activity, int position) {
        return holder(activity, position).commandView.getText().toString();
    }

    /** The rows after the header, as "name=value;". */
    private static String names(EditorActivity activity) {
        StringBuilder result = new StringBuilder();
        // Starts at index 1 to skip the start-driving header. A row with an empty value prints as
        // its name alone, and an empty inserted row prints as a bare ";". For example, rows for=2
        // and run give "for=2;run;".
        for (Command command : activity.program.subList(1, activity.program.size())) {
            result.append(command.getName()).append(command.getValue().isEmpty() ? "" : "=" + command.getValue()).append(";");
        }
        return result.toString();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null once the latest dialog has been dismissed, so a check after a dismiss never
        // reads a stale message.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    private static void click(EditorActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted (toasts, dialogs, started activities) before the
        // test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheSavedOrDefaultProgramIndentedWithTheHeader() {
        EditorActivity activity = open(play("play5")).get();
        // The title joins the stage name and the play name.
        assertEquals("Program: Stage1 Road play5", activity.getTitle().toString());
        // With no saved file the editor shows the default program: the header, a blank row showing
        // the swipe hint, then stop and end driving. Rows inside the header are indented four
        // spaces.
        assertEquals("start driving", command(activity, 0));
        assertEquals(" lines limit:50", holder(activity, 0).param1View.getText().toString());
        assertEquals(activity.getString(R.string.edit_line_swipe1), command(activity, 1));
        assertEquals("    stop", command(activity, 2));
        assertEquals("end driving", command(activity, 3));

        // Each enclosing for adds four more spaces, so run inside for has eight.
        activity = openWithSaved(play("play6"), "start driving", "for=3", "run", "end", "stop", "end driving");
        assertEquals("    for", command(activity, 1));
        assertEquals("        run", command(activity, 2));
        assertEquals("    end", command(activity, 3));
        assertEquals("3", holder(activity, 1).param1View.getText().toString());

        // An intro play brings its own commands, and the editor uses that same list object. It
        // shows a 30-line limit and hides Save and Sample while Go stays visible.
        Play intro = play("intro4");
        activity = open(intro).get();
        assertSame(intro.getCommands(), activity.program);
        assertEquals(" lines limit:30", holder(activity, 0).param1View.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnSave).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnSampleProgram).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnGo).getVisibility());
    }

    @Test
    public void editingARowPicksItsCommandAndValue() {
        EditorActivity activity = open(play("play7")).get();
        // Tapping the command text reveals the command spinner. Choosing turn rebinds the row, so
        // the holder is fetched again before the direction spinner is checked.
        CommandAdapter.CommandViewHolder row = holder(activity, 1);
        row.commandView.performClick();
        assertEquals(View.VISIBLE, row.commandSpinner.getVisibility());
        // The spinner positions are taken from the order of basicCommandWords.
        row.commandSpinner.setSelection(Arrays.asList(StageData.basicCommandWords).indexOf("turn"));
        row = holder(activity, 1);
        assertEquals(View.VISIBLE, row.turnParam1Spinner.getVisibility());
        row.turnParam1Spinner.setSelection(Arrays.asList(StageData.directionNames).indexOf("Right"));
        // Fetching the holder again idles the looper, so the selection listener has written the
        // program before names reads it.
        holder(activity, 1);
        assertEquals("turn=Right;stop;end driving;", names(activity));

        row = holder(activity, 1);
        row.commandView.performClick();
        row.commandSpinner.setSelection(Arrays.asList(StageData.basicCommandWords).indexOf("run"));
        row = holder(activity, 1);
        row.param1View.performClick();
        assertEquals(View.VISIBLE, row.numberEditText.getVisibility());
        // IME_ACTION_DONE commits the typed number to both the program row and the parameter
        // label.
        row.numberEditText.setText("120");
        row.numberEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("run=120;stop;end driving;", names(activity));
        assertEquals("120", row.param1View.getText().toString());
        // A row holder made while the number field is open (as in a scroll) leaves it open: tapping
        // beside it still closes it and puts the value back.
        row.param1View.performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerview_for_editor);
        activity.adapter.createViewHolder(list, 0);
        row.dummyView.performClick();
        assertEquals(View.INVISIBLE, row.numberEditText.getVisibility());
        assertEquals("120", row.param1View.getText().toString());

        // The last entry of the first stage list has its own command list, and the editor edits
        // that list in place, so whileRow itself changes. The finally block restores it because
        // the Play is shared with other tests.
        Play loop = StageData.stageEntries[0][StageData.stageEntries[0].length - 1];
        Command whileRow = loop.getCommands().get(1);
        String[] kept = {whileRow.getName(), whileRow.getValue()};
        try {
            activity = open(loop).get();
            row = holder(activity, 1);
            row.commandView.performClick();
            // A loop play offers loopCommandWords, which include while and its sensor-condition
            // spinner.
            row.commandSpinner.setSelection(Arrays.asList(StageData.loopCommandWords).indexOf("while"));
            row = holder(activity, 1);
            assertEquals(View.VISIBLE, row.conditionParam1Spinner.getVisibility());
            row.conditionParam1Spinner.setSelection(Arrays.asList(StageData.sensorConditionNames).indexOf("isLeftRoad"));
            holder(activity, 1);
            assertEquals("while", whileRow.getName());
            assertEquals("isLeftRoad", whileRow.getValue());
        } finally {
            whileRow.setName(kept[0]);
            whileRow.setValue(kept[1]);
        }
    }

    @Test
    public void swipesInsertAndDeleteRowsAndDragsReorderThem() {
        EditorActivity activity = openWithSaved(play("play8"), "start driving", "for=2", "end", "run", "stop", "end driving");
        ItemTouchHelper.SimpleCallback callback = activity.itemTouchCallback;
        // A right swipe inserts an empty row at the swiped position. Swiping run at index 3 pushes
        // run down to 4, leaving ";;" between end and run.
        callback.onSwiped(holder(activity, 3), ItemTouchHelper.RIGHT);
        assertEquals("for=2;end;;run;stop;end driving;", names(activity));
        // Swipes on the header (0) and on end driving (6) change nothing. A left swipe on the
        // empty row at 3 deletes it, so the program is back to its first form.
        callback.onSwiped(holder(activity, 0), ItemTouchHelper.RIGHT);
        callback.onSwiped(holder(activity, 0), ItemTouchHelper.LEFT);
        callback.onSwiped(holder(activity, 6), ItemTouchHelper.LEFT);
        callback.onSwiped(holder(activity, 3), ItemTouchHelper.LEFT);
        assertEquals("for=2;end;run;stop;end driving;", names(activity));

        RecyclerView list = activity.findViewById(R.id.recyclerview_for_editor);
        // Dropping a row onto the header is refused. Moving run (3) above end (2) is accepted, and
        // once the drag is released (idle state) run sits inside the for loop, with eight spaces
        // of indent and end with four.
        assertFalse(callback.onMove(list, holder(activity, 1), holder(activity, 0)));
        assertTrue(callback.onMove(list, holder(activity, 3), holder(activity, 2)));
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        assertEquals("for=2;run;end;stop;end driving;", names(activity));
        assertEquals("        run", command(activity, 2));
        assertEquals("    end", command(activity, 3));

        // Filling the program to play8's line limit (50) makes the next right swipe insert
        // nothing, so the size stays at the limit.
        while (activity.program.size() < play("play8").getLineLimit()) {
            activity.program.add(1, new Command("stop"));
        }
        callback.onSwiped(holder(activity, 1), ItemTouchHelper.RIGHT);
        assertEquals(play("play8").getLineLimit(), activity.program.size());
        activity.adapter.notifyDataSetChanged();
        // Line numbers count from 1 at the header and are padded to two digits: row 1 reads " 2. "
        // and row 49 reads "50. ".
        assertEquals(" 2. ", holder(activity, 1).lineNumberView.getText().toString());
        assertEquals("50. ", holder(activity, 49).lineNumberView.getText().toString());
    }

    @Test
    public void saveGoAndLeavingWriteTheProgram() {
        Play play = play("play9");
        ActivityController<EditorActivity> controller = open(play);
        EditorActivity activity = controller.get();
        activity.program.get(1).setName("run");
        // Save writes the edited program under the play's save key and confirms with a toast.
        click(activity, R.id.btnSave);
        assertEquals(activity.getString(R.string.editing_save_message), ShadowToast.getTextOfLatestToast());
        assertEquals("run", Command.loadCommands(play.getSaveKey(), activity).get(1).getName());

        // Removing end driving breaks the program. Save then refuses with a toast and the file
        // keeps its 4 rows, and Go shows the system-error dialog instead of starting.
        Command end = activity.program.remove(activity.program.size() - 1);
        click(activity, R.id.btnSave);
        assertEquals(activity.getString(R.string.editing_program_broken_message), ShadowToast.getTextOfLatestToast());
        assertEquals(4, Command.loadCommands(play.getSaveKey(), activity).size());
        click(activity, R.id.btnGo);
        assertEquals(activity.getString(R.string.SystemErrorMessage), dialogMessage());
        activity.program.add(end);

        activity.program.add(1, new Command("end"));
        click(activity, R.id.btnGo);
        assertEquals("line 2: " + activity.getString(R.string.SyntaxErrorExtraEnd) + "\n", dialogMessage());
        // A for with no count, closed by its end, gives only a notice. The first Go shows the
        // notice and starts nothing. A second Go, after the notice is dismissed, starts driving.
        activity.program.set(1, new Command("for"));
        activity.program.add(3, new Command("end"));
        click(activity, R.id.btnGo);
        assertTrue(dialogMessage().startsWith("line 2: " + activity.getString(R.string.SyntaxNoticeForParam1)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        click(activity, R.id.btnGo);
        Intent go = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrivingActivity.class.getName(), go.getComponent().getClassName());
        // The driving intent carries the very same list, and Go has also saved the 6-row program.
        assertSame(activity.program, go.getSerializableExtra("commandDataset"));
        assertEquals(6, Command.loadCommands(play.getSaveKey(), activity).size());

        // Leaving through pause, stop and destroy saves the latest edit too.
        activity.program.get(2).setValue("30");
        controller.pause().stop().destroy();
        assertEquals("30", Command.loadCommands(play.getSaveKey(), activity).get(2).getValue());
    }

    @Test
    public void helpAndTheSampleThroughTheAd() {
        Play play = play("play10");
        EditorActivity activity = open(play).get();
        click(activity, R.id.btnHelp);
        assertEquals(activity.getString(R.string.editor_help), dialogMessage());

        // The Sample button asks first. The positive answer goes through the stub interstitial,
        // which closes at once, and starts an editor whose Play is marked as sample.
        click(activity, R.id.btnSampleProgram);
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sampleIntent = shadowOf(activity).getNextStartedActivity();
        try {
            assertTrue(((Play) sampleIntent.getSerializableExtra("play")).isSample());
            // A sample editor shows the play's sample program with a top-line label in place of
            // the lines limit. It hides Save and Go and relabels the Sample button to lead back to
            // editing.
            EditorActivity sample = Robolectric.buildActivity(EditorActivity.class, sampleIntent).setup().get();
            assertEquals(play.getSampleProgram().size(), sample.program.size());
            assertEquals(play.getSampleProgram().get(1).getName(), sample.program.get(1).getName());
            assertEquals(activity.getString(R.string.editor_sample_program_top_line),
                    holder(sample, 0).param1View.getText().toString());
            assertEquals(View.INVISIBLE, sample.findViewById(R.id.btnSave).getVisibility());
            assertEquals(View.INVISIBLE, sample.findViewById(R.id.btnGo).getVisibility());
            assertEquals(activity.getString(R.string.editing_program_btn),
                    ((Button) sample.findViewById(R.id.btnSampleProgram)).getText().toString());

            // From the sample, the button opens an editor whose play is no longer marked as
            // sample.
            click(sample, R.id.btnSampleProgram);
            assertFalse(((Play) shadowOf(sample).getNextStartedActivity().getSerializableExtra("play")).isSample());

            // Continue before the ad has loaded still shows the sample.
            activity = open(play).get();
            // A new stub ad reports not loaded, because only loadAd sets that flag.
            activity.interstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
            click(activity, R.id.btnSampleProgram);
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((Play) shadowOf(activity).getNextStartedActivity().getSerializableExtra("play")).isSample());
        } finally {
            // The sample flag lives on the Play object, which later calls to play return again, so
            // it is reset even when an assertion fails.
            play.setSample(false);
        }
    }

    @Test
    public void syntaxCheckReportsErrorsAndNoticesByLine() {
        EditorActivity activity = open(play("play11")).get();
        String extraEnd = activity.getString(R.string.SyntaxErrorExtraEnd);
        String extraElse = activity.getString(R.string.SyntaxErrorExtraElse);
        String missingEnd = activity.getString(R.string.SyntaxErrorMissingEnd);
        // checkSyntax returns {errors, notices}. Correctly nested for, while, if and else blocks,
        // each closed, give two empty strings.
        assertArrayEquals(new String[]{"", ""}, activity.checkSyntax(program("start driving",
                "for=2", "while=isGoal", "if=isFrontRoad", "else", "end", "end", "end", "end driving")));
        assertEquals("line 2: " + extraEnd + "\n", activity.checkSyntax(program("start driving", "end", "end driving"))[0]);
        assertEquals("line 2: " + extraElse + "\nline 5: " + extraElse + "\n", activity.checkSyntax(program(
                "start driving", "else", "if=isGoal", "else", "else", "end", "end driving"))[0]);
        // Each block left open is reported at its opening line, one message per line.
        assertEquals("line 2: " + missingEnd + "\nline 3: " + missingEnd + "\n", activity.checkSyntax(program(
                "start driving", "for=2", "if=isGoal", "end driving"))[0]);
        // while and if without a condition are errors, each reported at its own line.
        assertEquals("line 2: " + activity.getString(R.string.SyntaxErrorWhileParam1) + "\nline 4: "
                + activity.getString(R.string.SyntaxErrorIfParam1) + "\n", activity.checkSyntax(program(
                "start driving", "while", "end", "if", "end", "end driving"))[0]);
        // A for with no count is only a notice, so the error string stays empty.
        String[] forNotice = activity.checkSyntax(program("start driving", "for", "end", "end driving"));
        assertEquals("", forNotice[0]);
        assertEquals("line 2: " + activity.getString(R.string.SyntaxNoticeForParam1) + "\n", forNotice[1]);
    }

    @Test
    public void theProgramFileRoundTrips() {
        EditorActivity activity = open(play("play12")).get();
        // The header keeps its value " lines limit:50", and a turn keeps "BackLeft". The round
        // trip must keep every name and value in order.
        ArrayList<Command> written = program("start driving= lines limit:50", "turn=BackLeft", "run", "stop", "end driving");
        Command.saveCommands(written, "roundTrip", activity);
        ArrayList<Command> read = Command.loadCommands("roundTrip", activity);
        assertEquals(written.size(), read.size());
        for (int i = 0; i < written.size(); i++) {
            assertEquals(written.get(i).getName(), read.get(i).getName());
            assertEquals(written.get(i).getValue(), read.get(i).getValue());
        }
        // A save key with no file gives null, not an empty list.
        assertNull(Command.loadCommands("noSuchFile", activity));
    }
}
