/*
 * On each tap, shows the editor help in an alert dialog, reading the text from
 * activity.getHelpMessage. The OK button has no listener and only closes the dialog.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.view.View;

import jp.gr.java_conf.kotaitekina.rednoseroadfree.R;

class HelpClickListener implements View.OnClickListener {

    final EditorActivity activity;

    HelpClickListener(final EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onClick(
            final View v
    ) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity.context, R.style.EditHelpAlertDialogStyle);
        builder.setTitle(R.string.editor_help_title);
        builder.setMessage(activity.getHelpMessage());
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}
