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
        ((CommandAdapter) activity.adapter).stopEditing();
        // An invalid program stops here, before any save or syntax check.
        if (!activity.isProgramValid()) {
            androidx.appcompat.app.l.a_2 builder = new androidx.appcompat.app.l.a_2(activity.context, R.style.EditGoAlertDialogStyle);
            builder.b(R.string.SystemErrorTitle);
            builder.a(R.string.SystemErrorMessage);
            builder.a(R.string.SyntaxErrorOkButton, null);
            builder.c();
            return;
        }
        // Only the user's own program is saved, not a preset or sample, and only when it differs
        // from the saved copy.
        if (activity.playData.getPresetCommands() == null && !activity.isSample) {
            if (!EditorActivity.isSameProgram(activity, activity.program, activity.savedProgram)) {
                activity.saveProgram();
            }
        }
        // [0]: syntax errors, [1]: notices
        String[] check = EditorActivity.checkSyntax(activity, activity.program);
        String msg = check[0];
        String ntc = check[1];
        if (!msg.equals("")) {
            androidx.appcompat.app.l.a_2 builder = new androidx.appcompat.app.l.a_2(activity.context, R.style.EditGoAlertDialogStyle);
            builder.b(R.string.SyntaxErrorTitle);
            builder.a(msg);
            builder.a(R.string.SyntaxErrorOkButton, null);
            builder.c();
            return;
        }
        // Notices block only the first tap: isSaving is set after the dialog, so the next tap runs
        // even if the notices remain.
        if (!activity.isSaving && !ntc.equals("")) {
            androidx.appcompat.app.l.a_2 builder = new androidx.appcompat.app.l.a_2(activity.context, R.style.EditGoNoticeDialogStyle);
            builder.b(R.string.SyntaxNoticeTitle);
            builder.a(ntc + "\n\n" + activity.getResources().getString(R.string.SyntaxNoticeTailMessage));
            builder.a(R.string.SyntaxErrorOkButton, null);
            builder.c();
            activity.isSaving = true;
            return;
        }
        // The driving screen gets the play data and the whole program. CLEAR_TOP drops activities
        // above an existing instance.
        Intent intent = new Intent(v.getContext(), DrivingActivity.class);
        intent.putExtra("play", activity.playData);
        intent.putExtra("commandDataset", activity.program);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        v.getContext().startActivity(intent);
    }
}
