/*
 * Runnable wrapping one recently viewed module; each run calls hideModule on it, so hiding can be
 * queued as a plain task.
 */
package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.modules.RIRecentlyViewedModule;

public final class RecentlyViewedHideTask implements Runnable {
    public final RIRecentlyViewedModule module;

    public RecentlyViewedHideTask(RIRecentlyViewedModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        module.hideModule();
    }

}
