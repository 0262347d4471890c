/*
 * Has the same effect as TrendingHideRunnable: when run, it checks the stored RITrendingModule for
 * null and calls its hideModule. No other state is touched.
 */
package app.homescreen.modules.actions;

import com.cyrolor.framework.nnhomescreens.modules.BaseModule;
import com.ixnevia.android.homescreen.modules.RITrendingModule;

import kotlin.jvm.internal.Intrinsics;

public final class TrendingModuleHideRunnable implements Runnable {
    public final RITrendingModule module;

    public TrendingModuleHideRunnable(RITrendingModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.hideModule();
    }
}
