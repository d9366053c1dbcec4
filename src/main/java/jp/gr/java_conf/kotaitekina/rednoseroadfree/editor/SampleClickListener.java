/*
 * Switches the editor between the user's program and the sample. It first closes any editor and
 * saves unsaved user edits under the same conditions as RunClickListener. From the sample, it
 * reopens EditorActivity at once with the sample flag cleared. From a user program, it asks first:
 * the positive button goes through SampleAdDialogListener, which shows an interstitial ad when one
 * is loaded and then reopens the editor with the sample flag set. The negative button does
 * nothing.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import jp.gr.java_conf.kotaitekina.rednoseroadfree.R;

class SampleClickListener implements View.OnClickListener {

    final EditorActivity activity;

    SampleClickListener(final EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onClick(
            final View v
    ) {
        activity.adapter.stopEditing();
        if (activity.playData.getCommands() == null && !activity.isSample) {
            if (!activity.isSameProgram(activity.program, activity.savedProgram)) {
                activity.saveProgram();
            }
        }
        if (activity.isSample) {
            // The flag is changed on the shared playData before it is put into the Intent, so the
            // reopened editor receives the cleared value.
            activity.playData.setSample(false);
            Intent intent = new Intent(v.getContext(), EditorActivity.class);
            intent.putExtra("play", activity.playData);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            v.getContext().startActivity(intent);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity.context, R.style.EditPurchaseAlertDialogStyle);
            alertDialogBuilder.setTitle(R.string.editor_show_sample_title)
                    .setMessage(R.string.editor_show_sample_message)
                    .setPositiveButton(R.string.editor_show_sample_continue_btn,                             // プラスボタンの設定
                            new SampleAdDialogListener(this, v)
                    )
                    .setNegativeButton(R.string.editor_show_sample_cancel_btn,                             // ネガティブボタンの設定
                            new DismissDialogListener(this)
                    );

            // The dialog only collects the choice; the switch itself happens in the button
            // listeners.
            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();

        }
    }
}
