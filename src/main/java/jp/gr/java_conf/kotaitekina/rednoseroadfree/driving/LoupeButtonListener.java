package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

import android.view.View;

/**
 * Listener for the Loupe button.
 * <p>
 * Toggles the grid overlay ({@link DrivingView#showGrid}) on and off.
 * When the grid is shown, a 24x24 cell grid centered on the cursor
 * position is drawn with coordinates displayed at the bottom of the screen.
 */
class LoupeButtonListener implements View.OnClickListener {
    final DrivingActivity activity;

    LoupeButtonListener(DrivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the drawing flag changes; the grid cursor follows the car while the run advances.
        activity.drivingView.showGrid = !activity.drivingView.showGrid;
    }
}
