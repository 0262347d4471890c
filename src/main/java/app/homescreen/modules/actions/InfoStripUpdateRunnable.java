/*
 * Shows a given info strip list on the module when run, unlike the refresh task, which reuses the
 * module's own list. Both the module and the captured list must be non-null, or the task throws.
 */
package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.modules.RIInfoStripModule;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InfoStripUpdateRunnable implements Runnable {
    public final RIInfoStripModule module;
    public final List infoStripList;

    public InfoStripUpdateRunnable(RIInfoStripModule module, List infoStripList) {
        this.module = module;
        this.infoStripList = infoStripList;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(module, "this$0");
        Intrinsics.checkNotNullParameter(infoStripList, "$infoStripList");
        module.showInfoStrip(infoStripList);
    }
}
