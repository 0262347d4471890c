/*
 * Concrete binding for the pickup collection detail layout. It fills five views with text from
 * NNSettings: three label TextViews, the continue button's text and the hint on the mobile number
 * input. It maps ten views from the inflated tree, passes six of them to the parent's typed
 * fields, and keeps the root and the three labels in its own fields. The texts are written in
 * executeBindings only when the dirty bit set by invalidateAll is present. No data is observed, so
 * only a new invalidation rewrites them.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.ixnevia.android.R;
import com.ixnevia.android.views.RITextInputLayout;

public class ActivityPickupCollectionDetailBindingImpl extends ActivityPickupCollectionDetailBinding {

    /**
     * Four views are found by id and placed in slots 6 to 9. Slots 0 to 5 are found through their
     * binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pickup_collection_details_number, 6);
        sViewsWithIds.put(R.id.pickup_collection_details_info, 7);
        sViewsWithIds.put(R.id.pickup_collection_details_address, 8);
        sViewsWithIds.put(R.id.pickup_collection_details_requirements, 9);
    }
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView4;

    public ActivityPickupCollectionDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Creates ten slots. For example, slot 2 is the number input layout and slot 5 the
        // continue button, which matches the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ActivityPickupCollectionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, which is why onFieldChange returns false. The six views are
        // passed in the order the parent constructor declares them, not in slot order.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (ImageView) bindings[7]
            , (EditText) bindings[6]
            , (RITextInputLayout) bindings[2]
            , (LinearLayout) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.pickupCollectionDetailsContinue.setTag(null);
        // Tags are cleared only on the tag-located slots 0 to 5. The id-located views in slots 6
        // to 9 keep theirs.
        this.pickupCollectionDetailsNumberInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any earlier bits, including the all-ones starting value, are overwritten. 0x1 is
                // the only flag that executeBindings tests.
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
        // Returns true without storing the value, so assigning a variable has no effect on the
        // bound texts.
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
            // Example: if invalidateAll ran twice before this pass, the field still holds only
            // 0x1. The texts are written once, and the field stays 0 until the next invalidation.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, NNSettings.string("CollectionDetailsInstructions"));
            TextViewBindingAdapter.setText(this.mboundView3, NNSettings.string("StoreCollectionAddressHeader"));
            TextViewBindingAdapter.setText(this.mboundView4, NNSettings.string("StoreCollectionInfoHeader"));
            TextViewBindingAdapter.setText(this.pickupCollectionDetailsContinue, NNSettings.string("GarriLinInfoProceedButtonText"));
            // The hint is set on the wrapping RITextInputLayout in slot 2, not on the EditText in
            // slot 6.
            this.pickupCollectionDetailsNumberInput.setHint(NNSettings.string("GarriLinMobileNumberPlaceholder"));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
