/*
 * Click handler that leaves the driving screen for the program editor, handing over the current
 * play and command list as intent extras.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

import android.content.Intent;
import android.view.View;

import jp.gr.java_conf.kotaitekina.rednoseroadfree.editor.EditorActivity;

class EditorOpenListener implements View.OnClickListener {
    final DrivingActivity activity;

    EditorOpenListener(DrivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), EditorActivity.class);
        // The level name and code are stored on the activity before navigating away.
        activity.levelName = activity.play.getStageHead() + " " + activity.play.getStageTail();
        activity.levelCode = activity.play.getPlayTitle();
        // In sample mode the commands revert to originalCommands and the sample flag is cleared,
        // so the editor gets originalCommands and a play that is no longer flagged as a sample.
        if (activity.play.isSampleMode()) {
            activity.commands = activity.originalCommands;
            activity.play.setSampleMode(false);
        }
        intent.putExtra("play", activity.play);
        intent.putExtra("commandDataset", activity.commands);
        // CLEAR_TOP reuses an editor already in the task and closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        v.getContext().startActivity(intent);
    }
}
