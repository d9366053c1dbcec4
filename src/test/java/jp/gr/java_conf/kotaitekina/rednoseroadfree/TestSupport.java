package jp.gr.java_conf.kotaitekina.rednoseroadfree;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.stagedata.Play;
import app.stagedata.StageData;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.editor.Command;

/**
 * Helpers shared by the tests.
 */
public class TestSupport {

    /** Rows as "name" or "name=value". */
    public static ArrayList<Command> program(String... rows) {
        ArrayList<Command> result = new ArrayList<>();
        for (String row : rows) {
            String[] parts = row.split("=", 2);
            result.add(parts.length == 1 ? new Command(parts[0]) : new Command(parts[0], parts[1]));
        }
        return result;
    }

    /** The first entry of StageData with this play title. */
    public static Play play(String title) {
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
            intent.putExtra("commandDataset", commands);
        }
        return intent;
    }

    /** Polls for at most ten seconds; false when the condition never held. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    public static boolean finished(String key) {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("finishChecked", Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
