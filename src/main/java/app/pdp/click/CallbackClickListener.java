/*
 * Adapts a Kotlin no-argument function to a click listener: each click, whatever view was clicked,
 * invokes the stored callback once.
 */
package app.pdp.click;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackClickListener implements View.OnClickListener {
    public final Function0 callback;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.callback, "$callback");
        this.callback.invoke();
    }

    public CallbackClickListener(Function0 callback) {
        this.callback = callback;
    }
}
