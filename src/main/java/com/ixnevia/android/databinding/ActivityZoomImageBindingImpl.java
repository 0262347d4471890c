/*
 * Concrete binding for the zoom image layout that nests the binding of an included social proof
 * layout. sIncludes tells mapBindings to build that nested binding in slot 1, beside the root and
 * three views found by id. Two dirty bits share mDirtyFlags: 0x2 for a full invalidation and 0x1
 * for a change reported by the nested binding. Invalidation, pending checks, the lifecycle owner
 * and rebind passes are each passed on to the nested binding.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.BR;
import com.ixnevia.android.R;

public class ActivityZoomImageBindingImpl extends ActivityZoomImageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the five binding slots; the include sits under slot 0, the root, and its
        // nested binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"partial_inactive_social_proof"},
            new int[] {1},
            new int[] {R.layout.partial_inactive_social_proof});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zoom_carousel, 2);
        sViewsWithIds.put(R.id.zoom_indicators, 3);
        sViewsWithIds.put(R.id.zoom_toolbar, 4);
    }
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public ActivityZoomImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityZoomImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, the nested binding, which onFieldChange
        // receives as localFieldId 0.
        super(bindingComponent, root, 1
            , (com.ixnevia.android.databinding.PartialInactiveSocialProofBinding) bindings[1]
            , (com.ixnevia.android.shop.pdp.views.ZoomImageViewPager) bindings[2]
            , (com.cyrolor.framework.nnviews.imaging.NNPagerIndicators) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The nested binding is invalidated too, so both layers are refreshed by the next
                // pass.
                mDirtyFlags = 0x2L;
        }
        inactiveSocialProof.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work while either this binding or the nested one has unapplied changes.
        if (inactiveSocialProof.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the nested binding observes with the same owner as this one.
        inactiveSocialProof.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onInactiveSocialProofChanged(fieldId);
        }
        return false;
    }
    public final boolean onInactiveSocialProofChanged(int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1; any other fieldId returns false and
        // leaves the flags untouched.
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
            mDirtyFlags = 0;
        }
        // This binding sets no views itself, so the pass is clearing the flags and then running
        // the nested binding's pending bindings.
        executeBindingsOn(inactiveSocialProof);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inactiveSocialProof
        flag 1 (0x2L): null
    flag mapping end*/
}
