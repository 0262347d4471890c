/*
 * Fills the selected stores binding from an inflated tree. The root comes from its layout tag, and
 * the eleven other views are found by id through sViewsWithIds into slots 1 to 11. With no
 * expressions and no observed fields, the dirty flag only records that a pass is pending, and
 * executeBindings just clears it.
 */
package com.ixnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevia.android.R;

public class ActivitySelectedStoresBindingImpl extends ActivitySelectedStoresBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each key is a view id and each value the slot mapBindings stores that view in, covering
        // slots 1 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_container, 1);
        sViewsWithIds.put(2131297438, 2);
        sViewsWithIds.put(R.id.selected_store_address_layout, 3);
        sViewsWithIds.put(R.id.selected_stores_map_icon, 4);
        sViewsWithIds.put(2131297437, 5);
        sViewsWithIds.put(2131297435, 6);
        sViewsWithIds.put(2131297436, 7);
        sViewsWithIds.put(2131297439, 8);
        sViewsWithIds.put(2131297442, 9);
        sViewsWithIds.put(R.id.selected_stores_phone_icon, 10);
        sViewsWithIds.put(2131297443, 11);
    }
    @NonNull
    public final android.widget.RelativeLayout selectedStoresRoot;

    // dirty flag
    public long mDirtyFlags = -1L;

    public ActivitySelectedStoresBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots, the root at 0 plus the eleven views found by id, and no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ActivitySelectedStoresBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order; for
        // example, slot 2 goes to the direction button and slot 1 to the map container.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.webkit.WebView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        // The root is kept here because the superclass has no field for it, and its tag is cleared
        // once stored.
        this.selectedStoresRoot = (android.widget.RelativeLayout) bindings[0];
        this.selectedStoresRoot.setTag(null);
        setRootTag(root);
        // Requests one rebind, whose pass only resets the flag.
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
     * True only between invalidateAll and the next executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing to bind, only clear the dirty flags
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
