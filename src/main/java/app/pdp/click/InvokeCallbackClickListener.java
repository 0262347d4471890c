/*
 * Click listener that ignores the clicked view and runs the stored Kotlin function once on each
 * click.
 */
package app.pdp.click;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeCallbackClickListener implements View.OnClickListener {
    public final Function0 callback;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Throws if the callback was constructed as null, before anything is invoked.
        Intrinsics.checkNotNullParameter(this.callback, "$callback");
        this.callback.invoke();
    }

    public InvokeCallbackClickListener(Function0 callback) {
        this.callback = callback;
    }
}
