package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

import android.view.View;

/**
 * Listener for the Pause button.
 * <p>
 * Toggles the simulation pause state in {@link DrivingView#paused}.
 * When paused, the simulation stops advancing frames but remains alive.
 */
class PauseButtonListener implements View.OnClickListener {

    /**
     * Reference to the activity, used to access the {@link DrivingView}.
     */
    final DrivingActivity activity;

    /**
     * Constructor for the pause button listener.
     */
    PauseButtonListener(DrivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While paused, frames are still drawn but no event is consumed, and touch can move the
        // cursor.
        this.activity.drivingView.paused = !this.activity.drivingView.paused;
    }
}
