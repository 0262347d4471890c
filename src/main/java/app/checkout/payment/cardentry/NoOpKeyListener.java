/*
 * Key listener that consumes nothing, so a view using it handles keys as if no listener were set.
 */
package app.checkout.payment.cardentry;

import android.view.KeyEvent;
import android.view.View;

public final class NoOpKeyListener implements View.OnKeyListener {
    /**
     * Stateless, so this single instance can be shared across views.
     */
    public static final NoOpKeyListener INSTANCE = new NoOpKeyListener();

    // Lets every key event through.
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return false;
    }
}
