/*
 * Redraws the info strip module from the list it already holds. When the task runs, the result of
 * getInfoStrips is passed straight back into showInfoStrip.
 */
package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.modules.RIInfoStripModule;

import kotlin.jvm.internal.Intrinsics;

public final class InfoStripRefreshRunnable implements Runnable {
    public final RIInfoStripModule module;

    public InfoStripRefreshRunnable(RIInfoStripModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.showInfoStrip(module.getInfoStrips());
    }
}
