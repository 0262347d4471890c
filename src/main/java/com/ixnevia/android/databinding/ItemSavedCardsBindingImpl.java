/*
 * Wires the saved-card row. The constructor fills ten slots from the inflated layout, passes them
 * to the superclass, and marks the remove label dirty. executeBindings then sets that label from
 * NNSettings.string once per invalidation. Eight views are located by id through sViewsWithIds.
 * The root swipe layout and the remove label, in slots 0 and 1, are found through binding tags
 * instead.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.ixnevia.android.R;
import com.ixnevia.android.utils.SwipeRevealLayout;

public class ItemSavedCardsBindingImpl extends ItemSavedCardsBinding {

    /**
     * Slots 2 to 9 are found by id. Slots 0 and 1 are absent here because those views are found by
     * their binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.saved_cards_main_layout, 2);
        sViewsWithIds.put(R.id.saved_cards_checkbox, 3);
        sViewsWithIds.put(R.id.saved_cards_layout, 4);
        sViewsWithIds.put(R.id.saved_cards_card_image, 5);
        sViewsWithIds.put(R.id.saved_card_hidden_value, 6);
        sViewsWithIds.put(R.id.saved_cards_card_no, 7);
        sViewsWithIds.put(R.id.saved_cards_card_expiry, 8);
        sViewsWithIds.put(R.id.saved_cards_divider_line, 9);
    }
    // Pending rebind flags; bit 0 means the static texts still have to be set
    public long mDirtyFlags = -1L;

    public ItemSavedCardsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ItemSavedCardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, so savedCardsSwipeLayout and root are the same view.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            , (CheckBox) bindings[3]
            , (View) bindings[9]
            , (ConstraintLayout) bindings[4]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[1]
            , (SwipeRevealLayout) bindings[0]
            );
        // Only the two tagged views have their tags cleared; the views found by id are left as
        // they are.
        this.savedCardsRemove.setTag(null);
        this.savedCardsSwipeLayout.setTag(null);
        setRootTag(root);
        // Bit 0 set here makes the first pass write the remove label.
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
            // Snapshotting and zeroing under the lock keeps an invalidation that arrives during
            // the write for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0 is the only flag. Once it is cleared, later passes do nothing until invalidateAll
        // runs again.
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.savedCardsRemove, NNSettings.string("CardsSwipeRemove"));
        }
    }
}
