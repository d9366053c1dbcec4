/*
 * Commits the text typed in a row's edit field when the keyboard action fires. For run, fly or
 * for, the text becomes both the Command's value and the parameter view text; for any other name,
 * both are cleared. It then closes the editor and restores drag directions, without calling
 * saveIfModified.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.view.KeyEvent;
import android.widget.TextView;

class ValueEditorActionListener implements TextView.OnEditorActionListener {

    final CommandAdapter adapter;
    final CommandAdapter.CommandViewHolder holder;

    ValueEditorActionListener(
            final CommandAdapter adapter,
            final CommandAdapter.CommandViewHolder holder
    ) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // set input value to view

        String numberText = v.getText().toString();

        // The edit text's tag holds the row index as text, the same scheme the spinners use.
        Command commandModel = adapter.commands.get(Integer.parseInt(v.getTag().toString()));
        if (
                commandModel.getName().equals("run") ||
                        commandModel.getName().equals("fly") ||
                        commandModel.getName().equals("for")
                ) {
            holder.param1View.setText(numberText);
            // The text is stored unparsed, so empty input leaves an empty value for the syntax
            // check to judge.
            commandModel.setValue(numberText);
        } else {
            holder.param1View.setText("");
            commandModel.setValue("");
        }

        adapter.releaseEditText(holder);

        adapter.activity.itemTouchCallback.setDefaultDragDirs(adapter.activity.dragDirs);
        // Returning true marks the action as handled, so the keyboard's default behavior for it
        // does not run.
        return true;
    }
}
