package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.modules.RIInfoStripModule;

import app.DeepLinkHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens an info strip link that is no app action in the in-app web page.
 */
public final class InfoStripUrlHandler implements Function1<String, Unit> {
    public final RIInfoStripModule module;

    public InfoStripUrlHandler(RIInfoStripModule module) {
        this.module = module;
    }

    @Override
    public final Unit invoke(String url) {
        this.module.performAction(DeepLinkHandler.IntentFactory.buildAction("GOTO_URL", url));
        return Unit.INSTANCE;
    }
}
