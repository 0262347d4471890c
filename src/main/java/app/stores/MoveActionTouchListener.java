/*
 * Shared stateless touch listener that swallows move events and lets down, up and other actions
 * fall through to the view's own handling.
 */
package app.stores;

import android.view.MotionEvent;
import android.view.View;

public final class MoveActionTouchListener implements View.OnTouchListener {
    public static final MoveActionTouchListener instance = new MoveActionTouchListener();

    // Consumes move events only
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
