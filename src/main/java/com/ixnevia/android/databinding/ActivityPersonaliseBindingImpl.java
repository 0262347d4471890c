/*
 * Binds the personalise screen layout. It finds four views in the inflated tree, clears the
 * binding tags on the views it writes to, and fills the header and the continue button with text
 * that NNSettings returns for fixed keys. The constructor maps the views and then calls
 * invalidateAll, which sets the single dirty bit and schedules a rebind. executeBindings then
 * takes that bit under the lock, so the texts are written once for each invalidation.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.ixnevia.android.R;

public class ActivityPersonaliseBindingImpl extends ActivityPersonaliseBinding {

    /**
     * Only the list is found by its view id, in slot 3 of the bindings array. Slots 0 to 2 are
     * found through the tags that data binding places on bound views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.personalise_list, 3);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public ActivityPersonaliseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the tree into an array of 4 slots: 0 is the root layout, 1 the header, 2 the
        // continue button and 3 the list, which matches the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ActivityPersonaliseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (RecyclerView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views. The list was found by id, so
        // its tag is left alone.
        this.mboundView0.setTag(null);
        this.personaliseContinue.setTag(null);
        this.personaliseHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class checks, and it covers both constant texts.
                // Setting the field to exactly 0x1 marks both texts for rewriting.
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
            // Returns true without storing anything, so no variable assignment changes what
            // executeBindings writes.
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
            // The flags are read and cleared under the same lock that invalidateAll uses. An
            // invalidation that arrives after this point sets the bit again and causes another
            // pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.personaliseContinue, NNSettings.string("PersonaliseApplyButton"));
            TextViewBindingAdapter.setText(this.personaliseHeader, NNSettings.string("PersonaliseHeaderText"));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
