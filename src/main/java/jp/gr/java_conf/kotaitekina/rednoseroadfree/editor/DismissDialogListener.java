/*
 * Negative-button handler for the sample dialog built by SampleClickListener. Its onClick does
 * nothing, and the dialog closes through the platform's default button handling.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final SampleClickListener parent;

    DismissDialogListener(final SampleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // User cancelled the dialog
    }
}
