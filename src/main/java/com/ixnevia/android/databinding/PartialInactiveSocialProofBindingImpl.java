/*
 * Concrete binding for partial_inactive_social_proof: it fills the parent's fields from the
 * inflated tree and sets two texts from NNSettings. The constructor maps the views, clears their
 * lookup tags, stores itself on the root and calls invalidateAll. The resulting executeBindings
 * pass reads the keys TrendingInBasketPromptTitle and TrendingInBasketPromptButton and writes them
 * into the title and the button.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.ixnevia.android.R;

public class PartialInactiveSocialProofBindingImpl extends PartialInactiveSocialProofBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only views without binding expressions are listed here. Slots 0, 1 and 2 (the root
        // FrameLayout, the title and the button) are filled by mapBindings from their binding tags
        // instead, which gives an array of 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inactive_social_proof_overlay, 3);
        sViewsWithIds.put(R.id.inactive_social_proof_container, 4);
        sViewsWithIds.put(R.id.inactive_social_proof_image, 5);
        sViewsWithIds.put(R.id.inactive_social_proof_subtext, 6);
    }
    @NonNull
    public final FrameLayout mboundView0;

    public PartialInactiveSocialProofBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // the layout has no included layouts
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }
    private PartialInactiveSocialProofBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[5]
            , (View) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            );
        // The title, button and root carried tags only so mapBindings could find them. The tags
        // are cleared once the views are mapped.
        this.inactiveSocialProofButton.setTag(null);
        this.inactiveSocialProofTitle.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to the single dirty bit 0x1 and asks for a rebind, so both texts are read
                // from NNSettings again on the next pass.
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
        // Flags are copied and reset inside the lock, then applied outside it. An invalidation
        // that arrives during the pass therefore sets a bit for the next pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After construction the flag is 0x1, so the first pass sets both texts. A later pass with
        // flags at 0 sets nothing until invalidateAll runs again.
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.inactiveSocialProofButton, NNSettings.string("TrendingInBasketPromptButton"));
            TextViewBindingAdapter.setText(this.inactiveSocialProofTitle, NNSettings.string("TrendingInBasketPromptTitle"));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
