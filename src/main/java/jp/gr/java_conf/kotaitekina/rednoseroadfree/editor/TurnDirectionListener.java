/*
 * Applies a choice from a row's turn spinner to the Command at the spinner's tag index and to the
 * row's parameter view. It then closes the spinner, restores the activity's drag directions and
 * calls saveIfModified. The direction is kept only when the command is named turn; any other name
 * has its value and text cleared.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class TurnDirectionListener implements AdapterView.OnItemSelectedListener {
    final CommandAdapter adapter;
    final CommandAdapter.CommandViewHolder holder;

    TurnDirectionListener(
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
        // get selected string
        Spinner spinner = (Spinner) parent;
        String turnParam = (String) spinner.getSelectedItem();

        // The tag holds the row index as text, e.g. "2" for the third command in adapter.commands.
        Command commandModel = adapter.commands.get(Integer.parseInt(parent.getTag().toString()));
        if (commandModel.getName().equals("turn")) {
            holder.param1View.setText(turnParam);
            commandModel.setValue(turnParam);
        } else {
            holder.param1View.setText("");
            commandModel.setValue("");
        }

        // The spinner is closed before drag directions are restored, matching the order in the
        // other parameter listeners.
        adapter.releaseTurnSpinner(holder);

        adapter.activity.itemTouchCallback.setDefaultDragDirs(adapter.activity.dragDirs);
        adapter.saveIfModified();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
