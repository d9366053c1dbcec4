/*
 * Click handler that toggles the driving view's trace marks; in the driving test, visited cells
 * show yellow after one click and road colour again after the next.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

import android.view.View;

class TraceButtonListener implements View.OnClickListener {
    final DrivingActivity activity;

    TraceButtonListener(DrivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only flips the view's showMarks flag; nothing else changes on click.
        activity.drivingView.showMarks = !activity.drivingView.showMarks;
    }
}
