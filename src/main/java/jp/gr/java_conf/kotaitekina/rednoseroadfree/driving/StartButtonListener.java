package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import jp.gr.java_conf.kotaitekina.rednoseroadfree.R;

/**
 * Listener for the Start button.
 * <p>
 * Starts or restarts the simulation. Handles three scenarios:
 * <ul>
 *   <li>Sample mode: re-launches with actual player commands</li>
 *   <li>Driving mode with active simulation: re-launches to restart</li>
 *   <li>Driving mode without active simulation: starts the simulation</li>
 * </ul>
 */
class StartButtonListener implements View.OnClickListener {
    final DrivingActivity activity;

    StartButtonListener(DrivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // In sample mode, restores the player's commands, leaves sample mode and reopens this
        // screen with them.
        if (this.activity.play.isSampleMode()) {
            this.activity.commands = this.activity.originalCommands;
            this.activity.play.setSampleMode(false);
            Intent intent = new Intent(v.getContext(), DrivingActivity.class);
            intent.putExtra("play", this.activity.play);
            intent.putExtra("commandDataset", this.activity.commands);
            // CLEAR_TOP on this standard activity finishes the current instance and creates a new
            // one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            v.getContext().startActivity(intent);
        } else {
            // Re-launch the activity to fully reset when the simulation already ran
            if (this.activity.drivingView.running) {
                Intent intent = new Intent(v.getContext(), DrivingActivity.class);
                intent.putExtra("play", this.activity.play);
                intent.putExtra("commandDataset", this.activity.commands);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                v.getContext().startActivity(intent);
                this.activity.finish();
            }
            // Setting running directly starts on the next frame without the 500 ms delay; clearing
            // startPending and lastMoveTime cancels a pending auto-start.
            this.activity.drivingView.running = true;
            this.activity.drivingView.paused = false;
            this.activity.drivingView.startPending = false;
            this.activity.drivingView.lastMoveTime = 0;
            Button b = this.activity.findViewById(R.id.btnStart);
            b.setText(R.string.driving_reset_btn);
        }
    }
}
