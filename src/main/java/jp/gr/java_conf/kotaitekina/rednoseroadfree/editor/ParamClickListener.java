/*
 * Opens a parameter editor for the tapped row of the command list. Each click first ends any edit
 * in progress and then reads the row through the view's tag. It returns early for rows that take
 * no parameter. Otherwise it turns dragging off and passes the row's parameter view to the
 * adapter's startEditing, together with the editor widget that fits the command.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.view.View;

class ParamClickListener implements View.OnClickListener {


    final CommandAdapter adapter;
    final CommandAdapter.CommandViewHolder holder;

    ParamClickListener(
            final CommandAdapter adapter,
            final CommandAdapter.CommandViewHolder holder
    ) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(
            final View v
    ) {
        if (adapter.editing) {
            adapter.doNothing();
            adapter.editing = false;
        }

        adapter.stopEditing();
        // The tag must hold the row's position as decimal text, since parseInt throws on anything
        // else, and that position must be inside adapter.commands.
        Command commandModel = adapter.commands.get(Integer.parseInt(v.getTag().toString()));

        // A blank row has no parameter to edit.
        if (commandModel.getName().length() == 0) return;

        // These rows take no parameter. The click has still ended any open edit above, but it
        // opens none and leaves dragging as it was.
        if (
                commandModel.getName().equals("start driving") ||
                        commandModel.getName().equals("end driving") ||
                        commandModel.getName().equals("stop") ||
                        commandModel.getName().equals("end") ||
                        commandModel.getName().equals("else")
                ) return;

        // setDefaultDragDirs(0) here is paired with setDefaultDragDirs(dragDirs) in each listener
        // that finishes an edit.
        adapter.activity.itemTouchCallback.setDefaultDragDirs(0);

        // The editor is chosen by command name: a direction spinner for turn, a condition spinner
        // for while and if, and a number field otherwise.
        if (commandModel.getName().equals("turn")) {
            adapter.startEditing(holder.turnParam1Spinner, holder.param1View, holder, "turn");
        } else if (
                commandModel.getName().equals("while") ||
                        commandModel.getName().equals("if")
                ) {
            adapter.startEditing(holder.conditionParam1Spinner, holder.param1View, holder, "condition");
        } else {
            adapter.startEditing(holder.numberEditText, holder.param1View, holder, "");
        }
    }
}
