/*
 * Shows the soft keyboard for the stored view when it runs.
 */
package app.home;

import android.view.View;

import com.cyrolor.framework.nnbase.extensions.ViewVisibility;

public final class KeyboardShowRunnable implements Runnable {

    public final View view;

    public KeyboardShowRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ViewVisibility.showKeyboard(view);
    }
}
