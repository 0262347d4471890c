/*
 * Hides the banner module when the task runs by calling hideModule on the stored RIBannerModule. A
 * null module makes the not-null check throw before anything is hidden.
 */
package app.homescreen.modules.actions;

import com.cyrolor.framework.nnhomescreens.modules.BaseModule;
import com.ixnevia.android.homescreen.modules.RIBannerModule;

import kotlin.jvm.internal.Intrinsics;

public final class BannerHideRunnable implements Runnable {
    public final RIBannerModule module;

    public BannerHideRunnable(RIBannerModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.hideModule();
    }
}
