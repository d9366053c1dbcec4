/*
 * Handles the run button through a fixed series of gates, each of which can stop the tap. It
 * closes any editor, rejects a program that isProgramValid refuses, saves unsaved edits to a user
 * program, stops on syntax errors, and shows notices once. Only then does it start DrivingActivity
 * with the play data and the program. Any dialog shown returns early, so a tap that shows a dialog
 * never starts driving.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.content.Intent;
import android.view.View;

import jp.gr.java_conf.kotaitekina.rednoseroadfree.R;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.driving.DrivingActivity;

class RunClickListener implements View.OnClickListener {

    final EditorActivity activity;

    RunClickListener(final EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.adapter.stopEditing();
        if (!activity.isProgramValid()) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity.context, R.style.EditGoAlertDialogStyle);
            builder.setTitle(R.string.SystemErrorTitle);
            builder.setMessage(R.string.SystemErrorMessage);
            builder.setPositiveButton(R.string.SyntaxErrorOkButton, null);
            builder.show();
            return;
        }
        // Saving applies only to a user's own program: never for a sample, never when playData
        // carries its own commands, and only when the program differs from savedProgram. It runs
        // before the syntax check, so a program with errors is still saved.
        if (activity.playData.getCommands() == null && !activity.isSample) {
            if (!activity.isSameProgram(activity.program, activity.savedProgram)) {
                activity.saveProgram();
            }
        }
        // [0]: syntax errors, [1]: notices
        String[] check = activity.checkSyntax(activity.program);
        String msg = check[0];
        String ntc = check[1];
        // An empty string means no errors; any text here stops the run and is shown as is.
        if (!msg.equals("")) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity.context, R.style.EditGoAlertDialogStyle);
            builder.setTitle(R.string.SyntaxErrorTitle);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.SyntaxErrorOkButton, null);
            builder.show();
            return;
        }
        // Notices block only the first tap: noticeShown is set after the dialog, so the next tap
        // runs even if the notices remain.
        if (!activity.noticeShown && !ntc.equals("")) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity.context, R.style.EditGoNoticeDialogStyle);
            builder.setTitle(R.string.SyntaxNoticeTitle);
            builder.setMessage(ntc + "\n\n" + activity.getResources().getString(R.string.SyntaxNoticeTailMessage));
            builder.setPositiveButton(R.string.SyntaxErrorOkButton, null);
            builder.show();
            activity.noticeShown = true;
            return;
        }
        // The program travels as the "commandDataset" extra next to "play". CLEAR_TOP closes any
        // activities above an existing DrivingActivity in the task.
        Intent intent = new Intent(v.getContext(), DrivingActivity.class);
        intent.putExtra("play", activity.playData);
        intent.putExtra("commandDataset", activity.program);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        v.getContext().startActivity(intent);
    }
}
