/*
 * Key listener that swallows every key event, so a view using it gets none through its normal key
 * handling.
 */
package app.checkout.payment.cardentry;

import android.view.KeyEvent;
import android.view.View;

public final class ConsumeKeyListener implements View.OnKeyListener {
    /**
     * The listener holds no state, so one shared instance serves any number of views.
     */
    public static final ConsumeKeyListener INSTANCE = new ConsumeKeyListener();

    // Consumes every key event.
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return true;
    }
}
