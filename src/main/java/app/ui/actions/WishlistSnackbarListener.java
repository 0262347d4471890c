/*
 * On click, sends a GOTO_WISHLIST action to the host view holder's action callback and then
 * dismisses the snackbar.
 */
package app.ui.actions;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.DeepLinkHandler;

public final class WishlistSnackbarListener implements View.OnClickListener
{

    public final ProductViewHolder host;
    public final Snackbar          snackbar;

    public WishlistSnackbarListener(final ProductViewHolder host, final Snackbar snackbar)
    {
        this.host = host;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View v)
    {
        this.host.actionCallback.invoke(DeepLinkHandler.FACTORY.buildAction("GOTO_WISHLIST"));
        // Dismissal comes after the action is sent, so the callback runs while the snackbar is
        // still shown.
        this.snackbar.dismiss();
    }
}
