/*
 * Handles a tap on an info strip link by handing its URL to ActionUrlChecker.checkUrlForAction.
 * Two handlers go with it, an InfoStripActionHandler and an InfoStripUrlHandler, both built around
 * the same module. Which of them is used is up to checkUrlForAction.
 */
package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.homescreen.modules.RIInfoStripModule;

import app.extensions.ActionUrlChecker;

import kotlin.jvm.internal.Intrinsics;

public final class InfoStripUrlClickListener implements View.OnClickListener {
    public final String url;
    public final RIInfoStripModule module;

    public InfoStripUrlClickListener(String url, RIInfoStripModule module) {
        this.url = url;
        this.module = module;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(url, "$url");
        Intrinsics.checkNotNullParameter(module, "this$0");
        ActionUrlChecker.INSTANCE.checkUrlForAction(url, new InfoStripActionHandler(module), new InfoStripUrlHandler(module));
    }
}
