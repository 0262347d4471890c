/*
 * Wires ActivityPayWithCardBinding from a 13-slot array and sets two labels from
 * NNSettings.string. mapBindings finds slots 1 and 2 by tag and slots 3 to 12 by id, and the
 * private constructor casts them into the base fields. invalidateAll then marks bit 0x1 and
 * requests a rebind. executeBindings takes the flags under the lock, clears them, and writes the
 * billing header and save-switch text only while that bit was set.
 */
package com.ixnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevia.android.R;

public class ActivityPayWithCardBindingImpl extends ActivityPayWithCardBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Several keys are raw id numbers instead of R.id names. Any key that matches no view in
        // the tree leaves its slot null.
        sViewsWithIds.put(2131297065, 3);
        sViewsWithIds.put(R.id.pay_with_card_start_guideline, 4);
        sViewsWithIds.put(R.id.pay_with_card_end_guideline, 5);
        sViewsWithIds.put(2131297075, 6);
        sViewsWithIds.put(R.id.pay_with_card_header_barrier, 7);
        sViewsWithIds.put(R.id.pay_with_save_divider, 8);
        sViewsWithIds.put(2131297064, 9);
        sViewsWithIds.put(R.id.pay_with_card_address_divider, 10);
        sViewsWithIds.put(2131297080, 11);
        sViewsWithIds.put(2131297085, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPayWithCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 13 covers slot 0 for the root plus slots 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ActivityPayWithCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.payWithCardBillingHeader.setTag(null);
        // Only the root and the two tag-mapped views carry binding tags, so only they are cleared.
        this.payWithCardSave.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with just bit 0x1, the only bit
                // executeBindings tests.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock means a concurrent invalidateAll either
            // shows up in this pass or leaves the bit set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payWithCardBillingHeader, com.cyrolor.framework.nnsettings.settings.NNSettings.string("AddressBillingSelectTitle"));
                // SwitchCompat is a TextView subclass, so the TextView adapter sets its label.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payWithCardSave, com.cyrolor.framework.nnsettings.settings.NNSettings.string("PaymentOptionsViewSaveNewCardLabel"));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
