/*
 * Click listener for the right option of a CustomListToggle. It runs the caller's callback and
 * then tells the toggle that the right option is selected, in that order.
 */
package app.extensions;

import android.view.View;

import com.ixnevia.android.utils.CustomListToggle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RightOptionClickListener implements View.OnClickListener {
    public final Function0 callback;
    public final CustomListToggle toggle;

    public RightOptionClickListener(final Function0 callback, final CustomListToggle customListToggle) {
        this.callback = callback;
        this.toggle = customListToggle;
    }

    @Override
    public final void onClick(final View view) {
        final CustomListToggle customListToggle = this.toggle;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(customListToggle, "this$0");
        // If the callback throws, rightOptionSelected is skipped and the toggle keeps its prior
        // selection.
        callback.invoke();
        customListToggle.rightOptionSelected();
    }
}
