/*
 * Editor-action listener for the store search field. The search IME action or an Enter key event
 * submits the field's text to the presenter's searchStore. Focus is cleared before the search
 * starts. The return value tells the framework whether this listener consumed the event.
 */
package app.garrilin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevia.android.checkout.garrilin.GarriLinActivity;

import app.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final GarriLinActivity activity;

    public SearchSubmitListener(final GarriLinActivity garriLinActivity) {
        this.activity = garriLinActivity;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        boolean handled;
        // Search IME action or Enter key
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            handled = true;
        }
        else if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // keyEvent is null for IME-triggered actions, so it is checked before getKeyCode is
            // read.
            handled = true;
        }
        else {
            // Other actions return false, so the default editor handling still runs.
            handled = false;
        }
        if (handled) {
            final int searchViewId = ViewIds.search_view;
            ((EditText)activity.findViewById(searchViewId)).clearFocus();
            // The text is sent as typed, and an empty field still triggers searchStore.
            activity.getPresenter().searchStore(((EditText)activity.findViewById(searchViewId)).getText().toString());
        }
        return handled;
    }
}
