/*
 * Calls hideModule on the stored RICountDownModule wherever a Runnable is expected. The captured
 * module is checked for null first, and the task throws if it is missing.
 */
package app.homescreen.modules.actions;

import com.cyrolor.framework.nnhomescreens.modules.BaseModule;
import com.ixnevia.android.homescreen.modules.RICountDownModule;

import kotlin.jvm.internal.Intrinsics;

public final class CountDownHideRunnable implements Runnable {
    public final RICountDownModule module;

    public CountDownHideRunnable(RICountDownModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.hideModule();
    }
}
