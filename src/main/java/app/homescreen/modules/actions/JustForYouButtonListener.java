package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.homescreen.modules.RIJustForYouModule;

import app.DeepLinkHandler;

/**
 * The just for you empty state's button: a signed-in user goes to choose categories, a
 * signed-out user to the sign-in that leads on to them.
 */
public final class JustForYouButtonListener implements View.OnClickListener {
    public final RIJustForYouModule module;
    public final boolean signedIn;

    public JustForYouButtonListener(RIJustForYouModule module, boolean signedIn) {
        this.module = module;
        this.signedIn = signedIn;
    }

    @Override
    public final void onClick(View view) {
        module.performAction(DeepLinkHandler.FACTORY.buildAction(signedIn ? "GOTO_PERSONALISE_EDIT" : "GOTO_PERSONALISE_LOGIN"));
    }
}
