/*
 * Concrete binding for partial_product_details_number_sold: it maps the layout's seven views and
 * fills the title from NNSettings. The constructor collects the views through mapBindings, clears
 * their tags, stores itself on the root and calls invalidateAll. executeBindings then checks the
 * dirty bit and writes the string for the key PDPSocialProofTitle into the title.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.ixnevia.android.R;

public class PartialProductDetailsNumberSoldBindingImpl extends PartialProductDetailsNumberSoldBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 (the root and the title) are absent because mapBindings finds them by
        // their binding tags. The listed ids take slots 2 to 6, for an array of 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_details_number_sold_start_guideline, 2);
        sViewsWithIds.put(R.id.product_details_number_sold_end_guideline, 3);
        sViewsWithIds.put(R.id.product_details_number_sold_inner_constraint, 4);
        sViewsWithIds.put(R.id.product_details_number_sold_icon, 5);
        sViewsWithIds.put(R.id.product_details_number_sold_value, 6);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public PartialProductDetailsNumberSoldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // the layout has no included layouts
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }
    private PartialProductDetailsNumberSoldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts go by slot, so productDetailsNumberSoldInnerConstraint is bindings[4], while the
        // root ConstraintLayout in bindings[0] goes to mboundView0.
        super(bindingComponent, root, 0
            , (Guideline) bindings[3]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[4]
            , (Guideline) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The title's tag can only be cleared here, after the super call has assigned the field.
        this.productDetailsNumberSoldTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starts from all bits set and is narrowed to 0x1 by this call from the
                // constructor; any later call makes the next pass write the title again.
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
        // The flags are snapshotted and reset under the lock and used afterwards, so an
        // invalidation during the pass is kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The constructor leaves the flag at 0x1, so the first pass writes the title. Later passes
        // with no bit set leave the title unchanged until invalidateAll runs.
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.productDetailsNumberSoldTitle, NNSettings.string("PDPSocialProofTitle"));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
