/*
 * When clicked, runs the chosen support option's action against the selected order activity
 * through the runAction extension.
 */
package app.orderhistory;

import android.view.View;

import com.ixnevia.android.orderhistory.SelectedOrderHistoryActivity;
import com.ixnevia.android.orderhistory.model.SupportOptions;

import app.extensions.ExtensionsKt;

public final class SupportOptionClickListener implements android.view.View.OnClickListener {
    public final SelectedOrderHistoryActivity activity;
    /**
     * The option's action is read at click time, not when the listener is created.
     */
    public final SupportOptions option;

    public SupportOptionClickListener(SelectedOrderHistoryActivity activity, SupportOptions option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        ExtensionsKt.runAction(activity, option.getAction());
    }
}
