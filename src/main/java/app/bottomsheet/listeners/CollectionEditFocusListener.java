/*
 * Reacts when the bound field gains focus by hiding the keyboard and opening the collection
 * sheet's country picker, instead of letting the field take typed input. When the activity reports
 * the keyboard still open, the picker is opened through CollectionRefreshRunnable after a delay
 * rather than at once; losing focus does nothing.
 */
package app.bottomsheet.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.cyrolor.framework.nnbase.extensions.BooleanUtils;
import com.cyrolor.framework.nnbase.extensions.ViewVisibility;
import com.ixnevia.android.utils.bottomsheets.CollectionBottomSheet;
import com.ixnevia.android.utils.keyboard.KeyboardVisibilityKt;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionEditFocusListener implements View.OnFocusChangeListener {
    public final EditText editText;
    public final CollectionBottomSheet bottomSheet;

    public CollectionEditFocusListener(EditText editText, CollectionBottomSheet collectionBottomSheet) {
        this.editText = editText;
        this.bottomSheet = collectionBottomSheet;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(editText, "$this_apply");
        Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
        if (hasFocus) {
            ViewVisibility.hideKeyboard(editText);
            FragmentActivity lifecycleActivity = bottomSheet.getActivity();
            // Stays null when getActivity returns null, so the keyboard check is skipped in that
            // case.
            Boolean keyboardOpen = null;
            if (lifecycleActivity != null) {
                keyboardOpen = Boolean.valueOf(KeyboardVisibilityKt.isKeyboardOpen(lifecycleActivity));
            }
            if (BooleanUtils.orFalse(keyboardOpen)) {
                // The delay is 300 milliseconds; the no-argument Handler posts to the looper of
                // the current thread, here the one delivering the focus event.
                new Handler().postDelayed(new CollectionRefreshRunnable(bottomSheet), 300L);
            } else {
                bottomSheet.showCountryPicker();
            }
        }
    }
}
