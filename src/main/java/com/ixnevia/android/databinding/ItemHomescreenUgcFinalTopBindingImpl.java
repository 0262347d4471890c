/*
 * Concrete binding for item_homescreen_ugc_final_top that fills a title TextView and a subtitle
 * TextView with strings fetched by key. The constructor takes the root FrameLayout and both text
 * views from a three-slot bindings array, clears their tags and sets the dirty flag.
 * executeBindings then snapshots and resets that flag under the lock and, when bit 0x1 is set,
 * writes both texts.
 */
package com.ixnevia.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemHomescreenUgcFinalTopBindingImpl extends ItemHomescreenUgcFinalTopBinding  {

    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView2;

    public ItemHomescreenUgcFinalTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id map, slots 0 to 2 are all filled from tagged views: 0 is the root, 1 the
        // title and 2 the subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemHomescreenUgcFinalTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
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
            // Resetting inside the lock while keeping a local copy means a concurrent
            // invalidateAll can set the flag again without being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Both setText calls share one flag bit, so any invalidation rewrites the title and
            // subtitle together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, com.cyrolor.framework.nnsettings.settings.NNSettings.string("UGCModuleViewGalleryTitle"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, com.cyrolor.framework.nnsettings.settings.NNSettings.string("UGCModuleViewGallerySubTitle"));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
