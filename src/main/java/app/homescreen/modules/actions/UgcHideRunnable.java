/*
 * Hides the user generated content module when the task runs by calling hideModule on the stored
 * RIUserGeneratedContentModule. The task throws first if the module is null.
 */
package app.homescreen.modules.actions;

import com.cyrolor.framework.nnhomescreens.modules.BaseModule;
import com.ixnevia.android.homescreen.modules.RIUserGeneratedContentModule;

import kotlin.jvm.internal.Intrinsics;

public final class UgcHideRunnable implements Runnable {
    public final RIUserGeneratedContentModule module;

    public UgcHideRunnable(RIUserGeneratedContentModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.hideModule();
    }
}
