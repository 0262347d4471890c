package app.basket;

import android.view.View;

import app.extensions.ExtensionsKt;

import com.ixnevia.android.basket.BasketActivity;
import com.ixnevia.android.basket.model.RowItems;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click on a basket row that runs the action attached to that row.
 */
public final class BasketRowActionClickListener implements View.OnClickListener {
    public final BasketActivity activity;
    public final RowItems row;

    public BasketRowActionClickListener(BasketActivity basketActivity, RowItems rowItems) {
        this.activity = basketActivity;
        this.row = rowItems;
    }

    public final void onClick(View view) {
        BasketActivity basketActivity = this.activity;
        RowItems rowItems = this.row;
        int i = BasketActivity.NONE;
        Intrinsics.checkNotNullParameter(basketActivity, "this$0");
        Intrinsics.checkNotNullParameter(rowItems, "$row");
        // The action is read from the row at click time and dispatched through the activity, so it
        // can open screens.
        ExtensionsKt.runAction(basketActivity, rowItems.getAction());
    }
}
