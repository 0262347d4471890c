/*
 * Click listener for a promo dialog's primary button. It reads the host's primaryAction when
 * clicked and, if set, invokes it with the dialog. With a null action the click does nothing, and
 * this listener does not dismiss the dialog.
 */
package app.extensions;

import android.content.DialogInterface;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DialogPositiveListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final PromoDialog host;

    public DialogPositiveListener(final PromoDialog promoDialog, final androidx.appcompat.app.AlertDialog dialog) {
        this.host = promoDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final androidx.appcompat.app.AlertDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(host, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        // Fetched per click, so later changes to primaryAction on the host take effect.
        final Function1<DialogInterface, Unit> primaryAction = host.primaryAction;
        if (primaryAction != null) {
            primaryAction.invoke(dialog);
        }
    }
}
