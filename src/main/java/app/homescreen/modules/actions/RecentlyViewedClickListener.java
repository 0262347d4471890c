/*
 * Click handler that builds a GOTO_RECENTLY_VIEWED action through DeepLinkHandler.FACTORY and
 * passes it to the recently viewed module's performAction.
 */
package app.homescreen.modules.actions;

import android.view.View;

import app.DeepLinkHandler;

import com.ixnevia.android.homescreen.modules.RIRecentlyViewedModule;

public final class RecentlyViewedClickListener implements View.OnClickListener {
    public final RIRecentlyViewedModule module;

    public RecentlyViewedClickListener(RIRecentlyViewedModule module) {
        this.module = module;
    }

    @Override
    public final void onClick(View v) {
        // A new action is built on every click; the clicked view is not used.
        module.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_RECENTLY_VIEWED"));
    }

}
