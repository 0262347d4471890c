package app.bottomsheet.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.cyrolor.framework.nnbase.extensions.BooleanUtils;
import com.ixnevia.android.utils.bottomsheets.BaseBottomSheet;

/**
 * On each layout pass, picks the soft input mode from the view's window focus.
 */
public final class BaseBottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaseBottomSheet sheet;
    public final View view;

    public BaseBottomSheetLayoutListener(BaseBottomSheet sheet, View view) {
        this.sheet = sheet;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // Skipped once the sheet is detached, since its dialog and window may be gone.
        if (sheet.isAdded()) {
            Dialog dialog = sheet.getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    Integer softInputMode = BooleanUtils.then(view.hasWindowFocus(), SoftInputModeProvider.INSTANCE);
                    // When the view has no window focus, BooleanUtils.then yields null and the
                    // fallback SOFT_INPUT_ADJUST_NOTHING is used.
                    int mode = softInputMode == null ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING : softInputMode.intValue();
                    // Set only on a change: each set lays the window out again, which calls this again.
                    if (window.getAttributes().softInputMode != mode) window.setSoftInputMode(mode);
                }
            }
        }
    }

}
