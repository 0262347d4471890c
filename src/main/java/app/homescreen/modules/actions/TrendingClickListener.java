/*
 * On a tap, builds a GOTO_TRENDING action with no arguments and lets the trending module perform
 * it. The view passed to onClick is not used, and no item data travels with the action.
 */
package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.homescreen.modules.RITrendingModule;

import app.DeepLinkHandler;

import kotlin.jvm.internal.Intrinsics;

public final class TrendingClickListener implements View.OnClickListener {
    public final RITrendingModule module;

    public TrendingClickListener(RITrendingModule module) {
        this.module = module;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_TRENDING"));
    }
}
