/*
 * Concrete binding for partial_navigation_drawer. mapBindings fills a two-slot array, with the
 * root FrameLayout in slot 0 and drawerList in slot 1 from sViewsWithIds. The layout has no
 * variables or expressions, so the binding cycle only sets and clears one dirty bit.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.R;

public class PartialNavigationDrawerBindingImpl extends PartialNavigationDrawerBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1, because slot 0 is kept for the root; hence the array length of 2.
        sViewsWithIds.put(R.id.drawer_list, 1);
    }
    @NonNull
    public final FrameLayout mboundView0;

    public PartialNavigationDrawerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // the layout has no included layouts
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }
    private PartialNavigationDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's lookup tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after the fields are set; it marks the binding dirty and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with all bits set until this call from the constructor narrows
                // it to 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to apply, so the pass just resets the flag and
        // hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
