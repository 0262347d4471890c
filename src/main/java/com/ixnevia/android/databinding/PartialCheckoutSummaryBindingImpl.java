/*
 * Concrete binding for partial_checkout_summary: it locates the layout's 18 views once and hands
 * them to the parent's fields. Construction runs mapBindings, then the private constructor, then
 * invalidateAll, which marks the binding dirty and schedules executeBindings. That pass only
 * clears the dirty flag, because the layout declares no variables and observes no fields.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;
import com.ixnevia.android.views.MaxHeightScrollView;

public class PartialCheckoutSummaryBindingImpl extends PartialCheckoutSummaryBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * highest slot is 17 and the array length passed to mapBindings is 18.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sticky_detail_scroll, 1);
        sViewsWithIds.put(R.id.sticky_detail_container, 2);
        sViewsWithIds.put(R.id.sticky_white_block, 3);
        sViewsWithIds.put(R.id.sticky_total_text, 4);
        sViewsWithIds.put(R.id.sticky_total_text_collapsed, 5);
        sViewsWithIds.put(R.id.sticky_total_shipping, 6);
        sViewsWithIds.put(R.id.sticky_total_shipping_collapsed, 7);
        sViewsWithIds.put(R.id.sticky_total_icon, 8);
        sViewsWithIds.put(R.id.sticky_total_value, 9);
        sViewsWithIds.put(R.id.sticky_total_value_collapsed, 10);
        sViewsWithIds.put(R.id.sticky_total_layout, 11);
        sViewsWithIds.put(R.id.sticky_total_collapsed_layout, 12);
        sViewsWithIds.put(R.id.sticky_summary_button, 13);
        sViewsWithIds.put(R.id.sticky_terms_text, 14);
        sViewsWithIds.put(R.id.sticky_terms_layout, 15);
        sViewsWithIds.put(R.id.sticky_start_guideline, 16);
        sViewsWithIds.put(R.id.sticky_end_guideline, 17);
    }

    /**
     * mapBindings walks the view tree under root once and fills an Object[18] using sViewsWithIds,
     * so no findViewById calls follow.
     */
    public PartialCheckoutSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // the layout has no included layouts
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }
    private PartialCheckoutSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slots from sViewsWithIds, not the parameter order. For example,
        // stickyDetailContainer comes from bindings[2] because sticky_detail_container is mapped
        // to 2, and stickySummary comes from bindings[0], the root.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (MaxHeightScrollView) bindings[1]
            , (Guideline) bindings[17]
            , (Guideline) bindings[16]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[13]
            , (Group) bindings[15]
            , (TextView) bindings[14]
            , (Group) bindings[12]
            , (ImageView) bindings[8]
            , (Group) bindings[11]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (View) bindings[3]
            );
        // Clears the tag the root carried for lookup during inflation. setRootTag then stores this
        // binding on the root view so a later bind or lookup can find it.
        this.stickySummary.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because it requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with all bits set, since its initializer runs once the parent
                // constructor returns. This call from the constructor then narrows it to 0x1, the
                // only dirty bit, which stands for the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed: the parent was given a local field count of 0, so there is no field
        // change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        // With no binding expressions to evaluate, a pass only resets the flag, which makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
