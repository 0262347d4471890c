package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.modules.RIInfoStripModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs the app action the web proxy found for an info strip link through the module.
 */
public final class InfoStripActionHandler implements Function1<String, Unit> {
    public final RIInfoStripModule module;

    public InfoStripActionHandler(RIInfoStripModule module) {
        this.module = module;
    }

    @Override
    public final Unit invoke(String action) {
        this.module.performAction(action);
        return Unit.INSTANCE;
    }
}
