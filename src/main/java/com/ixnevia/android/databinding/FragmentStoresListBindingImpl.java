/*
 * Concrete binding for the stores list layout. The public constructor builds a one-slot bindings
 * array with no include or id table, and the FastScrollRecyclerView comes from slot 0. With no
 * variables, executeBindings updates no view and only zeroes mDirtyFlags. The constructor's call
 * to invalidateAll left that value at 0x1, so hasPendingBindings turns false after the first
 * rebind.
 */
package com.ixnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class FragmentStoresListBindingImpl extends FragmentStoresListBinding  {

    public FragmentStoresListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }
    private FragmentStoresListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FastScrollRecyclerView) bindings[0]
            );
        // Clears the list's tag after lookup. setRootTag then records this binding on the root so
        // it can be found from that view.
        this.storesAllStoresList.setTag(null);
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
