/*
 * Hides the user generated content bottom sheet on click by setting the sheet's behaviour to
 * STATE_HIDDEN.
 */
package app.ui.actions;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixnevia.android.usergeneratedcontent.bottomsheet.UserGeneratedContentBottomSheet;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetCollapseListener implements View.OnClickListener
{

    public final UserGeneratedContentBottomSheet sheet;

    public BottomSheetCollapseListener(final UserGeneratedContentBottomSheet sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view)
    {
        BottomSheetBehavior<FrameLayout> bottomSheetBehaviour = this.sheet.bottomsheetBehaviour;
        // A null behaviour means the sheet's lateinit field was never set; the Kotlin intrinsic
        // then throws UninitializedPropertyAccessException, so in that case the null assignment
        // and the setState call below are never reached.
        if (bottomSheetBehaviour == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("bottomsheetBehaviour");
            bottomSheetBehaviour = null;
        }
        bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
