/*
 * Asks the error view's parent to give focus to that view, passing the view as both the child and
 * the focused view.
 */
package app.home;

import android.view.View;
import android.view.ViewParent;


public final class ErrorFocusRunnable implements Runnable {

    public final View errorView;

    public ErrorFocusRunnable(View errorView) {
        this.errorView = errorView;
    }

    @Override
    public final void run() {
        View view = errorView;
        // A null view, or a view that has no parent, makes the run a no-op.
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent != null) {
                viewParent.requestChildFocus(view, view);
            }
        }
    }
}
