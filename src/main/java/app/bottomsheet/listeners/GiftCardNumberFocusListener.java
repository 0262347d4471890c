/*
 * Validates the gift card number when its field loses focus. If the sheet's entryInProgress flag
 * is set, that one focus loss only clears the flag instead.
 */
package app.bottomsheet.listeners;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet;

import app.ViewIds;

/**
 * Listener to handle the gift card number focus change.
 */
public final class GiftCardNumberFocusListener implements View.OnFocusChangeListener {
    public final GiftCardBottomSheet sheet;

    public GiftCardNumberFocusListener(GiftCardBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (sheet.getEntryInProgress()) {
                sheet.setEntryInProgress(false);
            } else {
                View root = sheet.getView();
                // An empty field skips validation: text "" has length 0, so validateCardNumber is
                // not called, while "1234" is passed on as it is.
                if (String.valueOf(((TextInputEditText) (root == null ? null
                        : root.findViewById(ViewIds.gift_card_number_edit))).getText()).length() > 0) {
                    View currentRoot = sheet.getView();
                    sheet.validateCardNumber(String.valueOf(((TextInputEditText) (currentRoot != null
                            ? currentRoot.findViewById(ViewIds.gift_card_number_edit) : null)).getText()));
                }
            }
        }
    }
}
