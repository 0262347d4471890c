/*
 * Follows the same steps as the edit button listener: mark the season update dismissed on the
 * module, then perform GOTO_PERSONALISE_EDIT. The link and the button therefore leave the module
 * in the same state.
 */
package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.homescreen.modules.RIJustForYouModule;

import app.DeepLinkHandler;

import kotlin.jvm.internal.Intrinsics;

public final class PersonaliseEditLinkListener implements View.OnClickListener {
    public final RIJustForYouModule module;

    public PersonaliseEditLinkListener(RIJustForYouModule module) {
        this.module = module;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.onSeasonUpdateDismissed();
        module.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_PERSONALISE_EDIT"));
    }
}
