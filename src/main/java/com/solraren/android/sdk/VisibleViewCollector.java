/*
 * Collects the views under a root that pass three tests. For each view and view group
 * ViewTreeTraverser reports, it keeps those that are VISIBLE, fall inside a w by h area by
 * RectUtil.isInBounds, and are attached to a window. Location is taken in screen coordinates, so w
 * and h must describe a screen-space area, not a parent's. Matches are added to a
 * WeakReferenceList in the order the traverser reports them.
 */
package com.solraren.android.sdk;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class VisibleViewCollector {

    public WeakReferenceList<View> collectVisibleViews(ViewGroup topContentView, final int w, final int h) {

        final WeakReferenceList<View> visibleViews = new WeakReferenceList<>();

        ViewTreeTraverser.create(new ViewTreeTraverser.ViewTreeListener() {
            @Override
            public void onView(View view) {
                collectIfVisible(view);
            }

            @Override
            public void onViewGroup(ViewGroup viewGroup) {
                collectIfVisible(viewGroup);
            }

            public final boolean isInBounds(View view) {
                int[] locationOnScreen = new int[2];
                view.getLocationOnScreen(locationOnScreen);
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();
                return RectUtil.isInBounds(locationOnScreen[0], locationOnScreen[1], viewWidth, viewHeight, w, h);
            }

            public final void collectIfVisible(View view) {
                // The cheap visibility test runs first, and && stops at the first failed test, so
                // screen location is only computed for visible views.
                if (isVisible(view) && isInBounds(view) && isAttached(view)) {
                    visibleViews.add(view);
                }
            }

            public final boolean isAttached(View view) {
                return ViewCompat.isAttachedToWindow(view);
            }

            public final boolean isVisible(View view) {
                return view.getVisibility() == View.VISIBLE;
            }
        }).traverse(topContentView);

        return visibleViews;
    }
}
