/*
 * Applies a choice from a row's condition spinner to the Command at the spinner's tag index and to
 * the row's parameter view. It then closes the spinner, restores the activity's drag directions
 * and calls saveIfModified. The chosen condition is kept only when the command is while or if; for
 * any other name, the value and the shown text are both cleared.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class ConditionSelectListener implements AdapterView.OnItemSelectedListener {
    final CommandAdapter adapter;
    final CommandAdapter.CommandViewHolder holder;

    ConditionSelectListener(
            final CommandAdapter adapter,
            final CommandAdapter.CommandViewHolder holder
    ) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemSelected(
            final AdapterView<?> parent,
            final View view,
            final int position,
            final long id
    ) {
        // set selected command to view
        Spinner spinner = (Spinner) parent;
        String condition = (String) spinner.getSelectedItem();
        Command commandModel = adapter.commands.get(Integer.parseInt(parent.getTag().toString()));
        // For example, if the row now reads "run", the value and the text both become "".
        if (commandModel.getName().equals("while") || commandModel.getName().equals("if")) {
            holder.param1View.setText(condition);
            commandModel.setValue(condition);
        } else {
            holder.param1View.setText("");
            commandModel.setValue("");
        }

        // The spinner is released before drag directions are restored, so the list can be dragged
        // again once no picker is open.
        adapter.releaseConditionSpinner(holder);

        adapter.activity.itemTouchCallback.setDefaultDragDirs(adapter.activity.dragDirs);
        adapter.saveIfModified();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
