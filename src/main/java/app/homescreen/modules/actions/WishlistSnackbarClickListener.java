/*
 * Handles the action on a module's snackbar. It performs a GOTO_WISHLIST action through the
 * JustForYou module and then dismisses the snackbar. Navigation is handed to the module before the
 * dismiss call, so the snackbar is still shown while the action starts.
 */
package app.homescreen.modules.actions;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.ixnevia.android.homescreen.modules.RIJustForYouModule;

import app.DeepLinkHandler;

import kotlin.jvm.internal.Intrinsics;

public final class WishlistSnackbarClickListener implements View.OnClickListener {
    public final RIJustForYouModule module;
    public final Snackbar snackbar;

    public WishlistSnackbarClickListener(RIJustForYouModule module, Snackbar snackbar) {
        this.module = module;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(module, "this$0");
        Intrinsics.checkNotNullParameter(snackbar, "$this_moduleLevelSnackBar");
        module.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_WISHLIST"));
        snackbar.dismiss();
    }
}
