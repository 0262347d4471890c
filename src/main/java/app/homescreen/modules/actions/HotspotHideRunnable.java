/*
 * Hides the hotspot module when run by calling hideModule on the stored RIHotspotModule. The task
 * throws at the not-null check if no module was given.
 */
package app.homescreen.modules.actions;

import com.cyrolor.framework.nnhomescreens.modules.BaseModule;
import com.ixnevia.android.homescreen.modules.RIHotspotModule;

import kotlin.jvm.internal.Intrinsics;

public final class HotspotHideRunnable implements Runnable {
    public final RIHotspotModule module;

    public HotspotHideRunnable(RIHotspotModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.hideModule();
    }
}
