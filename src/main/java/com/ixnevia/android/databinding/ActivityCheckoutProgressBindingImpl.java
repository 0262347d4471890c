/*
 * Finds the checkout progress views in an inflated tree and fills the four step labels with text
 * from settings strings. Nothing is observed, so the only dirty bit is the one invalidateAll sets.
 * executeBindings applies the four texts only when that bit is on. The constructor calls
 * invalidateAll, so the first pass after creation always sets the labels.
 */
package com.ixnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevia.android.R;

public class ActivityCheckoutProgressBindingImpl extends ActivityCheckoutProgressBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by resource id, mapped to slots 5 to 13. Slots 0 to 4 hold views found by
        // their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_group, 5);
        sViewsWithIds.put(R.id.one_two_line, 6);
        sViewsWithIds.put(R.id.two_three_line, 7);
        sViewsWithIds.put(R.id.three_four_line, 8);
        sViewsWithIds.put(R.id.checkout_progress_one, 9);
        sViewsWithIds.put(R.id.checkout_progress_two, 10);
        sViewsWithIds.put(R.id.checkout_progress_three, 11);
        sViewsWithIds.put(R.id.checkout_progress_four, 12);
        sViewsWithIds.put(R.id.checkout_placeholder_layout, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCheckoutProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots in total. No layouts are included, so null is passed in place of include data.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private ActivityCheckoutProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observables are watched. For example,
        // R.id.progress_group maps to slot 5, and bindings[5] is passed as the Group argument.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags on the root and the four label views now that they are mapped.
        this.mboundView0.setTag(null);
        this.progressTextFour.setTag(null);
        this.progressTextOne.setTag(null);
        this.progressTextThree.setTag(null);
        this.progressTextTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit so the next pass re-reads all four settings texts.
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
        // Always false: with no observed fields, no change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under one lock, so an invalidateAll arriving after this
        // point is kept for the next pass. For example, after construction the flags are 0x1, so
        // the labels are set. A second call without invalidateAll sees 0 and changes nothing.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressTextFour, com.cyrolor.framework.nnsettings.settings.NNSettings.string("CheckoutProgressDoneText"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressTextOne, com.cyrolor.framework.nnsettings.settings.NNSettings.string("CheckoutProgressBagText"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressTextThree, com.cyrolor.framework.nnsettings.settings.NNSettings.string("CheckoutProgressPaymentText"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressTextTwo, com.cyrolor.framework.nnsettings.settings.NNSettings.string("CheckoutProgressDeliveryText"));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
