/*
 * Swaps the collection sheet's search field between showing the current location label and
 * accepting a new query. On gaining focus while the field still shows currentLocationLabel, it
 * sets searchPending, clears the text and opens the keyboard. On losing focus while searchPending
 * is set, it puts the label back. searchPending lives on the sheet and is not cleared here.
 */
package app.bottomsheet.listeners;

import android.text.Editable;
import android.view.View;

import com.ixnevia.android.R;
import com.cyrolor.framework.nnbase.extensions.ViewVisibility;
import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.utils.bottomsheets.CollectionBottomSheet;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionSearchFocusListener implements View.OnFocusChangeListener {
    public final TextInputEditText searchEdit;
    public final CollectionBottomSheet bottomSheet;

    public CollectionSearchFocusListener(TextInputEditText textInputEditText, CollectionBottomSheet collectionBottomSheet) {
        this.searchEdit = textInputEditText;
        this.bottomSheet = collectionBottomSheet;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
        if (hasFocus) {
            Editable text = ((TextInputEditText) searchEdit.findViewById(R.id.collection_search_edit)).getText();
            // areEqual compares by value and accepts nulls, so a null text matches only a null
            // label; any other text, such as a typed query, leaves the field alone.
            if (Intrinsics.areEqual(text == null ? null : text.toString(), bottomSheet.currentLocationLabel)) {
                bottomSheet.searchPending = true;
                ((TextInputEditText) searchEdit.findViewById(R.id.collection_search_edit)).setText("");
                TextInputEditText searchField = (TextInputEditText) searchEdit.findViewById(R.id.collection_search_edit);
                Intrinsics.checkNotNullExpressionValue(searchField, "collection_search_edit");
                ViewVisibility.showKeyboard(searchField);
                return;
            }
        }
        // Reached on focus loss, or on focus gain with text other than the label, which the
        // !hasFocus check filters out.
        if (!hasFocus && (bottomSheet.searchPending)) {
            ((TextInputEditText) searchEdit.findViewById(R.id.collection_search_edit)).setText(bottomSheet.currentLocationLabel);
        }
    }
}
