/*
 * Shows an editable program as RecyclerView rows, one Command per row with a padded line number,
 * an indented command name and a parameter cell, and opens overlay editors on a row. Each row
 * holds hidden spinners and a number field. Per-holder listeners receive this adapter and the
 * holder, and open an editor through activate or startEditing. The adapter keeps one open editor
 * in activeView, together with the row TextView it belongs to and that view's saved text, and will
 * not open a second one until stopEditing or a release method clears it. stopEditing puts the text
 * back, re-enables dragging on the activity's touch callback and saves pending changes.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.stagedata.CommandEncoder;
import app.stagedata.StageData;

import java.util.ArrayList;
import java.util.List;

import jp.gr.java_conf.kotaitekina.rednoseroadfree.R;

public class CommandAdapter extends RecyclerView.Adapter<CommandAdapter.CommandViewHolder> {
    /**
     * Choices for the command spinner, loaded into it again on every bind.
     */
    private String[] commandNames;
    EditorActivity activity;
    /**
     * The constructor replaces this initial list with the caller's list itself, not a copy, so
     * changes made through the adapter are visible to whoever passed it in.
     */
    List<Command> commands = new ArrayList<>();
    /**
     * Checked by saveIfModified, which resets it after saving; no method of this class sets it to
     * true.
     */
    boolean modified = false;
    public boolean editing = false;
    /**
     * The open editor, a Spinner or an EditText, or null when none is open; while it is set,
     * activate and startEditing do nothing.
     */
    public Object activeView;
    /**
     * Row text view that the open editor belongs to; stopEditing writes originalText back into it.
     */
    public TextView activeText;
    public String originalText;

    public CommandAdapter(EditorActivity activity, List<Command> commands, String[] commandNames) {
        this.commands = commands;
        this.commandNames = commandNames;
        this.activity = activity;
    }

    @Override
    public CommandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_text_view_for_editor, parent, false);
        return new CommandViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CommandViewHolder holder, final int position) {
        // Line numbers are one-based and right-aligned, so position 0 in a 12-row list shows " 1.
        // ".
        holder.lineNumberView.setText(formatLineNumber(position + 1) + ". ");

        // A command with its enabled flag set shows the two swipe hint strings instead of its
        // content, and the flag is cleared here so the next bind of that row shows the command
        // normally.
        if (commands.get(position).getEnabled()) {
            holder.commandView.setText(R.string.edit_line_swipe1);
            holder.param1View.setVisibility(View.VISIBLE);
            holder.param1View.setBackgroundColor(holder.highlightColor);
            holder.param1View.setText(R.string.edit_line_swipe2);
            holder.param1View.setTag(position);
            commands.get(position).setEnabled(false);
        } else {
            String indentSpace = indent(commands.get(position).getIndex());

            holder.commandView.setText(indentSpace +
                    commands.get(position).getName());
            // The last row and stop, end and else rows get a transparent parameter cell; every
            // other row gets the holder's highlight colour.
            if (position + 1 == getItemCount() || commands.get(position).getName().equals("stop") ||
                commands.get(position).getName().equals("end") || commands.get(position).getName().equals("else")) {
                holder.param1View.setVisibility(View.VISIBLE);
                holder.param1View.setBackgroundColor(Color.TRANSPARENT);
            } else {
                holder.param1View.setVisibility(View.VISIBLE);
                holder.param1View.setBackgroundColor(holder.highlightColor);
            }
            holder.param1View.setText(commands.get(position).getValue());
            holder.param1View.setTag(position);
        }

        // commandSpinner
        setSpinnerItems(holder.commandSpinner, commandNames);
        // Every view a listener may act on is tagged with the bound position; a recycled holder
        // gets a new position, so the tags are rewritten on each bind.
        holder.commandSpinner.setTag(position);
        holder.commandView.setTag(position);

        // numberEditText
        holder.numberEditText.setTag(position);

        // turnParam1Spinner
        setSpinnerItems(holder.turnParam1Spinner, StageData.directionNames);
        holder.turnParam1Spinner.setTag(position);

        // conditionParam1Spinner
        setSpinnerItems(holder.conditionParam1Spinner, StageData.sensorConditionNames);
        holder.conditionParam1Spinner.setTag(position);

        // dummyView
        holder.dummyView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return commands.size();
    }

    public class CommandViewHolder extends RecyclerView.ViewHolder {
        /**
         * ARGB colour that onBindViewHolder gives the parameter cell of highlighted rows and of
         * swipe hint rows.
         */
        public int highlightColor = 0x6698efb8;
        public FrameLayout param1Layout;
        public TextView lineNumberView;
        public TextView commandView;
        public TextView param1View;
        public TextView dummyView;
        public Spinner commandSpinner, turnParam1Spinner, conditionParam1Spinner;
        public EditText numberEditText;

        public CommandViewHolder(View v) {
            super(v);
            param1Layout = v.findViewById(R.id.param1_view_layout);
            lineNumberView = v.findViewById(R.id.line_number_view);
            commandView = v.findViewById(R.id.command_view);
            param1View = v.findViewById(R.id.param1_view);
            dummyView = v.findViewById(R.id.dummy_view);
            commandSpinner = v.findViewById(R.id.command_spinner);
            numberEditText = v.findViewById(R.id.number_edit_text);
            turnParam1Spinner = v.findViewById(R.id.turn_param1_spinner);
            conditionParam1Spinner = v.findViewById(R.id.condition_param1_spinner);

            // Listeners are attached once per holder rather than on each bind, and each one
            // receives this holder and the adapter.
            dummyView.setOnClickListener(new ResetClickListener(this, CommandAdapter.this));
            commandView.setOnClickListener(createClickListener(this));
            param1View.setOnClickListener(createParamClickListener(this));

            // hideAll leaves activeView alone, so an editor open in another row stays recorded.
            hideAll(this);
        }
    }

    /**
     * A new ArrayAdapter is built on every call, so the spinner's choices are reset each time a
     * row is bound.
     */
    private void setSpinnerItems(Spinner s, String[] names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(s.getContext(),
                android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
    }

    /**
     * Each factory builds a listener bound to this adapter and the given holder, giving it both
     * the shared editing state and that row's views.
     */
    private View.OnClickListener createClickListener(CommandViewHolder holder) {
        return new CommandItemClickListener(this, holder);
    }

    private View.OnFocusChangeListener createFocusListener(CommandViewHolder holder) {
        return new InputFocusListener(this, holder);
    }

    private AdapterView.OnItemSelectedListener createCommandSpinnerListener(CommandViewHolder holder) {
        return new CommandSpinnerListener(this, holder);
    }

    private AdapterView.OnItemSelectedListener createTurnSpinnerListener(CommandViewHolder holder) {
        return new TurnDirectionListener(this, holder);
    }

    private AdapterView.OnItemSelectedListener createConditionSpinnerListener(CommandViewHolder holder) {
        return new ConditionSelectListener(this, holder);
    }

    private TextView.OnEditorActionListener createEditorActionListener(CommandViewHolder holder) {
        return new ValueEditorActionListener(this, holder);
    }

    private View.OnClickListener createParamClickListener(CommandViewHolder holder) {
        return new ParamClickListener(this, holder);
    }

    final void doNothing() {
    }

    /**
     * Pads n with spaces to the digit count of the list size: with 12 commands and n = 3 the width
     * is 2 and the result is " 3". The padding is cut from the five-space buffer, so the list size
     * may have at most five digits.
     */
    private String formatLineNumber(int n) {
        String result = "     ";
        int columnWidth = Integer.toString(commands.size()).length();
        String s = Integer.toString(n);
        result = result.substring(0, columnWidth - s.length()) + s;
        return result;
    }

    /**
     * Returns four spaces per nesting level, so index 2 gives eight spaces; zero or a negative
     * value gives an empty string.
     */
    private String indent(int num) {
        int spaceUnit = 4;
        String result = "";
        for (int i = 0; i < num; i++) {
            for (int j = 0; j < spaceUnit; j++) {
                result += " ";
            }
        }
        return result;
    }

    /**
     * Opens the command spinner for a row, but only when no other editor is active. It saves the
     * row's text first so stopEditing can put it back.
     */
    final synchronized void activate(CommandViewHolder holder) {
        if (activeView == null) {
            holder.commandSpinner.setOnItemSelectedListener(createCommandSpinnerListener(holder));
            holder.commandSpinner.refreshDrawableState();
            holder.commandSpinner.setVisibility(View.VISIBLE);
            holder.commandSpinner.setClickable(true);
            this.activeView = holder.commandSpinner;
            this.activeText = holder.commandView;
            // Unlike startEditing, activate leaves the row text visible; it is only saved here for
            // stopEditing to restore.
            this.originalText = holder.commandView.getText().toString();
            int[] location = new int[2];
            holder.commandSpinner.getLocationInWindow(location);

            // タッチを擬似的に送ってスピナーを開く
            MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 100,
                    MotionEvent.ACTION_DOWN, location[0] + 1, location[1] + 1, 0);
            holder.commandSpinner.onTouchEvent(event);

            // stopEditing later calls the same method with activity.dragDirs.
            activity.itemTouchCallback.setDefaultDragDirs(0);
        }
    }

    /**
     * Hides and disables every overlay editor of one row without touching listeners or activeView.
     */
    private synchronized void hideAll(CommandViewHolder holder) {
        holder.commandSpinner.setVisibility(View.INVISIBLE);
        holder.commandSpinner.setClickable(false);
        holder.numberEditText.setVisibility(View.INVISIBLE);
        holder.numberEditText.setClickable(false);
        holder.turnParam1Spinner.setVisibility(View.INVISIBLE);
        holder.turnParam1Spinner.setClickable(false);
        holder.conditionParam1Spinner.setVisibility(View.INVISIBLE);
        holder.conditionParam1Spinner.setClickable(false);
    }

    /**
     * Each release method closes one kind of editor: it drops that editor's listener, hides it and
     * clears activeView. Unlike stopEditing, it does not restore the row text, re-enable dragging
     * or save.
     */
    final synchronized void releaseCommandSpinner(CommandViewHolder holder) {
        holder.commandSpinner.setOnItemSelectedListener(null);
        holder.commandSpinner.setVisibility(View.INVISIBLE);
        holder.commandSpinner.setClickable(false);
        this.activeView = null;
    }

    final synchronized void releaseConditionSpinner(CommandViewHolder holder) {
        holder.conditionParam1Spinner.setOnItemSelectedListener(null);
        holder.conditionParam1Spinner.setVisibility(View.INVISIBLE);
        holder.conditionParam1Spinner.setClickable(false);
        this.activeView = null;
    }

    final synchronized void releaseTurnSpinner(CommandViewHolder holder) {
        holder.turnParam1Spinner.setOnItemSelectedListener(null);
        holder.turnParam1Spinner.setVisibility(View.INVISIBLE);
        holder.turnParam1Spinner.setClickable(false);
        this.activeView = null;
    }

    final synchronized void releaseEditText(CommandViewHolder holder) {
        holder.numberEditText.setOnEditorActionListener(null);
        holder.numberEditText.setVisibility(View.INVISIBLE);
        holder.numberEditText.setClickable(false);
        this.activeView = null;
    }

    /**
     * Opens a parameter editor for a row when none is open. A Spinner is shown and opened with a
     * synthetic touch; anything else is treated as an EditText and shown empty. The originalText
     * argument chooses the spinner listener, while the originalText field gets the row's current
     * text.
     */
    public synchronized void startEditing(Object active,
                                          TextView activeText, CommandViewHolder holder, String originalText) {
        if (this.activeView == null) {
            if (active instanceof Spinner) {
                // Only the exact text "turn" picks the direction listener; any other value picks
                // the condition listener, and a null value throws here.
                if (originalText.equals("turn")) {
                    ((Spinner)active).setOnItemSelectedListener(createTurnSpinnerListener(holder));
                } else {
                    ((Spinner)active).setOnItemSelectedListener(createConditionSpinnerListener(holder));
                }
                ((Spinner)active).refreshDrawableState();
                ((Spinner)active).setVisibility(View.VISIBLE);
                ((Spinner)active).setClickable(true);
                int[] location = new int[2];
                ((Spinner)active).getLocationInWindow(location);
                MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis() + 100,
                        MotionEvent.ACTION_DOWN, location[0] + 1, location[1] + 1, 0);
                ((Spinner)active).onTouchEvent(event);
            } else {
                ((EditText)active).setOnEditorActionListener(createEditorActionListener(holder));
                ((EditText)active).setOnFocusChangeListener(createFocusListener(holder));
                ((EditText)active).setVisibility(View.VISIBLE);
                ((EditText)active).setClickable(true);
                ((EditText)active).setText("");
            }
            this.activeView = active;
            this.activeText = activeText;
            this.originalText = activeText.getText().toString();
            // The row text stays blank while the editor covers it, and stopEditing restores it.
            activeText.setText("");
        }
    }

    /**
     * Closes whichever editor is open. Row text is restored and dragging re-enabled before saving,
     * and activeView is cleared last, so the editor still counts as open while saveIfModified
     * runs.
     */
    public synchronized void stopEditing() {
        if (activeView != null) {
            if (activeView instanceof Spinner) {
                ((Spinner)activeView).setOnItemSelectedListener(null);
                ((Spinner)activeView).setVisibility(View.INVISIBLE);
                ((Spinner)activeView).setClickable(false);
            } else {
                ((EditText)activeView).setOnEditorActionListener(null);
                ((EditText)activeView).setVisibility(View.INVISIBLE);
                ((EditText)activeView).setClickable(false);
            }
            activeText.setText(originalText);
            activity.itemTouchCallback.setDefaultDragDirs(activity.dragDirs);
            saveIfModified();
            this.activeView = null;
        }
    }

    /**
     * Does nothing unless modified is set. Otherwise it passes the command list to
     * CommandEncoder.updateCommands, refreshes the activity's adapter and clears the flag, so a
     * second call saves nothing.
     */
    public void saveIfModified() {
        if (modified) {
            CommandEncoder.updateCommands(commands);
            activity.adapter.notifyDataSetChanged();
            modified = false;
        }
    }
}
