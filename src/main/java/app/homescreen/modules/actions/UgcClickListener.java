/*
 * On a tap, builds a GOTO_UGC action with no arguments and has the user generated content module
 * perform it. Nothing about the tapped view or a single item is passed along.
 */
package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.homescreen.modules.RIUserGeneratedContentModule;

import app.DeepLinkHandler;

import kotlin.jvm.internal.Intrinsics;

public final class UgcClickListener implements View.OnClickListener {
    public final RIUserGeneratedContentModule module;

    public UgcClickListener(RIUserGeneratedContentModule module) {
        this.module = module;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_UGC"));
    }
}
