/*
 * Binds a saved-card row into ten slots. The root SwipeRevealLayout is slot 0 and the remove label
 * is slot 1, and both carry binding tags. The label's text is read from SettingsAccessor on every
 * full refresh. There are no variables, so one dirty bit drives that single text update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.settings.SettingsAccessor;

@SuppressWarnings("unchecked")
public class ItemSavedCardsBindingImpl extends ItemSavedCardsBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // The ids fill slots 2 to 9. Slots 0 and 1 are the root and the remove label.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixnevia.android.R.id.saved_cards_main_layout, 2);
        sViewsWithIds.put(com.ixnevia.android.R.id.saved_cards_checkbox, 3);
        sViewsWithIds.put(com.ixnevia.android.R.id.saved_cards_layout, 4);
        sViewsWithIds.put(com.ixnevia.android.R.id.saved_cards_card_image, 5);
        sViewsWithIds.put(com.ixnevia.android.R.id.saved_card_hidden_value, 6);
        sViewsWithIds.put(com.ixnevia.android.R.id.saved_cards_card_no, 7);
        sViewsWithIds.put(com.ixnevia.android.R.id.saved_cards_card_expiry, 8);
        sViewsWithIds.put(com.ixnevia.android.R.id.saved_cards_divider_line, 9);
    }

    public ItemSavedCardsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ItemSavedCardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is itself the swipe layout, so no separate root field is needed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.CheckBox) bindings[3]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.ixnevia.android.utils.SwipeRevealLayout) bindings[0]
            );
        this.swipeRemoveLabel.setTag(null);
        // Tags on the two tagged views are cleared once mapping has captured them.
        this.swipeRevealLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and reset under the lock, so an invalidation that arrives
            // mid-bind is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The remove label is set from the settings string whenever a full refresh has been
        // requested.
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.swipeRemoveLabel, SettingsAccessor.string("CardsSwipeRemove"));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the flag executeBindings tests before setting the label.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial all-ones value also counts, so a new row always reports work until it is
            // first bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are ignored.
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

}
