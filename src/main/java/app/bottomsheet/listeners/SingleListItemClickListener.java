/*
 * Handles a tap on one item of a single-list sheet; items whose isClickEnabled is false do
 * nothing. Otherwise the sheet is marked as clicked, the item goes to the sheet's callback, and
 * the dialog may close.
 */
package app.bottomsheet.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixnevia.android.utils.bottomsheets.SingleListBottomSheet;
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface;

import kotlin.jvm.functions.Function1;

/**
 * Listener to handle clicks on list items.
 */
public final class SingleListItemClickListener implements View.OnClickListener {
    public final BottomsheetInterface item;
    public final SingleListBottomSheet sheet;

    public SingleListItemClickListener(BottomsheetInterface item, SingleListBottomSheet sheet) {
        this.item = item;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        if (item.isClickEnabled()) {
            sheet.setButtonClicked(true);
            Function1 onItemClick = sheet.getCallback();
            if (onItemClick != null) {
                onItemClick.invoke(item);
            }
            Dialog dialog = sheet.getDialog();
            // The dialog closes only when the sheet asks to dismiss on selection and still has a
            // dialog.
            if (dialog != null && sheet.getDismissOnSelection()) {
                dialog.dismiss();
            }
        }
    }

}
