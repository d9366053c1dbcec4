/*
 * Reacts to a choice in a row's command spinner. It writes the new name into the row's view and
 * into the Command at the spinner's tag index, clears the old value and closes the spinner. For
 * turn, while and if, it then opens the matching parameter spinner and returns; those spinners'
 * listeners finish the job. All other names restore the activity's drag directions here and call
 * saveIfModified, with modified just set.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class CommandSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CommandAdapter adapter;
    final CommandAdapter.CommandViewHolder holder;

    CommandSpinnerListener(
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
        String item = (String) spinner.getSelectedItem();

        // set command name of ViewHolder
        holder.commandView.setText(item);
        // reset value if command changed
        holder.param1View.setText("");
        // The spinner's tag carries the row index as text; tag "3" selects the fourth command in
        // adapter.commands.
        Command commandModel = adapter.commands.get(Integer.parseInt(parent.getTag().toString()));
        commandModel.setName(item);
        // The old parameter can't carry over to a different command, so the value is emptied along
        // with the row's parameter text.
        commandModel.setValue("");

        adapter.releaseCommandSpinner(holder);
        adapter.modified = true;

        // stop, end and else take no parameter, so their parameter view is shown without
        // highlight. The trimmed comparison also matches a name with stray spaces.
        if (
                !holder.commandView.getText().toString().trim().equals("stop") &&
                        !holder.commandView.getText().toString().trim().equals("end") &&
                        !holder.commandView.getText().toString().trim().equals("else")
                ) {
            holder.param1View.setVisibility(View.VISIBLE);
            holder.param1View.setBackgroundColor(holder.highlightColor);

            // Returning here skips the drag-direction reset and save; TurnDirectionListener and
            // ConditionSelectListener do both after a value is picked.
            if (holder.commandView.getText().toString().trim().equals("turn")) {
                adapter.startEditing(holder.turnParam1Spinner, holder.param1View, holder, "turn");
                return;
            } else if (
                    holder.commandView.getText().toString().trim().equals("while") ||
                            holder.commandView.getText().toString().trim().equals("if")
                    ) {
                adapter.startEditing(holder.conditionParam1Spinner, holder.param1View, holder, "condition");
                return;
            }
        } else {
            holder.param1View.setVisibility(View.VISIBLE);
            holder.param1View.setBackgroundColor(Color.TRANSPARENT);
        }

        // Reached for commands that open no parameter spinner, such as stop or run.
        adapter.activity.itemTouchCallback.setDefaultDragDirs(adapter.activity.dragDirs);
        adapter.saveIfModified();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
