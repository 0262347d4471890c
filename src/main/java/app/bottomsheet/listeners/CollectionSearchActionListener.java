/*
 * Runs a search on the collection sheet when the keyboard's Search action is pressed in the search
 * field. It cancels the sheet's searchTimer before searching, passes the field's current text to
 * search, then hides the keyboard.
 */
package app.bottomsheet.listeners;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixnevia.android.R;
import com.cyrolor.framework.nnbase.extensions.ViewVisibility;
import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.utils.bottomsheets.CollectionBottomSheet;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionSearchActionListener implements TextView.OnEditorActionListener {
    public final CollectionBottomSheet bottomSheet;
    public final TextInputEditText searchEdit;

    public CollectionSearchActionListener(CollectionBottomSheet collectionBottomSheet, TextInputEditText textInputEditText) {
        this.bottomSheet = collectionBottomSheet;
        this.searchEdit = textInputEditText;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
        // Other actions return false so the default handling still applies.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        bottomSheet.searchTimer.cancel();
        // findViewById on a view matches the view itself when its own id is
        // collection_search_edit, so this can resolve to searchEdit.
        Editable text = ((TextInputEditText) searchEdit.findViewById(R.id.collection_search_edit)).getText();
        String searchText = null;
        if (text != null) {
            searchText = text.toString();
        }
        // A missing text becomes the empty string, so search always gets a non-null value; a
        // cleared field searches for "".
        if (searchText == null) {
            searchText = "";
        }
        bottomSheet.search(searchText);
        Intrinsics.checkNotNullExpressionValue(searchEdit, "");
        ViewVisibility.hideKeyboard(searchEdit);
        // True consumes the Search action.
        return true;
    }
}
