/*
 * Hides the recently viewed module when the task runs by calling hideModule on the stored
 * RIRecentlyViewedModule. A null module makes the check throw instead.
 */
package app.homescreen.modules.actions;

import com.cyrolor.framework.nnhomescreens.modules.BaseModule;
import com.ixnevia.android.homescreen.modules.RIRecentlyViewedModule;

import kotlin.jvm.internal.Intrinsics;

public final class RecentlyViewedHideRunnable implements Runnable {
    public final RIRecentlyViewedModule module;

    public RecentlyViewedHideRunnable(RIRecentlyViewedModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.hideModule();
    }
}
