/*
 * Handles the keyboard Done action on the collection details sheet. It copies the first and last
 * name fields into the shared CheckoutSession data, passes the mobile field's text to the sheet's
 * onSubmit callback when one is set, then dismisses the sheet. The names are written to the
 * session before the callback runs, so the callback can read them from CheckoutSession.
 */
package app.bottomsheet.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixnevia.android.R;
import app.checkout.callbacks.CheckoutSession;
import app.checkout.callbacks.CheckoutState;
import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.utils.bottomsheets.CollectionDetailsBottomSheet;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionDetailsActionListener implements TextView.OnEditorActionListener {
    public final CollectionDetailsBottomSheet detailsBottomSheet;

    public CollectionDetailsActionListener(CollectionDetailsBottomSheet collectionDetailsBottomSheet) {
        this.detailsBottomSheet = collectionDetailsBottomSheet;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(detailsBottomSheet, "this$0");
        // Any other action returns false and leaves the form untouched.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // Each field lookup re-reads the sheet's current view, and String.valueOf turns a null
        // Editable into the four-character text "null" rather than an empty string.
        CheckoutState data = CheckoutSession.INSTANCE.getData();
        View firstNameRoot = detailsBottomSheet.getView();
        View mobileInputView = null;
        data.setFirstName(String.valueOf(((TextInputEditText) (firstNameRoot == null ? null : firstNameRoot.findViewById(R.id.bottomsheet_collection_first_name))).getText()));
        CheckoutState data2 = CheckoutSession.INSTANCE.getData();
        View lastNameRoot = detailsBottomSheet.getView();
        data2.setLastName(String.valueOf(((TextInputEditText) (lastNameRoot == null ? null : lastNameRoot.findViewById(R.id.bottomsheet_collection_last_name))).getText()));
        // With no onSubmit callback the mobile field is never read, but the names are still saved
        // and the sheet still closes.
        Function1 onSubmit = detailsBottomSheet.onSubmit;
        if (onSubmit != null) {
            View mobileRoot = detailsBottomSheet.getView();
            if (mobileRoot != null) {
                mobileInputView = mobileRoot.findViewById(R.id.bottomsheet_mobile_input);
            }
            onSubmit.invoke(String.valueOf(((TextInputEditText) mobileInputView).getText()));
        }
        // Returning true marks the Done action as consumed, so the editor does no default handling
        // of its own.
        detailsBottomSheet.dismiss();
        return true;
    }
}
