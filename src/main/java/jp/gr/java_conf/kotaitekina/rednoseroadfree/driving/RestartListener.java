/*
 * Restarts driving by launching a new DrivingActivity with the current play and commands.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

import android.content.Intent;
import android.view.View;

//運転を中断し、もう一度初めからやり直すボタン
class RestartListener implements View.OnClickListener {
    final DrivingActivity activity;
    RestartListener(DrivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If a sample was running, the commands revert to originalCommands first.
        if(activity.play.isSampleMode()) {
            activity.commands = activity.originalCommands;
        }
        Intent intent = new Intent(v.getContext(), DrivingActivity.class);
        // Sample mode is set to true whatever it was before, so the restarted run is always
        // flagged as a sample.
        activity.play.setSampleMode(true);
        intent.putExtra("play", activity.play);
        intent.putExtra("commandDataset", activity.commands);
        //インテントを実行
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        v.getContext().startActivity(intent);

    }
}
