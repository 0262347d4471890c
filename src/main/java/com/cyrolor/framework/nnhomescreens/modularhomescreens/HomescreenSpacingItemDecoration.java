/*
 * Gives every RecyclerView item the same four offsets, all taken from a single SectionSpacing.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.HomescreenLayout;

public class HomescreenSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public HomescreenLayout.SectionSpacing spacing;

    public HomescreenSpacingItemDecoration(HomescreenLayout.SectionSpacing spacing) {
        this.spacing = spacing;
    }

    /**
     * Builds the SectionSpacing from raw values; the argument order is top, bottom, left, right.
     */
    public HomescreenSpacingItemDecoration(int top, int bottom, int left, int right) {
        this.spacing = new HomescreenLayout.SectionSpacing(top, bottom, left, right);
    }

    /**
     * Applies the section spacing as the offsets of every item
     */

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // The same offsets apply to each item whatever its position, so two vertically adjacent
        // items are separated by the sum of their touching offsets, bottom plus top.
        outRect.bottom = spacing.getBottom();
        outRect.top = spacing.getTop();
        outRect.left = spacing.getLeft();
        outRect.right = spacing.getRight();
    }
}
