package app.banner.action;

import android.view.View;

/**
 * Handles tap events on <code>Action</code> instances, simply passing the action to the listener
 * so the parent screen can handle the button click as necessary.
 */
public class ActionClickListener implements View.OnClickListener {

    public String label;
    public ActionListener listener;

    /**
     * The label is the value handed to the listener on every click; the listener must not be null
     * when a click arrives.
     */
    public ActionClickListener(String label, ActionListener listener) {
        this.label = label;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.processButtonClicked(label);
    }
}
