/*
 * Click listener for one basket row. It runs that row's action through the shared runAction
 * extension, with the activity as the receiver.
 */
package app.basket;

import android.view.View;

import app.extensions.ExtensionsKt;

import com.ixnevia.android.basket.BasketActivity;
import com.ixnevia.android.basket.model.RowItems;

import kotlin.jvm.internal.Intrinsics;

public final class BasketRowActionClickListener implements View.OnClickListener {
    public final BasketActivity activity;
    public final RowItems row;

    public BasketRowActionClickListener(BasketActivity activity, RowItems row) {
        this.activity = activity;
        this.row = row;
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(this.row, "$row");
        // The action is read from the row when the click happens, not when the listener is built,
        // so a later change to the row object's action is what runs.
        ExtensionsKt.runAction(this.activity, this.row.getAction());
    }
}
