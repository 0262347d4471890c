/*
 * Hides the video module when the task runs by calling hideModule on the stored RIVideoModule. The
 * task throws first if that module is null.
 */
package app.homescreen.modules.actions;

import com.cyrolor.framework.nnhomescreens.modules.BaseModule;
import com.ixnevia.android.homescreen.modules.RIVideoModule;

import kotlin.jvm.internal.Intrinsics;

public final class VideoHideRunnable implements Runnable {
    public final RIVideoModule module;

    public VideoHideRunnable(RIVideoModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.hideModule();
    }
}
