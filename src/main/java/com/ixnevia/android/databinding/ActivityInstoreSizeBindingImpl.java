/*
 * Concrete binding for activity_instore_size. The constructor walks the inflated tree once, places
 * each view into a 13-slot array, and hands the slots to the parent in its parameter order.
 * Nothing in the layout receives values, so the dirty-flag methods only record and clear one
 * invalidation bit.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators;
import com.ixnevia.android.R;
import com.ixnevia.android.views.RIImageCarousel;

public class ActivityInstoreSizeBindingImpl extends ActivityInstoreSizeBinding  {

    /**
     * Maps each view id to its slot in the bindings array, with slot 0 being the root. For
     * example, R.id.scan_item_button maps to 12, so bindings[12] becomes scanItemButton.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.instore_container, 1);
        sViewsWithIds.put(R.id.scan_image_container, 2);
        sViewsWithIds.put(R.id.scan_product_details_image, 3);
        sViewsWithIds.put(R.id.scan_product_details_image_indicators, 4);
        sViewsWithIds.put(R.id.scan_basic_info_layout, 5);
        sViewsWithIds.put(R.id.scan_item_price_text, 6);
        sViewsWithIds.put(R.id.scan_item_description, 7);
        sViewsWithIds.put(R.id.scan_stock_info_layout, 8);
        sViewsWithIds.put(R.id.scan_item_size_text, 9);
        sViewsWithIds.put(R.id.scan_stock_info_text, 10);
        sViewsWithIds.put(R.id.scan_stock_check_stores, 11);
        sViewsWithIds.put(R.id.scan_item_button, 12);
    }
    @NonNull
    public final ScrollView mboundView0;

    public ActivityInstoreSizeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length is 13: the root at index 0 plus the twelve ids at slots 1 to 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ActivityInstoreSizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[5]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[12]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (RIImageCarousel) bindings[3]
            , (NNPagerIndicators) bindings[4]
            , (TextView) bindings[11]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[10]
            );
        // Only the root carries a binding tag here, so it is the only tag cleared. setRootTag then
        // stores this binding on the root view.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers ran before this body, so mDirtyFlags starts as all ones and is
        // replaced here by 0x1 before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings has run after the last invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags and writes to no view.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
