/*
 * Drives drag and swipe editing of the program list by changing activity.program directly and then
 * notifying activity.adapter. A right swipe inserts a blank command, a left swipe deletes one, and
 * a drag moves one row. The first and last rows are pinned: moves touching either end are refused,
 * and "start driving" and "end driving" are never deleted. A move only sets adapter.editing; when
 * the drag is released, onSelectedChanged re-encodes the program with
 * CommandEncoder.updateCommands and refreshes the whole list once.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.stagedata.CommandEncoder;

class CommandTouchCallback extends ItemTouchHelper.SimpleCallback {

    final EditorActivity activity;

    CommandTouchCallback(
            final EditorActivity editorActivity,
            final int dragDirs,
            final int swipeDirs
    ) {
        super(dragDirs, swipeDirs);
        this.activity = editorActivity;
    }

    @Override
    public void onSelectedChanged(
            final RecyclerView.ViewHolder viewHolder,
            final int actionState
    ) {
        super.onSelectedChanged(viewHolder, actionState);
        // Continues only when ItemTouchHelper reports that no row is selected and the state is
        // idle, which is the call made when a drag or swipe ends.
        if (viewHolder != null || actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            return;
        }

        CommandAdapter adapter = activity.adapter;
        // editing is set by onMove, so re-encoding happens once per completed drag rather than on
        // each step of it.
        if (adapter.editing) {
            CommandEncoder.updateCommands(activity.program);
            activity.adapter.notifyDataSetChanged();
            adapter.editing = false;
        }

    }

    @Override
    public void onSwiped(
            final RecyclerView.ViewHolder viewHolder,
            final int direction
    ) {
        CommandAdapter adapter = activity.adapter;
        // Closes any open row editor before the list changes underneath it.
        adapter.stopEditing();

        switch (direction) {
            // swiped right: insert an empty command
            case ItemTouchHelper.RIGHT: {
                // Inserts only while the program is below getLineLimit. The blank row goes
                // before the swiped one, but never before "start driving", so that row stays
                // first.
                if (activity.program.size() < activity.playData.getLineLimit()) {
                    final int position = viewHolder.getAdapterPosition();
                    // getAdapterPosition returns -1 (NO_POSITION) while a position is unresolved;
                    // such a swipe changes nothing and skips the refresh.
                    if (position < 0 || activity.program.size() <= position) return;

                    String command = activity.program.get(position).getName();
                    if (!command.equals("start driving")) {
                        Command commandModel = new Command();
                        commandModel.setName("");
                        activity.program.add(position, commandModel);
                    }
                }
                break;
            }
            // swiped left: remove the command
            case ItemTouchHelper.LEFT: {
                final int position = viewHolder.getAdapterPosition();
                if (position < 0 || activity.program.size() <= position) return;

                String command = activity.program.get(position).getName();
                // A left swipe on "start driving" or "end driving" leaves the list unchanged, but
                // the list is still re-encoded and refreshed.
                if (!command.equals("start driving") && !command.equals("end driving")) {
                    activity.program.remove(position);
                }
                // Only deletion re-encodes here; a blank row inserted by a right swipe is not
                // passed through updateCommands.
                CommandEncoder.updateCommands(activity.program);
                break;
            }
            default:
                // Other directions return without refreshing the list.
                return;
        }

        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onMove(
            final RecyclerView recyclerView,
            final RecyclerView.ViewHolder viewHolderFrom,
            final RecyclerView.ViewHolder viewHolderTo
    ) {
        CommandAdapter adapter = activity.adapter;
        adapter.stopEditing();

        int fromPosition = viewHolderFrom.getAdapterPosition();
        int toPosition = viewHolderTo.getAdapterPosition();

        // With 5 rows, positions 0 and 4 are fixed; a drag from 2 to 4 returns false and the row
        // stays where it was.
        if (
                toPosition == 0 ||
                fromPosition == 0 ||
                toPosition == activity.program.size() - 1 ||
                fromPosition == activity.program.size() - 1
                ) return false;

        // Remove then insert shifts the rows in between. On [S, a, b, c, E], a move from 1 to 3
        // gives [S, b, c, a, E].
        Command temp = activity.program.get(fromPosition);
        activity.program.remove(fromPosition);
        activity.program.add(toPosition, temp);

        adapter.editing = true;
        // Only the moved row is animated; the full refresh and re-encode wait for
        // onSelectedChanged.
        activity.adapter.notifyItemMoved(fromPosition, toPosition);

        return true;
    }
}
