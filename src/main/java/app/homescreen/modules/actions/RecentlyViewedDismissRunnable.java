/*
 * Calls hideModule on the recently viewed module when run, just as RecentlyViewedHideRunnable
 * does. It does nothing beyond hiding, after a null check on the module.
 */
package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.modules.RIRecentlyViewedModule;

import kotlin.jvm.internal.Intrinsics;

public final class RecentlyViewedDismissRunnable implements Runnable {
    public final RIRecentlyViewedModule module;

    public RecentlyViewedDismissRunnable(RIRecentlyViewedModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.hideModule();
    }
}
