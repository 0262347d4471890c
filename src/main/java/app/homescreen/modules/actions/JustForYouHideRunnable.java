/*
 * Hides the JustForYou module when the task runs by calling hideModule on the stored
 * RIJustForYouModule. The task throws first if that module is null.
 */
package app.homescreen.modules.actions;

import com.cyrolor.framework.nnhomescreens.modules.BaseModule;
import com.ixnevia.android.homescreen.modules.RIJustForYouModule;

import kotlin.jvm.internal.Intrinsics;

public final class JustForYouHideRunnable implements Runnable {
    public final RIJustForYouModule module;

    public JustForYouHideRunnable(RIJustForYouModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.hideModule();
    }
}
