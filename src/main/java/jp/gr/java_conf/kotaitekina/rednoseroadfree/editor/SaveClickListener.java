/*
 * Saves the editor's program on click, first ending any open parameter edit so that saving never
 * runs while an editor is still open.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final EditorActivity activity;

    SaveClickListener(final EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.adapter.stopEditing();
        activity.saveProgram();
        // With two or fewer commands, the saved flag is cleared right after saving.
        if (activity.program.size() <= 2) {
            activity.clearSavedFlag();
        }
    }
}
