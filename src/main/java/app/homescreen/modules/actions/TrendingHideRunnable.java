/*
 * Hides the trending module when the task runs by calling hideModule on the stored
 * RITrendingModule. The task throws first if that module is null.
 */
package app.homescreen.modules.actions;

import com.cyrolor.framework.nnhomescreens.modules.BaseModule;
import com.ixnevia.android.homescreen.modules.RITrendingModule;

import kotlin.jvm.internal.Intrinsics;

public final class TrendingHideRunnable implements Runnable {
    public final RITrendingModule module;

    public TrendingHideRunnable(RITrendingModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.hideModule();
    }
}
