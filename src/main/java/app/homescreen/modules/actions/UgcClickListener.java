package app.homescreen.modules.actions;

import android.view.View;

import com.cyrolor.framework.nnhomescreens.modules.BaseModule;
import com.ixnevia.android.homescreen.modules.RIUserGeneratedContentModule;

import app.DeepLinkHandler;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends a tap on the user generated content module to that screen as a deep link action.
 */
public final class UgcClickListener implements View.OnClickListener {
    public final RIUserGeneratedContentModule module;

    public UgcClickListener(RIUserGeneratedContentModule module) {
        this.module = module;
    }

    @Override
    public final void onClick(View view) {
        BaseModule baseModule = this.module;
        Intrinsics.checkNotNullParameter(baseModule, "this$0");
        // The action name must be one the deep link handler recognises.
        baseModule.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_UGC"));
    }
}
