/*
 * Fills the saved cards binding from an inflated view tree and sets the empty-state title and
 * subtitle from NNSettings keys. Construction maps five slots and marks the binding dirty with bit
 * 0x1, and executeBindings sets the two texts once it sees that bit. Nothing else is observed, so
 * later passes leave the views unchanged.
 */
package com.ixnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySavedCardsBindingImpl extends ActivitySavedCardsBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 and 4 are found by view id; slots 0 to 2 are the root and the two texts, which
        // the layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297385, 3);
        sViewsWithIds.put(2131297382, 4);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout savedCardsRoot;
    @NonNull
    public final android.widget.TextView noSavedCardsTitle;
    @NonNull
    public final android.widget.TextView noSavedCardsSubtitle;

    // dirty flag
    public long mDirtyFlags = -1L;

    public ActivitySavedCardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 5 and null includes, as the layout holds no included sub-layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ActivitySavedCardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange below returns false for every
        // call.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Each of the three tagged views has its tag cleared after being stored.
        this.savedCardsRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.savedCardsRoot.setTag(null);
        this.noSavedCardsTitle = (android.widget.TextView) bindings[1];
        this.noSavedCardsTitle.setTag(null);
        this.noSavedCardsSubtitle = (android.widget.TextView) bindings[2];
        this.noSavedCardsSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only flag this binding uses, and setting it here is what lets the next pass
     * set the texts again.
     */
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

    /**
     * The flags are copied and cleared under the lock before being tested, so a concurrent
     * invalidateAll is kept for the next pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1 is only set by invalidateAll: bind the static texts
        if ((dirtyFlags & 0x1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noSavedCardsTitle, com.cyrolor.framework.nnsettings.settings.NNSettings.string("NoSavedCardsTitle"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noSavedCardsSubtitle, com.cyrolor.framework.nnsettings.settings.NNSettings.string("NoSavedCardSubTitle"));
        }
    }
}
