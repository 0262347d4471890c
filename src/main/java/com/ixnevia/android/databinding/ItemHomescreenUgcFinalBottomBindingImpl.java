/*
 * Concrete binding for item_homescreen_ugc_final_bottom whose only work is setting the button's
 * text. Construction resolves both views by tag, clears those tags and marks the binding dirty.
 * The next executeBindings copies and clears the dirty flags under the lock, then writes the
 * looked-up string outside it.
 */
package com.ixnevia.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemHomescreenUgcFinalBottomBindingImpl extends ItemHomescreenUgcFinalBottomBinding  {

    @NonNull
    public final FrameLayout mboundView0;

    public ItemHomescreenUgcFinalBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, so both slots come from tagged views: slot 0 for the root and slot
        // 1 for the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private ItemHomescreenUgcFinalBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userGeneratedContentButton.setTag(null);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags in one locked step keeps any invalidation made during
            // the text update below for the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The text comes from NNSettings.string with a fixed key and is read again on each
            // full invalidation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userGeneratedContentButton, com.cyrolor.framework.nnsettings.settings.NNSettings.string("UGCModuleViewGalleryButton"));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
