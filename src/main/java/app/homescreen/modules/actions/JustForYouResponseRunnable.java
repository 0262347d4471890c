/*
 * Delivers a loaded JustForYou result to the module's onResponse when the task runs. The result is
 * handled on whatever thread runs the task. Both captured values are checked for null first.
 */
package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.model.JustForYou;
import com.ixnevia.android.homescreen.modules.RIJustForYouModule;

import kotlin.jvm.internal.Intrinsics;

public final class JustForYouResponseRunnable implements Runnable {
    public final JustForYou justForYou;
    public final RIJustForYouModule module;

    public JustForYouResponseRunnable(RIJustForYouModule module, JustForYou justForYou) {
        this.module = module;
        this.justForYou = justForYou;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(module, "this$0");
        Intrinsics.checkNotNullParameter(justForYou, "$it");
        module.onResponse(justForYou);
    }
}
