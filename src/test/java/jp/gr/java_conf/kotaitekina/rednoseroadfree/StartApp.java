/*
 * Runs as a JUnit test but asserts nothing; it only prints and writes a file, so it fails only if
 * the launch, a view lookup or the file write throws.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import jp.gr.java_conf.kotaitekina.rednoseroadfree.playlist.PlayListActivity;

/**
 * The app's start under Robolectric (see the README): launches the stage list,
 * prints its title and rows, and writes a picture of the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so the list has been laid
        // out before its rows are read.
        PlayListActivity activity = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Rows: " + list.getAdapter().getItemCount());
        // getChildCount counts only the row views that are attached, so fewer rows may be printed
        // than the adapter count above.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + text(row, R.id.stage_text_view) + " | " + text(row, R.id.play_text_view)
                    + " | " + text(row, R.id.comment_text_view));
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view must be laid out with a non-zero size, because createBitmap throws on a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or opening the file fails.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start-screen.png");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
