/*
 * On a tap, tells the module the season update was dismissed and then opens personalise edit
 * through a GOTO_PERSONALISE_EDIT action. The dismissal call comes first, so it has run by the
 * time the action is performed.
 */
package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.homescreen.modules.RIJustForYouModule;

import app.DeepLinkHandler;

import kotlin.jvm.internal.Intrinsics;

public final class PersonaliseEditButtonListener implements View.OnClickListener {
    public final RIJustForYouModule module;

    public PersonaliseEditButtonListener(RIJustForYouModule module) {
        this.module = module;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(module, "this$0");
        module.onSeasonUpdateDismissed();
        module.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_PERSONALISE_EDIT"));
    }
}
