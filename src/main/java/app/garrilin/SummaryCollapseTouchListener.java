/*
 * Touch listener that collapses the summary on every touch. It also hides the keyboard when the
 * touch falls outside the search field. It returns false, so the touch still reaches the view's
 * own handling.
 */
package app.garrilin;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ixnevia.android.checkout.garrilin.GarriLinActivity;

import app.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class SummaryCollapseTouchListener implements View.OnTouchListener {
    public final GarriLinActivity activity;

    public SummaryCollapseTouchListener(final GarriLinActivity garriLinActivity) {
        this.activity = garriLinActivity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Runs for every touch event, including moves and releases, and not only for the first
        // down.
        activity.collapseSummary();
        // The hit rect is in the search field's parent coordinates and is compared with the
        // event's x and y, which are relative to the touched view and truncated to int.
        final Rect rect = new Rect();
        ((EditText)activity.findViewById(ViewIds.search_view)).getHitRect(rect);
        // Touches outside the search field hide the keyboard
        if (!rect.contains((int)motionEvent.getX(), (int)motionEvent.getY())) {
            activity.dismissKeyboard();
        }
        return false;
    }
}
