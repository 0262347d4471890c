/*
 * Adapts a no-argument function to Runnable; run() invokes the function and throws first if the
 * function is null.
 */
package app.checkout.delivery.preference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class OrderSummaryBlockRunnable implements Runnable {
    public final Function0 block;

    public OrderSummaryBlockRunnable(Function0 block) {
        this.block = block;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(block, "$block");
        block.invoke();
    }


}
