/*
 * Connects the form fragment's inflated view tree to FragmentFormBinding: the public constructor
 * locates a ScrollView and a LinearLayout container, and the private one passes them up. No layout
 * variables or observed fields exist, so the only state is mDirtyFlags, read and written under
 * this object's monitor. invalidateAll sets bit 0x1 and requests a rebind, hasPendingBindings
 * reports any nonzero value, and executeBindings just clears it.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public class FragmentFormBindingImpl extends FragmentFormBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The container is found by id and stored in slot 1. Slot 0, which holds the scroll view,
        // has no entry in this table.
        sViewsWithIds.put(R.id.form_container, 1);
    }

    public FragmentFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private FragmentFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 0 means no observable fields are tracked. Slot 1 is cast to the container
        // and slot 0 to the scroll view.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ScrollView) bindings[0]
            );
        this.formScrollView.setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set so that a first rebind is requested straight after construction.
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
