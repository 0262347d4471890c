package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.modules.RIInfoStripModule;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a given strip list on the module when posted, typically on the main thread.
 */
public final class InfoStripUpdateRunnable implements Runnable {
    public final RIInfoStripModule module;
    public final List infoStripList;

    public InfoStripUpdateRunnable(RIInfoStripModule module, List list) {
        this.module = module;
        this.infoStripList = list;
    }

    @Override
    public final void run() {
        RIInfoStripModule infoStripModule = this.module;
        List list = this.infoStripList;
        Intrinsics.checkNotNullParameter(infoStripModule, "this$0");
        Intrinsics.checkNotNullParameter(list, "$infoStripList");
        // The list is the one captured at construction, not the module's current strips.
        infoStripModule.showInfoStrip(list);
    }
}
