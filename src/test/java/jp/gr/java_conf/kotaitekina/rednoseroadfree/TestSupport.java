/*
 * Builds the inputs the tests share: command lists from short strings, stage entries and Intents
 * for the activities, a small drawn road map, a polling wait and a read of the finish flags.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.stagedata.Play;
import app.stagedata.StageData;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.driving.RoadMap;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.editor.Command;

/**
 * Helpers shared by the tests.
 */
public class TestSupport {

    /** Rows as "name" or "name=value". */
    public static ArrayList<Command> program(String... rows) {
        ArrayList<Command> result = new ArrayList<>();
        for (String row : rows) {
            // A limit of 2 splits at the first = only, so values may contain =. "run=" gives an
            // empty value rather than the one-argument Command.
            String[] parts = row.split("=", 2);
            result.add(parts.length == 1 ? new Command(parts[0]) : new Command(parts[0], parts[1]));
        }
        return result;
    }

    /** The first entry of StageData with this play title. */
    public static Play play(String title) {
        // Only stageEntries[0] is searched, and the entry returned is the shared object, so
        // changes to its flags outlive the test unless they are put back.
        for (Play play : StageData.stageEntries[0]) {
            if (play.getPlayTitle().equals(title)) {
                return play;
            }
        }
        throw new IllegalArgumentException(title);
    }

    public static Intent intent(Class<?> activity, Play play, ArrayList<Command> commands) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
        intent.putExtra("play", play);
        if (commands != null) {
            // A null commands list leaves the extra out entirely rather than storing null.
            intent.putExtra("commandDataset", commands);
        }
        return intent;
    }

    /**
     * A 350 x 350 white map with a road along y = 100 from the blue start (100, 100) to x = 150, a
     * gap of ground, a second stretch from x = 160 to the red goal (200, 100), and a branch going up
     * from (150, 100) to y = 80.
     */
    public static RoadMap roadMap() {
        Bitmap bitmap = Bitmap.createBitmap(350, 350, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        int road = Color.rgb(64, 64, 64);
        // x = 100 and x = 200 are left for the blue and red pixels set below, and x = 151 to 159
        // stay white, forming the gap between the two stretches of road.
        for (int x = 101; x <= 199; x++) {
            bitmap.setPixel(x, 100, x <= 150 || x >= 160 ? road : Color.WHITE);
        }
        for (int y = 80; y < 100; y++) {
            bitmap.setPixel(150, y, road);
        }
        bitmap.setPixel(100, 100, Color.BLUE);
        bitmap.setPixel(200, 100, Color.RED);
        return new RoadMap(bitmap);
    }

    /** Polls for at most ten seconds; false when the condition never held. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        // One last check runs after the final sleep, so a condition that becomes true during that
        // sleep still counts.
        return condition.getAsBoolean();
    }

    public static boolean finished(String key) {
        // A key that was never written reads as false.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("finishChecked", Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
