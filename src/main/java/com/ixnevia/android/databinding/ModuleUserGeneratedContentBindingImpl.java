/*
 * Fills the user-generated-content module. Six slots are resolved from the layout: the list and
 * progress bar go to the superclass, and the root plus three TextViews are kept here. After
 * construction, invalidateAll sets bit 0. executeBindings then writes a title, a share title and a
 * share subtitle, each looked up by key through NNSettings.string. Nothing else is observed, so
 * those texts are written again only after another invalidateAll.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.ixnevia.android.R;

public class ModuleUserGeneratedContentBindingImpl extends ModuleUserGeneratedContentBinding {

    /**
     * ugc_list and ugc_progress are the only views found by id; slots 0 to 3 come from binding
     * tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ugc_list, 4);
        sViewsWithIds.put(R.id.ugc_progress, 5);
    }
    // Pending rebind flags; bit 0 means the static texts still have to be set
    public long mDirtyFlags = -1L;
    /**
     * Root LinearLayout from slot 0.
     */
    @NonNull
    public final LinearLayout mboundView0;
    /**
     * Receives the module title text.
     */
    @NonNull
    public final TextView mboundView1;
    /**
     * Receives the share title text.
     */
    @NonNull
    public final TextView mboundView2;
    /**
     * Receives the share subtitle text.
     */
    @NonNull
    public final TextView mboundView3;

    public ModuleUserGeneratedContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ModuleUserGeneratedContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[4]
            , (ProgressBar) bindings[5]
            );
        // Each tagged view is stored and then has cleared the binding tag that mapBindings located
        // it by.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Bit 0 set here is what makes the first pass write all three texts.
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
            // Reading and zeroing the flags under one lock keeps a concurrent invalidateAll from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, NNSettings.string("UserGeneratedContentModuleTitle"));
            TextViewBindingAdapter.setText(this.mboundView2, NNSettings.string("UserGeneratedContentModuleShareTitle"));
            TextViewBindingAdapter.setText(this.mboundView3, NNSettings.string("UserGeneratedContentModuleShareSubTitle"));
        }
    }
}
