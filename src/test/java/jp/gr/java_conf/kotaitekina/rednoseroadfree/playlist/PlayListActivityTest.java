/*
 * Robolectric tests of the stage list. They check that the adapter shows one row per StageData
 * entry and that the title counts cleared plays from the "finishChecked" preferences. They also
 * check that tapping a row starts DrivingActivity for a result, with the saved program, the
 * default program or an intro's own commands. Preferences and saved files are written before the
 * activity is built, so its onCreate reads them.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.playlist;

import static jp.gr.java_conf.kotaitekina.rednoseroadfree.TestSupport.play;
import static jp.gr.java_conf.kotaitekina.rednoseroadfree.TestSupport.program;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import app.stagedata.Play;
import app.stagedata.StageData;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.R;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.driving.DrivingActivity;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.editor.Command;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.editor.EditorActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayListActivityTest {

    /**
     * Scrolling and then idling the main looper binds the row. Otherwise
     * findViewHolderForAdapterPosition would give null.
     */
    private static View row(PlayListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsEveryEntryAndTheClearCount() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("finishChecked", 0);
        // Marking one play finished before the activity is built gives one clear in the title and
        // a checked box on row 8.
        prefs.edit().putBoolean("maproad0003", true).commit();
        PlayListActivity activity = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        assertEquals(StageData.stageEntries[0].length, list.getAdapter().getItemCount());
        assertEquals("Stages   (Clear:1/27)", activity.getTitle().toString());

        View intro = row(activity, 0);
        assertEquals("Stage1 Road", text(intro, R.id.stage_text_view));
        assertEquals("intro1", text(intro, R.id.play_text_view));
        // Intro rows hide the finish check box, because they are not counted as plays to clear.
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.play_finish_check_box).getVisibility());
        View cleared = row(activity, 8);
        assertEquals("play3", text(cleared, R.id.play_text_view));
        assertTrue(((CheckBox) cleared.findViewById(R.id.play_finish_check_box)).isChecked());
        View open = row(activity, 9);
        assertEquals(View.VISIBLE, open.findViewById(R.id.play_finish_check_box).getVisibility());
        assertFalse(((CheckBox) open.findViewById(R.id.play_finish_check_box)).isChecked());
        assertEquals("Stage3 Loop", text(row(activity, 36), R.id.stage_text_view));

        // Finishing every play without fixed commands reaches 27/27 and adds the "^^♪" mark. Plays
        // that carry their own commands are not counted.
        SharedPreferences.Editor editor = prefs.edit();
        for (Play play : StageData.stageEntries[0]) {
            editor.putBoolean(play.getFinishKey(), play.getCommands() == null);
        }
        editor.commit();
        activity = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        assertEquals("Stages   (^^♪ Clear:27/27)", activity.getTitle().toString());
    }

    @Test
    public void tappingARowOpensTheDrivingScreenWithItsProgram() {
        PlayListActivity activity = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        ArrayList<Command> saved = program("start driving", "run=120", "stop", "end driving");
        // A program saved under play2's save key is what the driving screen receives when row 7 is
        // tapped.
        Command.saveCommands(saved, play("play2").getSaveKey(), activity);

        row(activity, 7).performClick();
        // The list starts the driving screen for a result, so the intent is taken from the
        // for-result queue.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DrivingActivity.class.getName(), intent.getComponent().getClassName());
        assertSame(play("play2"), intent.getSerializableExtra("play"));
        ArrayList<Command> commands = (ArrayList<Command>) intent.getSerializableExtra("commandDataset");
        assertEquals("run", commands.get(1).getName());
        assertEquals("120", commands.get(1).getValue());

        // Row 6 has no saved file, so the default program is sent, and its row 1 is the blank row.
        row(activity, 6).performClick();
        commands = (ArrayList<Command>) shadowOf(activity).getNextStartedActivityForResult().intent
                .getSerializableExtra("commandDataset");
        assertEquals(EditorActivity.defaultProgram().size(), commands.size());
        assertEquals("", commands.get(1).getName());

        // An intro row passes its own command list object rather than a loaded one.
        row(activity, 0).performClick();
        assertSame(play("intro1").getCommands(), shadowOf(activity).getNextStartedActivityForResult().intent
                .getSerializableExtra("commandDataset"));
    }
}
