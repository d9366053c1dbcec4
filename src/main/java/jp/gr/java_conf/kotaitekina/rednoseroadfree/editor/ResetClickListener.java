/*
 * On a tap, ends any pending drag state through adapter.doNothing and clears adapter.editing, then
 * calls stopEditing to close the open row editor. The tapped view itself is not used.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final CommandAdapter.CommandViewHolder holder;
    final CommandAdapter adapter;


    ResetClickListener(
            final CommandAdapter.CommandViewHolder viewHolder,
            final CommandAdapter commandAdapter
    ) {
        this.holder = viewHolder;
        this.adapter = commandAdapter;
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
    }
}
