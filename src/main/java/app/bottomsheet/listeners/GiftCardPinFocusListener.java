/*
 * Validates the gift card PIN when its field loses focus. If the sheet's entryInProgress flag is
 * set, that focus loss just clears the flag and skips validation.
 */
package app.bottomsheet.listeners;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet;

import app.ViewIds;

/**
 * Listener to handle the gift card pin focus change.
 */
public final class GiftCardPinFocusListener implements View.OnFocusChangeListener {
    public final GiftCardBottomSheet sheet;

    public GiftCardPinFocusListener(GiftCardBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (sheet.getEntryInProgress()) {
                sheet.setEntryInProgress(false);
            } else {
                View root = sheet.getView();
                // The field is read through the sheet's current view each time. An empty PIN of
                // length 0 is not passed to validatePin, and any non-empty text goes through
                // unchanged.
                if (String.valueOf(((TextInputEditText) (root == null ? null
                        : root.findViewById(ViewIds.gift_card_pin_edit))).getText()).length() > 0) {
                    View currentRoot = sheet.getView();
                    sheet.validatePin(String.valueOf(((TextInputEditText) (currentRoot != null
                            ? currentRoot.findViewById(ViewIds.gift_card_pin_edit) : null)).getText()));
                }
            }
        }
    }
}
