/*
 * Concrete binding for activity_bag. It maps the inflated view tree into four slots: the root
 * RelativeLayout, the checkout-summary include, the empty-bag include and the bag_list
 * RecyclerView. It forwards invalidation, pending-binding checks, the lifecycle owner and rebinds
 * to both includes. It binds no variables of its own, so executeBindings only clears its flags and
 * runs the includes' pending bindings.
 */
package com.ixnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevia.android.BR;
import com.ixnevia.android.R;

public class ActivityBagBindingImpl extends ActivityBagBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: 0 is the root, 1 and 2 are the includes, 3 is bag_list.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // Both includes sit directly under slot 0. partial_checkout_summary fills slot 1 and
        // partial_bag_empty fills slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"partial_checkout_summary", "partial_bag_empty"},
            new int[] {1, 2},
            new int[] {R.layout.partial_checkout_summary,
                R.layout.partial_bag_empty});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bag_list, 3);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @Nullable
    public final com.ixnevia.android.databinding.PartialBagEmptyBinding mboundView2;

    public ActivityBagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 4-entry array using the two tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityBagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, the summary include; onFieldChange routes changes on it.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.ixnevia.android.databinding.PartialCheckoutSummaryBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The empty-bag include has no field in the parent class, so it is kept here and
        // registered as contained.
        this.mboundView2 = (com.ixnevia.android.databinding.PartialBagEmptyBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending 0x1 flag is replaced by a full
                // rebind.
                mDirtyFlags = 0x2L;
        }
        stickySummary.invalidateAll();
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either include has work left.
        if (stickySummary.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // There are no variables: it returns true for any id and stores nothing.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        stickySummary.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStickySummary(fieldId);
        }
        return false;
    }
    public final boolean onChangeStickySummary(int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty; other field ids are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the includes run their own pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(stickySummary);
        executeBindingsOn(mboundView2);
    }

    // dirty flags: 0x1L stickySummary changed, 0x2L full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
