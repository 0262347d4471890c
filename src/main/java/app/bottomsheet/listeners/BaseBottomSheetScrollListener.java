/*
 * Scroll listener that gives the sheet's header a shadow only while the scroll content has moved
 * away from its top edge. It does this by setting the header layout's elevation on every scroll
 * change.
 */
package app.bottomsheet.listeners;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ViewIds;
import com.cyrolor.framework.nnbase.extensions.GlobalExtKt;
import com.ixnevia.android.utils.bottomsheets.BaseBottomSheet;

public final class BaseBottomSheetScrollListener implements NestedScrollView.OnScrollChangeListener {

    public final BaseBottomSheet sheet;

    public BaseBottomSheetScrollListener(BaseBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // canScrollVertically(-1) is true once the content has been scrolled down. For example,
        // after scrolling 40 px the header gets dpToPx(5) elevation, and back at zero scroll it
        // returns to 0.
        boolean canScrollUp = v.canScrollVertically(-1);
        if (canScrollUp) {
            View root = sheet.getView();
            ((ConstraintLayout) (root != null ? root.findViewById(ViewIds.bottomsheet_header_layout) : null))
                    .setElevation(GlobalExtKt.dpToPx(5));
        } else {
            View root = sheet.getView();
            ((ConstraintLayout) (root != null ? root.findViewById(ViewIds.bottomsheet_header_layout) : null))
                    .setElevation(0.0F);
        }
    }

}
