/*
 * Runs DrivingActivity under Robolectric with real drive threads and checks outcomes by polling.
 * It looks at finish flags in the "finishChecked" preferences, the view's public flags, button
 * labels, started Intents, and pixels read back from the shadow surface. Every activity opened
 * here is recorded, so close() can take it through pause, stop and destroy after the test. Play
 * entries come from the shared StageData, so any flag a test changes on one is put back before the
 * test ends.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

import static jp.gr.java_conf.kotaitekina.rednoseroadfree.TestSupport.finished;
import static jp.gr.java_conf.kotaitekina.rednoseroadfree.TestSupport.intent;
import static jp.gr.java_conf.kotaitekina.rednoseroadfree.TestSupport.play;
import static jp.gr.java_conf.kotaitekina.rednoseroadfree.TestSupport.program;
import static jp.gr.java_conf.kotaitekina.rednoseroadfree.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.stagedata.Play;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.R;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.ShadowCanvasSurfaceView;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.editor.Command;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.editor.EditorActivity;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.playlist.PlayListActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrivingActivityTest {
    private final ArrayList<ActivityController<DrivingActivity>> controllers = new ArrayList<>();

    private DrivingActivity open(Play play, ArrayList<Command> commands) {
        return open(intent(DrivingActivity.class, play, commands));
    }

    private DrivingActivity open(Intent intent) {
        // setup() runs create, start and resume, so the view has been laid out, which is when the
        // shadow surface reports surfaceCreated.
        ActivityController<DrivingActivity> controller = Robolectric.buildActivity(DrivingActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    @After
    public void close() {
        for (ActivityController<DrivingActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private static void click(DrivingActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static int surfacePixel(DrivingActivity activity, int x, int y) {
        Bitmap surface = ((ShadowCanvasSurfaceView) Shadow.extract(activity.drivingView)).getSurfaceBitmap();
        // Returns 0 before the first lock, which matches none of the compared colours, so waitFor
        // keeps polling.
        return surface == null ? 0 : surface.getPixel(x, y);
    }

    /** The goal and crash captions are drawn in red at the top left of the surface. */
    private static boolean redCaption(DrivingActivity activity) {
        // Scans a 160 x 40 pixel area and stops at the first pure red pixel.
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 40; y++) {
                if (surfacePixel(activity, x, y) == Color.RED) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startDrivesToTheGoalAndSavesTheFinishFlag() throws Exception {
        DrivingActivity activity = open(play("play1"), program("start driving", "run=200", "stop", "end driving"));
        // A dialog over the screen pauses it without stopping it; the run goes on after it.
        controllers.get(0).pause().resume();
        click(activity, R.id.btnStart);
        assertTrue(waitFor(() -> finished("maproad0001")));
        assertFalse(activity.drivingView.crashed);
        // A frame being drawn may not hold the caption yet.
        assertTrue(waitFor(() -> redCaption(activity)));
        // After the goal the Start button reads Reset, and clicking it again starts a fresh
        // DrivingActivity and finishes this one.
        assertEquals("Reset", ((Button) activity.findViewById(R.id.btnStart)).getText().toString());

        click(activity, R.id.btnStart);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrivingActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClashStopsTheCarAndSavesNothing() throws Exception {
        DrivingActivity activity = open(play("play2"), program("start driving", "run=201", "stop", "end driving"));
        click(activity, R.id.btnStart);
        assertTrue(waitFor(() -> activity.drivingView.crashed));
        assertTrue(waitFor(() -> redCaption(activity)));
        // The extra wait gives any late write of the flag time to appear before the flag is
        // checked as absent.
        Thread.sleep(300);
        assertFalse(finished("maproad0002"));
    }

    @Test
    public void anIntroReachingTheGoalSavesNoFlag() throws Exception {
        Play intro = play("intro2");
        DrivingActivity activity = open(intro, intro.getCommands());
        click(activity, R.id.btnStart);
        assertTrue(waitFor(() -> redCaption(activity)));
        assertFalse(activity.drivingView.crashed);
        Thread.sleep(300);
        // An intro that reaches the goal is shown like a play, without a crash, but it writes no
        // finish flag.
        assertFalse(finished(intro.getFinishKey()));
    }

    @Test
    public void aProgramThatDoesNotParseShowsTheSyntaxError() {
        // end driving is encoded as end, so the only end closes the for and leaves start unclosed.
        // The script is "start for 3 run end", the same text ScriptTest expects to fail with
        // Missing 'end'.
        open(play("play3"), program("start driving", "for=3", "run", "end driving"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Missing 'end'", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void pauseLoupeTouchAndTrace() throws Exception {
        DrivingActivity activity = open(play("play4"), program("start driving", "run=200", "stop", "end driving"));
        DrivingView view = activity.drivingView;
        // Loupe: the centre cell of the 24 x 24 magnifier shows the map under the touched cursor.
        click(activity, R.id.btnLoupe);
        assertTrue(view.showGrid);
        // 101 is one pixel of border, then twelve cells of 8 pixels, then half a cell to the
        // middle of the centre cell; the y origin is 193 pixels above the view's bottom.
        int centreX = 1 + 12 * 8 + 4;
        int centreY = view.getHeight() - 193 + 12 * 8 + 4;
        // Touching (275, 175) and then (75, 175) puts the cursor over a red pixel and then a blue
        // pixel of this map, and the centre cell shows each in turn.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 275, 175, 0));
        assertTrue(waitFor(() -> surfacePixel(activity, centreX, centreY) == Color.RED));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 75, 175, 0));
        assertTrue(waitFor(() -> surfacePixel(activity, centreX, centreY) == Color.BLUE));
        click(activity, R.id.btnLoupe);
        assertFalse(view.showGrid);

        // Pause: no event is taken while paused.
        click(activity, R.id.btnStart);
        click(activity, R.id.btnPause);
        // A full second of pause still leaves the flag unset; it is written only after Pause is
        // clicked a second time.
        Thread.sleep(1000);
        assertFalse(finished("maproad0004"));
        click(activity, R.id.btnPause);
        assertTrue(waitFor(() -> finished("maproad0004")));

        // Trace: the visited cells show yellow.
        click(activity, R.id.btnTrace);
        // (150, 175) lies on the path driven above, so it turns yellow while trace is on and goes
        // back to the road colour once trace is off.
        assertTrue(waitFor(() -> surfacePixel(activity, 150, 175) == Color.YELLOW));
        click(activity, R.id.btnTrace);
        assertTrue(waitFor(() -> surfacePixel(activity, 150, 175) == Color.rgb(64, 64, 64)));
    }

    @Test
    public void sampleRunRunsThePresetOnItsOwnAndStartGoesBack() throws Exception {
        Play intro = play("intro1");
        ArrayList<Command> own = program("start driving", "run=10", "stop", "end driving");
        try {
            DrivingActivity activity = open(intro, own);
            assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.btnSampleRun).getVisibility());
            click(activity, R.id.btnSampleRun);
            Intent sampleIntent = shadowOf(activity).getNextStartedActivity();
            assertTrue(((Play) sampleIntent.getSerializableExtra("play")).isSampleMode());

            DrivingActivity sample = open(sampleIntent);
            // The sample screen runs the intro's own preset list, the very object held in
            // StageData, not the player's program.
            assertSame(intro.getCommands(), sample.commands);
            assertTrue(sample.drivingView.sampleMode);
            assertEquals("Reset", ((Button) sample.findViewById(R.id.btnStart)).getText().toString());
            assertTrue(waitFor(() -> sample.drivingView.running));
            // loupeActive turning true marks the end of the preset run, which started without any
            // Start click.
            assertTrue(waitFor(() -> sample.drivingView.loupeActive));

            click(sample, R.id.btnStart);
            Intent back = shadowOf(sample).getNextStartedActivity();
            assertFalse(((Play) back.getSerializableExtra("play")).isSampleMode());
            // Start on the sample screen goes back to the normal screen and passes back the
            // player's own list object unchanged.
            assertSame(own, back.getSerializableExtra("commandDataset"));
        } finally {
            // Under Robolectric, extras hold the objects themselves, as the assertSame checks
            // show, so the sampleMode set for this run may sit on the shared StageData entry.
            // Clearing it keeps later tests on a normal intro.
            intro.setSampleMode(false);
        }
    }

    @Test
    public void programOpensTheEditorAndToMapTheRefreshedList() throws Exception {
        ActivityController<PlayListActivity> list = Robolectric.buildActivity(PlayListActivity.class).setup();
        androidx.recyclerview.widget.RecyclerView rows = list.get().findViewById(R.id.my_recycler_view);
        // Row 6 may be off screen; scrolling to it and idling the main looper lays it out so that
        // its view holder exists.
        rows.scrollToPosition(6);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(6).itemView.performClick();
        Intent drivingIntent = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        DrivingActivity activity = open(drivingIntent);
        // For this play the Sample run button stays invisible, unlike for the intro above.
        assertEquals(android.view.View.INVISIBLE, activity.findViewById(R.id.btnSampleRun).getVisibility());

        click(activity, R.id.btnProgram);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the same command list object, not a copy.
        assertSame(activity.commands, editor.getSerializableExtra("commandDataset"));

        click(activity, R.id.btnToMap);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayListActivity.class.getName(), map.getComponent().getClassName());
        // CLEAR_TOP brings the list back by clearing the activities above it rather than stacking
        // a new list on top.
        assertTrue((map.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // commit writes the flag synchronously, so the list already sees it when the result
        // arrives and recounts its title to one finished entry.
        list.get().getSharedPreferences("finishChecked", 0).edit().putBoolean("maproad0001", true).commit();
        shadowOf(list.get()).receiveResult(drivingIntent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(list.get().getTitle().toString().contains("Clear:1/27"));
        // This controller was never added to controllers, so it is torn down here.
        list.pause().stop().destroy();
    }
}
