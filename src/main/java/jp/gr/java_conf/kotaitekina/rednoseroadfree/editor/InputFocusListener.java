/*
 * Shows or hides the soft keyboard as a row's input view gains or loses focus. On loss, it hides
 * the keyboard for the window of the view that lost focus; HIDE_NOT_ALWAYS leaves a keyboard that
 * was shown with SHOW_FORCED open.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputFocusListener implements View.OnFocusChangeListener {
    final CommandAdapter adapter;
    final CommandAdapter.CommandViewHolder holder;

    InputFocusListener(
            final CommandAdapter adapter,
            final CommandAdapter.CommandViewHolder holder
    ) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(
            final View v,
            final boolean hasFocus
    ) {
        if (!hasFocus) {
            InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is requested for the holder's numberEditText, not for v, so the
            // listener assumes that edit text is what takes focus.
            manager.showSoftInput(holder.numberEditText, 0);
        }
    }
}
