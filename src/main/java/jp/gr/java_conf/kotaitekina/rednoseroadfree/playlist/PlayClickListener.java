/*
 * Starts the driving screen for a tapped play row. It rebuilds the stage and play keys from the
 * row's text, finds the matching Play on the list activity, and passes that play and a command
 * list as intent extras. The screen is started for a result, so the list activity's
 * onActivityResult refreshes the rows and title when it returns.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.playlist;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.stagedata.Play;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.driving.DrivingActivity;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.editor.Command;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.editor.EditorActivity;

class PlayClickListener implements View.OnClickListener {
    final PlayListAdapter.PlayViewHolder holder;
    final PlayListAdapter adapter;
    PlayClickListener(PlayListAdapter.PlayViewHolder holder,
                      PlayListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), DrivingActivity.class);
        String title = holder.stageText.getText().toString();
        // The stage text is bound as head, a space, then tail, so each part must contain no spaces
        // for this split to recover it.
        String head = title.split(" ")[0];
        String tail = title.split(" ")[1];
        String number = holder.playText.getText().toString();
        // findPlay returns null when no play matches, so the three texts must match an entry
        // exactly.
        Play play = adapter.activity.findPlay(head, tail, number);
        intent.putExtra("play", play);
        ArrayList<Command> commandDataset = null;
        // Plays without preset commands load the saved program. A null or empty result falls
        // back to the default program.
        if (play.getCommands() == null) {
            String fileName = play.getSaveKey();
            commandDataset = Command.loadCommands(fileName, adapter.activity);
            if (commandDataset == null || commandDataset.size() == 0) {
                commandDataset = EditorActivity.defaultProgram();
            }
        } else {
            commandDataset = play.getCommands();
        }
        intent.putExtra("commandDataset", commandDataset);
        adapter.activity.startActivityForResult(intent, 1);
    }
}
