/*
 * Handles a tap on a row's command text. It first ends any pending drag state, then ignores the
 * tap while another row's command spinner is open. For rows other than the fixed start and end
 * rows, it opens this row's command spinner through adapter.activate and blanks the shown command
 * name.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.view.View;
import android.widget.TextView;

class CommandItemClickListener implements View.OnClickListener {

    final CommandAdapter adapter;
    final CommandAdapter.CommandViewHolder holder;

    CommandItemClickListener(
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
        // A finished drag may have left editing set; adapter.doNothing runs and the flag is
        // cleared before the tap is handled.
        if (adapter.editing) {
            adapter.doNothing();
            adapter.editing = false;
        }

        // Another row's spinner is active, so the tap is dropped and only one row is edited at a
        // time.
        if (
                adapter.activeView != null &&
                        adapter.activeView != holder.commandSpinner
                ) return;

        adapter.stopEditing();

        // Show drop down on each spinner
        TextView textView = (TextView) v;
        // The fixed first and last rows keep their command and never open a spinner.
        if (textView.getText().toString().equals("start driving") ||
                textView.getText().toString().trim().equals("end driving")
                ) return;

        adapter.activate(holder);
        holder.commandView.setText("");
    }
}
