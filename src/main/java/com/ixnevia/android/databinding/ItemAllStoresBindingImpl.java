/*
 * Concrete binding for the store row. The public constructor fills a four-slot bindings array,
 * where the id table puts the title, address and distance text views in slots 1, 2 and 3. Slot 0
 * holds a RelativeLayout that this class keeps in its own rootLayout field, since the parent type
 * has no field for it. There are no variables, so executeBindings only resets mDirtyFlags, which
 * the constructor's invalidateAll left at 0x1.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public class ItemAllStoresBindingImpl extends ItemAllStoresBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stores_title_text, 1);
        sViewsWithIds.put(R.id.stores_address_text, 2);
        sViewsWithIds.put(R.id.stores_distance_text, 3);
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;

    public ItemAllStoresBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ItemAllStoresBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects address, distance, title, so the slots go in as 2, 3, 1 rather than
        // in id-table order.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // Assigned after super because the field belongs to this class, and its tag is then
        // cleared.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
