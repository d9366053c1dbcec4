/*
 * Item touch callback for the play list that only notifies the adapter. A move reports the item as
 * moved without reordering the plays list, and a swipe redraws every row instead of removing one.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.playlist;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

class ReorderCallback extends ItemTouchHelper.SimpleCallback {
    final PlayListActivity activity;
    ReorderCallback(PlayListActivity activity,
                    int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.activity = activity;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        int oldPosition = viewHolder.getAdapterPosition();
        int newPosition = target.getAdapterPosition();

        activity.adapter.notifyItemMoved(oldPosition, newPosition);
        // Returning true tells ItemTouchHelper that the move was accepted.
        return true;
    }
}
