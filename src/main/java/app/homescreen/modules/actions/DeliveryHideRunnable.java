/*
 * Hides the delivery module when run. The task holds only the RIDeliveryModule and calls its
 * hideModule after a check that throws if the module is null.
 */
package app.homescreen.modules.actions;

import com.cyrolor.framework.nnhomescreens.modules.BaseModule;
import com.ixnevia.android.homescreen.modules.RIDeliveryModule;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveryHideRunnable implements Runnable {
    public final RIDeliveryModule module;

    public DeliveryHideRunnable(RIDeliveryModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.hideModule();
    }
}
